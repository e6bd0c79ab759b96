/*
 * Holds a static slot that QRCodeScanFragment fills with the scanned text in TYPE_WULIU mode.
 */
package com.obvario.ecstore.qrcode;

public class QRCodeUtils {
    public static String qrcode  = "";
}
