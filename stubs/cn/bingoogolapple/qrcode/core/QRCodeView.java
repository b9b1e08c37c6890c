// Stand-in for the QR library's cn.bingoogolapple.qrcode.core.QRCodeView (the library is not served).
// There is no camera here: the view stands in for the camera preview, and each frame handed to
// onPreviewFrame while spotting is decoded for real (ZXingView, through com.google.zxing:core).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraOpen = false;
    }

    public void startSpotAndShowRect() {
        if (mCameraOpen) {
            mSpotting = true;
        }
    }

    /** There is no camera light here to switch. */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** A preview frame from the camera: decoded while spotting; the first code read stops spotting. */
    public void onPreviewFrame(Bitmap frame) {
        if (!mSpotting || mDelegate == null) {
            return;
        }
        String result = processBitmap(frame);
        if (result != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    protected abstract String processBitmap(Bitmap bitmap);
}
