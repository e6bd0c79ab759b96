/*
 * Pairs an error code with a message; dealWithThrowable sets both fields in every branch.
 */
package com.obvario.ecstore.base.network;

public class ErrorMsgBean {
    public String errorCode = "0";
    public String errorMsg = "";
}
