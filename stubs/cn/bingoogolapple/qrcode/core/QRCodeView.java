// Stand-in for BGAQRCode-Android 1.3 (not on Maven Central): only the members this app calls. The camera is a device this stand-in does not reach, so the view reports no frames and no scan results.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    /** The camera asked for (Camera.CameraInfo facing), or -1 when the camera is stopped. */
    protected int mCameraId = -1;
    protected boolean mSpotAble;
    protected boolean mScanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void startCamera(int cameraFacing) {
        mCameraId = cameraFacing;
    }

    public void stopCamera() {
        stopSpot();
        mCameraId = -1;
    }

    public void showScanRect() {
        mScanRectShown = true;
    }

    public void startSpot() {
        mSpotAble = true;
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
