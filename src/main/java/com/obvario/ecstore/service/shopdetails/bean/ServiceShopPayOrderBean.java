package com.obvario.ecstore.service.shopdetails.bean;

/**
 * 服务店铺中提交订单
 */
public class ServiceShopPayOrderBean {
}
