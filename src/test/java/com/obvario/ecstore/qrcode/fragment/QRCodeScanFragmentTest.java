/*
 * Starts AppBaseActivity hosting QRCodeScanFragment with the unknown scan type while a local
 * backend runs. pick encodes a bitmap as PNG, registers the bytes under a new content Uri with the
 * content resolver's shadow, and passes that Uri to onActivityResult as a gallery result would
 * arrive. The typed-code test calls processResult directly. Results are checked through the latest
 * toast and the fragments the activity holds. NATIVE graphics mode gives real bitmap drawing and
 * PNG encoding.
 */
package com.obvario.ecstore.qrcode.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopPaymentFragment;
import com.obvario.ecstore.support.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The scanner: a picked picture is decoded (zxing) and the code's prefix picks the page it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeScanFragmentTest {

    private ActivityController<AppBaseActivity> controller;
    private AppBaseActivity activity;
    private QRCodeScanFragment scanner;

    @Before
    public void setUp() {
        Backend.start();
        // The intent names the fragment class for AppBaseActivity to show and carries the scan
        // type.
        Intent intent = AppBaseActivity.getIntentWithFragment(RuntimeEnvironment.getApplication(), QRCodeScanFragment.class)
                .putExtra(QRCodeScanFragment.EXTRA_SCAN_TYPE, QRCodeScanFragment.TYPE_UNKNOWN);
        // setup runs create, start and resume, so the fragment is added before it is looked up.
        controller = Robolectric.buildActivity(AppBaseActivity.class, intent).setup();
        activity = controller.get();
        // Kept so tests can call its result methods directly.
        scanner = activity.findFragment(QRCodeScanFragment.class);
    }

    @After
    public void tearDown() {
        // Takes the activity through its lifecycle end before the server stops.
        controller.pause().stop().destroy();
        Backend.stop();
    }

    /** Hands the scanner a picture as the gallery would: a content Uri with PNG bytes. */
    private void pick(Bitmap picture) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The nanoTime suffix makes each Uri distinct, so a later pick cannot reuse an earlier
        // registration.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        byte[] bytes = png.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // Passes request code 100 and RESULT_OK, with the Uri as the intent's data.
        scanner.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void pictureWithoutCodeIsNotRecognised() {
        // A plain 200x200 white picture holds no code to decode.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(blank);
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
        // A failed decode opens no goods page.
        assertNull(activity.findFragment(GoodsDetailFragment.class));
    }

    /** Typed codes: "offlinePay,<store>" opens the pay-bill page; a code of no known kind only says so. */
    @Test
    public void typedCodesRouteByPrefix() {
        scanner.processResult("12345");
        // A code with no known prefix only shows a toast.
        assertEquals("没有商品", ShadowToast.getTextOfLatestToast());

        scanner.processResult("offlinePay,2001");
        // The page opens asynchronously, so the test waits until the fragment appears.
        Backend.waitFor(() -> activity.findFragment(NewServiceShopPaymentFragment.class) != null);
        assertNotNull(activity.findFragment(NewServiceShopPaymentFragment.class).getArguments());
    }
}
