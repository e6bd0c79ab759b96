// Loads a picked picture for the code scanner (missing from the first commit; written from its
// caller, QRCodeScanFragment.scanningImage): the image behind a content Uri, sampled down by powers
// of two until it fits maxWidth x maxHeight. Null when it cannot be read or is not an image.
package com.obvario.ecstore.qrcode.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    private BitmapUtil() {
    }

    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        // A zero or negative size means the stream was not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // maxWidth and maxHeight must be above zero for this loop to end. For 4000x3000 with a
        // 1000x1000 limit: halving to 2000 and then 1000 still meets the limit, but 500x375 does
        // not. So the sample is 4 and the decoded image is about 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The bounds pass used up the first stream, so the Uri is opened again for the real
        // decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
