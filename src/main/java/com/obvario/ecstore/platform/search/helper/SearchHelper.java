package com.obvario.ecstore.platform.search.helper;

/** 数据填充帮助类 */
public class SearchHelper {
}
