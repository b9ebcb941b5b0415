/*
 * Lets an Activity pick an image from the album or take one with the camera, optionally crop it,
 * and hand back a file path through OnUrlListener. showImgPop or openPhotoAlbum stores the
 * listener and starts the flow, and runtime permission checks run first. The host Activity must
 * forward its result and permission callbacks to onActivityMyResult and
 * onRequestMyPermissionsResult. Those callbacks read the AlbumUtils instance and camera path saved
 * at launch, so the same PhotoUtil object must receive them. The context is cast to Activity
 * throughout.
 */
package com.cj.frame.mylibrary.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.view.MyButton;

import app.user.AppConstants;
import app.info.ActivityNavigator;

import java.io.FileNotFoundException;

/**
 * 头像 图片 照片 工具类
 */
public class PhotoUtil {


    /** 16进制的request码,用于startActivityForResult */
    private final static int REQUEST_CALL_ALBUM = 0x11;
    /**
     * Launch codes, kept distinct from the permission codes below because both kinds are
     * dispatched by value in the callbacks.
     */
    private final static int REQUEST_CALL_CAMERA = 0x12;
    private final static int REQUEST_CALL_SHEAR = 0x13;
    /** 读取相册的权限码 */
    private final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 0x14;
    /** 读取相机的权限码 */
    private final static int REQUEST_CAMERA_PERMISSION = 0x15;


    //当前Activity的上下文
    private Context context;
    private AlertDialog mAlertDialog;
    /**
     * Rebuilt on each album or camera launch; the result callbacks call cutPhoto, getImageRealPath
     * and getTempPicUri on this same instance.
     */
    private AlbumUtils mAlbumUtils;
    /**
     * Path returned by openCamera, read back when the camera result arrives to find the photo.
     */
    private String mTakePhotoUrl;
    private boolean isHeadImg=true;//是否是头像
    private boolean isCutPic=true;//是否裁剪
    /**
     * Used only when both are nonzero; otherwise cropping uses 481x480 for head images or 1280x720
     * for others.
     */
    private int outputX=0,outputY=0;//裁剪分辨率
    private OnUrlListener onUrlListener;//使用本类所继成类用来获取地址的接口
    /**
     * When true, onStop resets AppConstants.isOpenCamera; set by showImgPop and by album or camera
     * results.
     */
    private boolean isActive;//页面回调是否成功
    public PhotoUtil(Context context){
        this.context=context;
    }
    /**
     * Pass false for isHeadImg to use the 1280x720 default crop instead of the head-image size.
     */
    public PhotoUtil(Context context, boolean isHeadImg){
        this.context=context;
        this.isHeadImg=isHeadImg;
    }


