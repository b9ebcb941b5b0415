package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cj.frame.mylibrary.R;

import g.c.a.j_2;

import j.a.b0;
import j.a.e1.b_2;
import j.a.s0.d.a;
import j.a.u0.c_2;

import java.io.File;

public class GlideImgLoaderUtils {
  public static void show(Context context, ImageView imgview, String imgUrl) {
    ((j_2) ((j_2) ((j_2) g.c.a.b_2.D(context)
        .r(imgUrl).w0(R.color.gray_90))
        .x(R.color.gray_90))
        .B())
        .i1(imgview);
  }

  public static void show(Context context, ImageView imgview, File imgUrl) {
    ((j_2) ((j_2) ((j_2) g.c.a.b_2.D(context)
        .j(imgUrl).w0(R.color.gray_90))
        .x(R.color.gray_90))
        .B())
        .i1(imgview);
  }

  public static void showAdverting(Context context, ImageView imgview, File imgUrl) {
    ((j_2) ((j_2) g.c.a.b_2.D(context)
            .j(imgUrl)
            .G0(true))
            .q(g.c.a.p.p.j_2.b))
            .i1(imgview);
  }

  public static void showBitmap(Context context, ImageView imgview, String imgUrl) {
    ((j_2) g.c.a.b_2.D(context)
        .r(imgUrl)
        .B())
        .i1(imgview);
  }

  public static void showCenterCrop(Context context, ImageView imgview, String imgUrl) {
    ((j_2) ((j_2) g.c.a.b_2.D(context)
        .r(imgUrl).w0(R.color.gray_90))
        .x(R.color.gray_90))
        .i1(imgview);
  }

  public static void showNative(Context context, ImageView imgview, File file) {
    g.c.a.b_2.D(context)
        .j(file)
        .i1(imgview);
  }

  public static void showHead(Context context, ImageView imgview, String imgUrl) {
    ((j_2) g.c.a.b_2.D(context)
        .r(imgUrl)
        .w0(R.mipmap.icon_head))
        .i1(imgview);
  }

  public static void showHeadIcon(Context context, ImageView imgview, String imgUrl) {
    ((j_2) g.c.a.b_2.D(context)
        .r(imgUrl)
        .w0(R.mipmap.ic_logo))
        .i1(imgview);
  }

  public static void showHead(Context context, ImageView imgview, File imgUrl) {
    ((j_2) g.c.a.b_2.D(context)
        .j(imgUrl)
        .w0(R.mipmap.icon_head))
        .i1(imgview);
  }

  /** 缩放比例 */
  public static float getInitImageScale(
      Context context, String filePath) {
    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
    WindowManager wm = ((Activity) context).getWindowManager();
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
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

  public static c_2 getimgCache(Context context, String url, GlideCacheListener listener) {
    // 以原始尺寸下载图片文件，在后台线程解码后回到主线程回调
    return b0.<Bitmap>p1(emitter -> {
      try {
        File file = (File) g.c.a.b_2.D(context).r(url).Y0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        if (file != null) {
          Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
          emitter.onNext(bitmap);
        }
      } catch (Exception e) {
        LogUtils.v("disposable", e.getMessage());
      }
    }).H5(b_2.a()).Z3(a.c())
        .C5(bitmap -> {
          if (bitmap == null) {
            return;
          }
          listener.onBitmap(bitmap);
        });

  }

  public interface GlideCacheListener {
    void onBitmap(Bitmap bitmap);
  }
}
