/*
 * A titled content block with an entry type and an integer status.
 */
package com.obvario.ecstore.platform.goods.bean;

public class ShuiFeiContent {

    public String title;
    public String entryType;
    public String content;
    public int status;
}
