/*
 * Renders a string as a square QR code bitmap. ZXing encodes it into a bit matrix with a UTF-8
 * character-set hint, and each set module becomes an opaque black pixel while the rest stay
 * transparent.
 */
package com.obvario.ecstore.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码生成工具类
 */
public class ZxingUtils {
    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String string, int size) throws WriterException {
        //设置字符集
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //进行编码
        BitMatrix bitMatrix = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, size, size, hints);
        // The bitmap uses the matrix's own size, which can exceed the requested size; encoding
        // failures propagate as WriterException.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        Bitmap bitmap = null;
        // The array starts all zero, which is fully transparent in ARGB; it is filled row by row,
        // so module (3, 2) in a 200-wide matrix lands at index 2*200+3 = 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if(bitMatrix.get(x,y)){
                    pixels[y*width+x] = BLACK;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels,0,width,0,0,width,height);
        return bitmap;
    }
}
