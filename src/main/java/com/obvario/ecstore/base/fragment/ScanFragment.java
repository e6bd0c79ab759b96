// Base of the code scanner page (missing from the first commit; written from its subclass
// QRCodeScanFragment): the back camera's preview under the subclass's overlay, frames decoded
// with zxing inside getScanRect(); a hit goes to onScanSuccess on the main thread. Without a
// camera (or its permission) the page stays usable: onCameraStop is called and manual entry or
// picking a picture still work.
package com.obvario.ecstore.base.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Scanning runs only while two flags both allow it: mPaused (set by visibility) and mSurfaceReady
 * (set by the surface callbacks). openCamera is tried from both sides, so the camera opens on
 * whichever of the two events comes last.
 */
@SuppressWarnings("deprecation")
public abstract class ScanFragment extends AppBaseFragment implements SurfaceHolder.Callback {

    private SurfaceView mSurfaceView;
    private boolean mSurfaceReady;
    private Camera mCamera;
    /**
     * Starts true, so a surface created before the page becomes visible does not open the camera.
     */
    private boolean mPaused = true;
    /**
     * True while one frame is being decoded; frames that arrive meanwhile are dropped, so at most
     * one decode is queued at a time.
     */
    private boolean mDecoding;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only inside decode, which runs only on the decode thread, and it is reset after each
     * frame.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        mSurfaceView = new SurfaceView(requireContext());
        mSurfaceView.getHolder().addCallback(this);
        frame.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The overlay is added after the SurfaceView, so the FrameLayout draws it above the
        // preview.
        View overlay = getContentView(inflater, frame);
        if (overlay != null) {
            frame.addView(overlay);
        }
        setContentView(frame);
        // The character-set hint is kept by the reader and applies to each decodeWithState call.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    /** The views shown over the camera preview. */
    public abstract View getContentView(LayoutInflater inflater, FrameLayout container);

    /** Area of the picture to decode (null = all of it). */
    public Rect getScanRect(int pictureWidth, int pictureHeight) {
        return null;
    }

    /** A code was read. Scanning pauses until resumeCamera(). */
    public abstract void onScanSuccess(Result result);

    public void onCameraStart() {
    }

    public void onCameraStop() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        resumeCamera();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        pauseCamera();
    }

    @Override
    public void onDestroyView() {
        // The camera is released before the view goes, while the surface still exists.
        pauseCamera();
        super.onDestroyView();
    }

    /** Starts the preview and decoding (when the camera can be used). */
    public void resumeCamera() {
        mPaused = false;
        openCamera();
    }

    /** Stops the preview and releases the camera. */
    public void pauseCamera() {
        mPaused = true;
        closeCamera();
    }

    /** Turns the torch on or off; returns "" on success, else the reason it failed. */
    public String setOpenLamp(boolean open) {
        // Any non-empty return means failure; callers test for "" rather than for a particular
        // message.
        if (mCamera == null) {
            return "相机未打开";
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            return "";
        } catch (RuntimeException e) {
            return "无法打开闪光灯";
        }
    }

    private void openCamera() {
        // Guards against a second open: the camera opens only once it is not paused, not already
        // open, the surface is ready and the fragment is attached.
        if (mPaused || mCamera != null || !mSurfaceReady || getContext() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            onCameraStop();
            return;
        }
        try {
            // Camera.open() returns null when the device has no back-facing camera; that is
            // handled like a denied permission.
            mCamera = Camera.open();
            if (mCamera == null) {
                onCameraStop();
                return;
            }
            // Rotates the preview by 90 degrees; decoded frames are not rotated, so getScanRect
            // receives the camera's own width and height.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setPreviewCallback(this::onPreviewFrame);
            mCamera.startPreview();
            // Each open gets a fresh decode thread, and closeCamera quits it.
            mDecodeThread = new HandlerThread("scan-decode");
            mDecodeThread.start();
            mDecodeHandler = new Handler(mDecodeThread.getLooper());
            onCameraStart();
        } catch (Exception e) {
            // closeCamera first undoes whatever was already set up before the failure.
            closeCamera();
            onCameraStop();
        }
    }

    private void closeCamera() {
        boolean wasOpen = mCamera != null;
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            mCamera.release();
            mCamera = null;
        }
        if (mDecodeThread != null) {
            // quitSafely still lets an already-posted decode finish; its result is then dropped at
            // 574 because mPaused is set.
            mDecodeThread.quitSafely();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        mDecoding = false;
        if (wasOpen) {
            onCameraStop();
        }
    }

    private void onPreviewFrame(byte[] data, Camera camera) {
        if (mDecoding || mDecodeHandler == null || data == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        mDecoding = true;
        final int width = size.width;
        final int height = size.height;
        // The decode thread works on its own copy of the frame, independent of the array the
        // camera handed to this callback.
        final byte[] frame = data.clone();
        mDecodeHandler.post(() -> {
            Result result = decode(frame, width, height);
            mMainHandler.post(() -> {
                // Cleared whether or not a code was found, so the next preview frame can be taken.
                mDecoding = false;
                if (result != null && !mPaused) {
                    // Pausing first stops further frames and hits, so onScanSuccess runs once per
                    // resumeCamera.
                    pauseCamera();
                    onScanSuccess(result);
                }
            });
        });
    }

    private Result decode(byte[] yuv, int width, int height) {
        Rect rect = getScanRect(width, height);
        // A null or empty rect means the whole frame.
        if (rect == null || rect.isEmpty()) {
            rect = new Rect(0, 0, width, height);
        }
        // Clips to the frame, e.g. a 1280x720 preview with rect (1000,100,1400,500) becomes
        // (1000,100,1280,500), 280x400. A rect wholly outside the frame stays unchanged, the
        // source then throws, and the catch returns null.
        rect.intersect(0, 0, width, height);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            // Reset after each attempt, successful or not, so no state carries over to the next
            // frame.
            mReader.reset();
        }
    }

    // ---- SurfaceHolder.Callback ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // May open the camera if the page is already visible.
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview cannot run without its surface, so the camera is released; the next
        // surfaceCreated reopens it if the page is not paused.
        mSurfaceReady = false;
        closeCamera();
    }
}
