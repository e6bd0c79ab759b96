// The scanner's view of a picture as zxing luminance (missing from the first commit; written from
// its caller, QRCodeScanFragment.scanningImage, which hands it a Bitmap; zxing's own class of this
// name takes raw pixels instead). Each pixel becomes its grey level; a missing picture (null) is
// an empty source in which no code is found.
package com.obvario.ecstore.qrcode.fragment;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        // A null bitmap gives a 0x0 source with empty arrays.
        super(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        if (bitmap != null) {
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            // Transparent pixels count as white (the background of a code).
            int grey = ((p >>> 24) == 0) ? 0xff : (r * 299 + g * 587 + b * 114) / 1000;
            // Grey levels above 127 become negative bytes; readers mask them with 0xff.
            luminances[i] = (byte) grey;
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        // The caller's buffer is reused when it is wide enough; otherwise a new row is returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // This returns the internal array itself, row by row, width*height bytes. Writing to it
        // changes this source.
        return luminances;
    }
}
