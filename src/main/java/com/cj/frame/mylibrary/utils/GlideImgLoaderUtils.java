/*
 * Loads images into ImageViews through Glide, computes a display scale for a local image file, and
 * fetches a URL as a Bitmap off the main thread. Each show method starts its own request through
 * Glide.with(context). The methods differ only in placeholder, error drawable, memory-cache use
 * and whether fitCenter is applied. getimgCache returns a Disposable that the caller owns;
 * disposing it drops a callback that has not yet run.
 */
package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cj.frame.mylibrary.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import com.cj.frame.mylibrary.utils.log.EliudLog;

public class GlideImgLoaderUtils {
  public static void show(Context context, ImageView imgview, String imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl).placeholder(R.color.gray_90)
        .error(R.color.gray_90)
        .fitCenter()
        .into(imgview);
  }

  public static void show(Context context, ImageView imgview, File imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl).placeholder(R.color.gray_90)
        .error(R.color.gray_90)
        .fitCenter()
        .into(imgview);
  }

  public static void showAdverting(Context context, ImageView imgview, File imgUrl) {
    // Skipping the memory cache makes each call decode the file again instead of reusing a bitmap
    // held in memory.
    com.bumptech.glide.Glide.with(context)
            .load(imgUrl)
            .skipMemoryCache(true)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
            .into(imgview);
  }

  public static void showBitmap(Context context, ImageView imgview, String imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl)
        .fitCenter()
        .into(imgview);
  }

  public static void showCenterCrop(Context context, ImageView imgview, String imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl).placeholder(R.color.gray_90)
        .error(R.color.gray_90)
        .into(imgview);
  }

  public static void showNative(Context context, ImageView imgview, File file) {
    com.bumptech.glide.Glide.with(context)
        .load(file)
        .into(imgview);
  }

  public static void showHead(Context context, ImageView imgview, String imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl)
        .placeholder(R.mipmap.icon_head)
        .into(imgview);
  }

  public static void showHeadIcon(Context context, ImageView imgview, String imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl)
        .placeholder(R.mipmap.ic_logo)
        .into(imgview);
  }

  public static void showHead(Context context, ImageView imgview, File imgUrl) {
    com.bumptech.glide.Glide.with(context)
        .load(imgUrl)
        .placeholder(R.mipmap.icon_head)
        .into(imgview);
  }

  /** 缩放比例 */
  public static float getInitImageScale(
      Context context, String filePath) {
    // context must be an Activity for the cast below. decodeFile loads the whole bitmap only to
    // read its size.
    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
    WindowManager wm = ((Activity) context).getWindowManager();
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    // Every branch but the last returns screen width divided by image width, which fits the image
    // to the screen width: a 540 px wide image on a 1080 px screen gives 2.0. The method reaches
    // 1.0 only when w equals the screen width and h is no taller than the screen, or when w is
    // narrower and h equals the screen height.
    if (w > width && h > height) {
      return width * 1.0f / w;
    } else if (w < width && h < height) {
      return width * 1.0f / w;
    } else if (w <= width && h > height) {
      return width * 1.0f / w;
    } else if (w > width && h <= height) {
      return width * 1.0f / w;
    } else {
      return 1.0f;
    }
  }

  public static Disposable getimgCache(Context context, String url, GlideCacheListener listener) {
    // 以原始尺寸下载图片文件，在后台线程解码后回到主线程回调
    return Observable.<Bitmap>create(emitter -> {
      try {
        // get() blocks until the file is downloaded, which is why the work is subscribed on the
        // computation scheduler.
        File file = com.bumptech.glide.Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        if (file != null) {
          Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
          if (bitmap != null) emitter.onNext(bitmap);
        }
      } catch (Exception e) {
        EliudLog.v("disposable", e.getMessage());
      }
      emitter.onComplete();
    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(bitmap -> {
          if (bitmap == null) {
            return;
          }
          // Runs on the main thread because of observeOn, so the listener may update views.
          listener.onBitmap(bitmap);
        });

  }

  /**
   * Receives the decoded bitmap from getimgCache on the main thread.
   */
  public interface GlideCacheListener {
    void onBitmap(Bitmap bitmap);
  }
}
