/*
 * Starts the system camera, gallery and crop screens for an Activity and turns their results into
 * usable images. The context given to the constructor must be an Activity, because each launch
 * casts it to call startActivityForResult. Photos and crops are written to files under
 * getPictureDir. openCamera returns its file path to the caller, while cutPhoto stores its output
 * in tempPicUri for getTempPicUri to read back after the crop result arrives. getImageRealPath and
 * getAngleBitmap then turn a returned Uri into a file path or an upright Bitmap.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相机拍照、相册选图、系统裁剪（PhotoUtil 使用）
 */
public class AlbumUtils {

    private final Context context;
    /** 裁剪结果写入的文件 */
    private Uri tempPicUri;

    public AlbumUtils(Context context) {
        this.context = context;
    }

    /**
     * 打开相机，照片写入应用图片目录
     *
     * @return 照片文件路径
     */
    public String openCamera(int requestCode) {
        // The millisecond timestamp gives each shot its own file name, so a later photo does not
        // overwrite an earlier one.
        File file = new File(getPictureDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file: Uri handed to another app throws FileUriExposedException,
            // so a content Uri from FileProvider is used; the authority, package name plus
            // ".fileprovider", must match the provider declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo into the shared Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
        // The camera writes to the EXTRA_OUTPUT location, so the caller keeps this path to find
        // the photo once the result comes back.
        return file.getAbsolutePath();
    }

    /** 打开系统相册 */
    public void openAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** 调用系统裁剪，结果写到 getTempPicUri() */
    public void cutPhoto(Uri uri, int requestCode, int outputX, int outputY) {
        File file = new File(getPictureDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // Overwritten on every call, so getTempPicUri only gives the output of the latest crop.
        tempPicUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect and output size use the same numbers, so cutPhoto(uri, code, 300, 300) asks for a
        // square 300 by 300 crop.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // No bitmap comes back in the result intent; the crop is written to tempPicUri instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPicUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public Uri getTempPicUri() {
        return tempPicUri;
    }

    /** Uri 对应的文件路径（file: 直接取路径，content: 查询 DATA 列） */
    public String getImageRealPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Path stays null when the provider gives no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /** 把图片存入系统图库并返回其 Uri */
    public static Uri bitmapToUri(Activity activity, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
        return Uri.parse(url);
    }

    /** 读取图片并按 EXIF 方向旋正 */
    public static Bitmap getAngleBitmap(Context context, Uri uri) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        // Decoding consumes this stream, so a second stream is opened below for reading EXIF.
        Bitmap bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri));
        int degree = 0;
        try {
            InputStream in = resolver.openInputStream(uri);
            ExifInterface exif = new ExifInterface(in);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the bitmap unchanged when no rotation is needed, and null when decoding failed.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For ORIENTATION_ROTATE_90 a 4000x3000 bitmap comes back as a 3000x4000 copy turned 90
        // degrees; true turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private File getPictureDir() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
