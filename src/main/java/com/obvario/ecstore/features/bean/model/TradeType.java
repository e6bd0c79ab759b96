package com.obvario.ecstore.features.bean.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通用交易组
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TradeType {

}