    /** 选择照片弹窗 **/
    @SuppressLint({ "InflateParams", "SetTextI18n" })
    public PopupWindow showImgPop(OnUrlListener onUrlListener){
        isActive=true;
        this.onUrlListener=onUrlListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_edit_head, null);
        // The final true makes the popup focusable, so it takes touches and the back key while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        ValidationUtils.setAlpha(context, popupWindow);
        popupWindow.showAtLocation(new View(context),  Gravity.BOTTOM, 0, 0);
        MyButton pop_edit_album=view.findViewById(R.id.pop_edit_album);
        MyButton pop_edit_cancel=view.findViewById(R.id.pop_edit_cancel);
        MyButton pop_edit_photograph=view.findViewById(R.id.pop_edit_photograph);
        pop_edit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Dismisses before the permission check because requesting permission or opening the
        // camera may move to another screen.
        pop_edit_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                checkCameraPermission();
            }
        });
        pop_edit_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                pickFromGallery();
            }
        });
        return  popupWindow;
    }

    /**
     * Goes straight to the album without the popup; unlike showImgPop it does not set isActive.
     */
    public void openPhotoAlbum(OnUrlListener onUrlListener){
        this.onUrlListener=onUrlListener;
        pickFromGallery();
    }
    //打开相机
    private void checkCameraPermission() {
        // From API 16 the runtime grant is checked; if missing, a request is made and nothing
        // opens now, and onRequestMyPermissionsResult calls this method again once granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CAMERA, "是否开启相机权限", REQUEST_CAMERA_PERMISSION);
            }else{
                mAlbumUtils = new AlbumUtils(context);
                mTakePhotoUrl=mAlbumUtils.openCamera(REQUEST_CALL_CAMERA);
            }
        }else{
            mAlbumUtils = new AlbumUtils(context);
            mTakePhotoUrl=mAlbumUtils.openCamera(REQUEST_CALL_CAMERA);
        }
    }

    /**
     * 打开相册 (先检测是否有读取存储权限)
     */
    @SuppressLint("ObsoleteSdkInt")
    private void pickFromGallery() {
        // Same pattern as the camera path: request if not granted, and the grant callback
        // re-enters here and then opens the album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "Storage read permission is needed to pick files.", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            }else{
                mAlbumUtils = new AlbumUtils(context);
                mAlbumUtils.openAlbum(REQUEST_CALL_ALBUM);
            }
        }else{
            mAlbumUtils = new AlbumUtils(context);
            mAlbumUtils.openAlbum(REQUEST_CALL_ALBUM);
        }
    }

    /**
     * 权限请求
     * @param permissionName permissionName
     * @param rationale rationale
     * @param requestCode requestCode
     */
    private void requestPermission(final String permissionName, String rationale, final int requestCode){
        // True when the user has already refused once; an explanation dialog is shown first, and
        // only its OK button re-requests, while Cancel has a null listener and just closes it.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissionName)) {
            showAlertDialog("Permission needed", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{permissionName}, requestCode);
                        }
                    },"OK", null, "Cancel");
        } else {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{permissionName}, requestCode);
        }
    }

    /**
     * 相册、相机、裁剪回调
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    public void onActivityMyResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CALL_ALBUM:
                // A cancelled album pick returns null data, so nothing is cropped or reported.
                if (data == null) return;
                isActive=true;
                try {
                    Uri uri = data.getData();
                    if(isCutPic){
                        // Example: setOutput(300,300) crops to 300x300, but setOutput(300,0) fails
                        // this test and falls through to the head or default size.
                        if(outputX!=0&&outputY!=0){
                            mAlbumUtils.cutPhoto(uri, REQUEST_CALL_SHEAR,outputX, outputY);
                        }else if(isHeadImg){
                            mAlbumUtils.cutPhoto(uri, REQUEST_CALL_SHEAR,481, 480);
                        }else{
                            mAlbumUtils.cutPhoto(uri, REQUEST_CALL_SHEAR,1280, 720);
                        }
                    }else{
                        // Without cropping, the picked image is rotated by its stored angle,
                        // written to a new Uri, and that Uri's file path goes to the listener.
                        onUrlListener.geturl(mAlbumUtils.getImageRealPath(AlbumUtils.bitmapToUri((Activity) context, AlbumUtils.getAngleBitmap(context, uri))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_CALL_CAMERA:
                // The camera writes to mTakePhotoUrl rather than returning data, so only the
                // result code shows whether a photo was taken.
                if(resultCode==Activity.RESULT_CANCELED)return;
                isActive=true;
                if(isCutPic){
                    try {
                        // Inserts the captured file into MediaStore to get a content Uri, then
                        // replaces it with a rotation-corrected copy before cropping.
                        Uri uri=Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), mTakePhotoUrl,null,null));
                        uri=AlbumUtils.bitmapToUri((Activity) context, AlbumUtils.getAngleBitmap(context, uri));
                        if(outputX!=0&&outputY!=0){
                            mAlbumUtils.cutPhoto(uri, REQUEST_CALL_SHEAR,outputX, outputY);
                        }else if(isHeadImg){
                            mAlbumUtils.cutPhoto(uri, REQUEST_CALL_SHEAR,481, 480);
                        }else{
                            mAlbumUtils.cutPhoto(uri, REQUEST_CALL_SHEAR,1280, 720);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Without cropping, the raw camera path is returned with no rotation applied.
                    onUrlListener.geturl(mTakePhotoUrl);
                }
                break;
            case REQUEST_CALL_SHEAR:
                // No data means the crop screen was cancelled.
                if (data == null) return;
                // The crop result is read from AlbumUtils' temporary Uri, not from the returned
                // Intent.
                onUrlListener.geturl(mAlbumUtils.getImageRealPath(mAlbumUtils.getTempPicUri()));
                break;
            default:
                break;
        }
    }

    /**
     * 权限回调
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    public void onRequestMyPermissionsResult(int requestCode, @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Re-enters the check, which now finds the grant and opens the album.
                    pickFromGallery();
                }else{
                    // On denial the user sees a toast and is sent to the permission settings
                    // screen.
                    DialogUtils.showLongToast(context,"请检查您的权限！");
                    ActivityNavigator.toPermissionSetting(context);
                }
                break;
            case REQUEST_CAMERA_PERMISSION:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Re-enters the camera check, which now launches the camera and stores
                    // mTakePhotoUrl.
                    checkCameraPermission();
                }else{
                    DialogUtils.showLongToast(context,"请检查您的权限！");
                    ActivityNavigator.toPermissionSetting(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限说明弹窗
     * @param title title
     * @param msg msg
     * @param positiveListener positiveListener
     * @param positiveText positiveText
     * @param negativeListener negativeListener
     * @param negativeText negativeText
     */
    public void showAlertDialog(@Nullable String title, @Nullable String msg, @Nullable DialogInterface.OnClickListener positiveListener,
                                @NonNull String positiveText, @Nullable DialogInterface.OnClickListener negativeListener,
                                @NonNull String negativeText) {
        // Both buttons dismiss the dialog after running their listener; a null listener only
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        mAlertDialog = builder.show();
    }
    /**
     * 停止后相机置为false
     */
    public void onStop(){
        // Resets the global flag only if this instance was active, then marks it inactive so a
        // second onStop changes nothing.
        if(isActive){
            AppConstants.isOpenCamera=false;
        }
        isActive=false;
    }

    /**
     * 修改是否裁剪
     * @param isCutPic 是否裁剪
     */
    public void setCutPic(boolean isCutPic) {
        this.isCutPic = isCutPic;
    }
    /**
     * Both values must be nonzero to take effect; a zero in either keeps the default crop size.
     */
    public void setOutput(int outputX, int outputY){
        this.outputX=outputX;
        this.outputY=outputY;
    }
    /**
     * Receives the final image file path once an album pick, camera shot or crop completes.
     */
    public interface OnUrlListener{
        void geturl(String url);
    }
}
