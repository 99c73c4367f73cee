/*
 * Stand-in for BGAQRCode's scanner view (cn.bingoogolapple.qrcode.core.QRCodeView). This device
 * has no camera: startCamera() reports onScanQRCodeOpenCameraError() to the delegate (posted to
 * the main thread) and the preview/spot/flashlight/style calls only change local state. Decoding a
 * picture file works: decodeQRCode(path) hands it to the subclass (ZXingView uses zxing core) and
 * delivers the text, or null when no code is found, to onScanQRCodeSuccess on the main thread.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** Callbacks to the screen that hosts the scanner. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean spotting;
    private boolean scanRectShown;
    private boolean flashlightOn;
    private boolean barcodeStyle;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** There is no camera on this device: the delegate is told the camera could not be opened. */
    public void startCamera() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeOpenCameraError();
                }
            }
        });
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        flashlightOn = false;
    }

    /** Nothing is ever seen without a camera, so spotting never yields a result. */
    public void startSpot() {
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        scanRectShown = true;
    }

    public void hiddenScanRect() {
        scanRectShown = false;
    }

    public void openFlashlight() {
        flashlightOn = true;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void changeToScanBarcodeStyle() {
        barcodeStyle = true;
    }

    public void changeToScanQRCodeStyle() {
        barcodeStyle = false;
    }

    /**
     * Decodes the picture at path and gives the text (null when nothing is found) to
     * onScanQRCodeSuccess, posted to the main thread.
     */
    public void decodeQRCode(String path) {
        final String result = decodeFile(path);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    /** Returns the text of the code in the picture file, or null. */
    protected abstract String decodeFile(String path);

    public void onDestroy() {
        stopCamera();
        mainHandler.removeCallbacksAndMessages(null);
        delegate = null;
    }
}
