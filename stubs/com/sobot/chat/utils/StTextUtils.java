// Stand-in for the Sobot customer-service SDK (com.sobot.chat, not served by any registry):
// text helpers. hexStr2Str decodes a hex string (two digits per byte) as UTF-8.
package com.sobot.chat.utils;

import java.nio.charset.StandardCharsets;

public final class StTextUtils {

    private StTextUtils() {
    }

    /**
     * Decodes hex such as "e5bca0" into its UTF-8 text ("张"). Text that is not an even-length
     * hex string (or null) is returned unchanged.
     */
    public static String hexStr2Str(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return hex;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
