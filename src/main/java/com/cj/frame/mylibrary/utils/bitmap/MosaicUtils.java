package com.cj.frame.mylibrary.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MosaicUtils {
    
    /**
     * get a mosaic bitmap
     *
     * @param bitmap     target bitmap
     * @param mosaicUnit the size of mosaic unit that you want to set
     */
    public static Bitmap mosaic(Bitmap bitmap, int mosaicUnit) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return mosaic(bitmap, mosaicUnit, 0, 0, w, h);
    }
    
    /**
     * get a mosaic bitmap
     *
     * @param bitmap          target bitmap
     * @param mosaicUnitCount mosaic unit count that use to replace origin pictures
     */
    public static Bitmap mosaicWithCount(Bitmap bitmap, int mosaicUnitCount) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int min = Math.min(w, h);
        if (mosaicUnitCount >= min) {
            return bitmap;
        }
        int unit = min / mosaicUnitCount;
        return mosaic(bitmap, unit);
    }
    
    /**
     * get mosaic bitmap
     *
     * @param bitmap     target bitmap
     * @param mosaicUnit mosaic unit
     * @param sx         start position x
     * @param sy         start position y
     * @param ex         end position x
     * @param ey         end position y
     */
    public static Bitmap mosaic(Bitmap bitmap, int mosaicUnit, int sx, int sy, int ex, int ey) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (sx < 0) {
            sx = 0;
        } else if (sx > w) {
            sx = w;
        }
        
        if (sy < 0) {
            sy = 0;
        } else if (sy > h) {
            sy = h;
        }
        
        if (ex < 0) {
            ex = 0;
        } else if (ex > w) {
            ex = w;
        }
        
        if (ey < 0) {
            ey = 0;
        } else if (ey > h) {
            ey = h;
        }
        
        int left = sx < ex ? sx : ex;
        int top = sy < ey ? sy : ey;
        int right = sx < ex ? ex : sx;
        int bottom = sy < ey ? ey : sy;
        
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        for (int i = left; i < right; i += mosaicUnit) {
            for (int j = top; j < bottom; j += mosaicUnit) {
                int l = i + mosaicUnit > right ? right : i + mosaicUnit;
                int t = j + mosaicUnit > bottom ? bottom : j + mosaicUnit;
                int centerX = (i + l) / 2;
                int centerY = (j + t) / 2;
                int pixel = bitmap.getPixel(centerX, centerY);
                paint.setColor(pixel);
                canvas.drawRect(i, j, l, t, paint);
            }
        }
        return result;
    }
}
