// Stand-in for the ICBC pay SDK (com.icbc.paysdk, not served by any registry): the gateway
// addresses, which the app overwrites per payment. The defaults are local placeholders; the
// stand-in never contacts them.
package com.icbc.paysdk.constants;

public class Constants {
    public static String URL_APIP = "http://localhost/icbc-stand-in/api";
    public static String URL_EPAY = "http://localhost/icbc-stand-in/epay";

    private Constants() {
    }
}
