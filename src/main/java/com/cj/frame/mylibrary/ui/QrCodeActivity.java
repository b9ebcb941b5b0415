/*
 * Scans QR codes from the camera through a ZXingView, or decodes one from a picture picked in the
 * album. Either way it vibrates and opens the decoded text through ActivityNavigator.openWebPage.
 * initView wires the scan delegate and starts the camera and recognition. onStop stops the camera,
 * and onRestart starts it and recognition again. onDestroy releases the view and cancels any album
 * decode still running. The right title button opens the album through PhotoUtil, and this
 * activity forwards activity results and permission results to PhotoUtil so its path callback can
 * fire.
 */
package com.cj.frame.mylibrary.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.log.EliudLog;
import com.cj.frame.mylibrary.utils.PhotoUtil;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import app.info.ActivityNavigator;

/**
 * @category 二维码识别
 */
public class QrCodeActivity extends BaseActivity {

    private PhotoUtil photoUtil;
    /**
     * Also passed to zxingView.startCamera in initView.
     */
    public static final int REQUEST_CODE = 1;

    public ZXingView zxingView;
    /**
     * Holds the album decode started in decodeImage so onDestroy can cancel it.
     */
    private AsyncTask decodeTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public String getTitleText() {
        // The right-hand text "相册" is the button that onViewClicked handles.
        return setTitleRight("二维码扫描", "相册");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        zxingView = findViewById(R.id.zxingview);
        photoUtil = new PhotoUtil(this.mContext, false);
        photoUtil.setCutPic(false);
        zxingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeOpenCameraError() {
                Toast.makeText(mContext, "打开相机错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onScanQRCodeSuccess(String result) {
                EliudLog.e("二维码扫描结果", "result:" + result);
                if (!TextUtils.isEmpty(result)) {
                    vibrate();
                    // Only the text after the last '/' is passed on: "a/b/c123" gives "c123". With
                    // no '/', lastIndexOf gives -1, so the whole result is used.
                    ActivityNavigator.openWebPage(mContext, "二维码扫描", result.substring(result.lastIndexOf("/") + 1, result.length()));
                } else {
                    // An empty result restarts recognition so scanning continues.
                    zxingView.startSpot();
                }
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {

            }
        });
        zxingView.startCamera();
        zxingView.startCamera(REQUEST_CODE);
        // Shows the scan frame, then starts recognition. Results arrive in the delegate above.
        zxingView.showScanRect();
        zxingView.startSpot();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // The AsyncTask is cancelled with interruption, so its onPostExecute does not run after
        // the activity is gone.
        zxingView.onDestroy();
        if (decodeTask != null) {
            decodeTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Frees the camera while the activity is not visible. onRestart, which comes before the
        // activity is visible again, restarts it.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        zxingView.startCamera();
        zxingView.showScanRect();
        zxingView.startSpot();
    }

    /**
     * 发出震动信号
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 200 ms as feedback that a code was read.
        vibrator.vibrate(200);
    }

    /**
     * 相册查找
     *
     * @param view
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        int id = view.getId();
        if (id == R.id.act_title_main_right) {
            // PhotoUtil calls back with the path of the chosen image, which is then decoded from
            // the file.
            photoUtil.openPhotoAlbum(path -> decodeImage(path));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil needs this result to learn which picture was picked before it calls the
        // decodeImage callback.
        photoUtil.onActivityMyResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoUtil.onRequestMyPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    private void decodeImage(String path) {
        // Live recognition is stopped during the file decode so the camera cannot report a second
        // result at the same time.
        zxingView.stopSpot();
        zxingView.showScanRect();
        decodeTask = new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                // Decodes off the main thread. An empty or null result means no code was found.
                return QRCodeDecoder.syncDecodeQRCode(path);
            }

            @Override
            public void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) {
                    // On failure, camera recognition resumes.
                    Toast.makeText(QrCodeActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    zxingView.startSpot();
                } else {
                    vibrate();
                    // Unlike a camera result, the full decoded text is passed here, with nothing
                    // cut at '/'.
                    ActivityNavigator.openWebPage(mContext, "二维码扫描", result);
                }
            }
        }.execute();
    }
}
