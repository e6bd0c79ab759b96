// Bitmaps made by the app (missing from the first commit; written from its callers): QR codes and
// bar codes with zxing, a Base64 image, a picture of a view, and saving to the gallery.
package com.obvario.ecstore.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obvario.ecstore.base.App;

import java.util.EnumMap;
import java.util.Map;

public class GetBitmapUtil {

    private GetBitmapUtil() {
    }

    /** A black QR code of the given size; null for empty content. */
    public static Bitmap createQrCode(String content, int width, int height) {
        return createQrCode(content, width, height, Color.BLACK);
    }

    public static Bitmap createQrCode(String content, int width, int height, int color) {
        return encode(content, BarcodeFormat.QR_CODE, width, height, color);
    }

    /** A CODE-128 bar code (600 x 200 px). */
    public static Bitmap CreateOneDCode(String content) {
        return encode(content, BarcodeFormat.CODE_128, 600, 200, Color.BLACK);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height, int color) {
        if (StringUtil.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        // UTF-8 lets non-ASCII content encode. A margin of 1 module keeps a thin quiet zone.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            // The matrix can be larger than requested when the content needs more modules, so its
            // own size is used.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are row-major, with (x, y) at y * w + x. The background is opaque
                    // white, not transparent.
                    pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Decodes a Base64 image (a "data:...;base64," prefix is allowed); null when it is not one. */
    public static Bitmap stringToBitmap(String base64) {
        if (StringUtil.isEmpty(base64)) {
            return null;
        }
        // Only text that starts with "data:" loses everything up to its first comma.
        String data = base64.contains(",") && base64.startsWith("data:")
                ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Valid Base64 that is not an image makes decodeByteArray return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Draws the view, laid out at the given size, into a bitmap. */
    public static Bitmap viewConversionBitmap(View view, int width, int height) {
        // EXACTLY forces the given size whatever the view's layout params are, so a detached view
        // can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws on a zero size, hence the minimum of 1 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a JPEG and adds it to the system gallery (in the background). */
    public static void saveImageToGallery(Bitmap bitmap) {
        // Without the application instance nothing is saved.
        if (bitmap == null || App.getInstance() == null) {
            return;
        }
        ImageUtil.saveBitmap(App.getInstance(), bitmap, true, null);
    }
}
