/*
 * Holds process-wide mutable static state: one int position and five strings that start out empty,
 * readable and writable from anywhere.
 */
package com.obvario.ecstore.order.myorder;

public class TipsClass {
    public static int position;
    public static String md = "";
    public static String dd = "";
    public static String qqg = "";
    public static String dj = "";
    public static String zy = "";
}
