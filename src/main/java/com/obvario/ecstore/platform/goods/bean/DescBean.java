/*
 * Carries one public text field, content, without accessors or logic.
 */
package com.obvario.ecstore.platform.goods.bean;

public class DescBean {
    public String content;
}
