/*
 * Offers v, d, e and i logging calls that take a tag and message and do nothing.
 */
package com.obvario.ecstore.utils;

public class LogUtils {

    /**
     * 日志打印已屏蔽，所有方法均不输出
     */
    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }
}
