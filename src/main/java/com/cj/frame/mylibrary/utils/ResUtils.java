/*
 * Static lookups of assets and resources. Every method except the Context and View getColor
 * overloads resolves through the context returned by Utils.getAppContext(), which must be
 * available before any call.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResUtils {

    /**
     * Reads an asset as text in the platform default charset; readLine strips line breaks, so
     * lines are joined with nothing between them and "a\nb" comes back as "ab". On IOException,
     * such as a missing file, the trace is printed and whatever was read so far is returned, which
     * is an empty builder if open failed.
     */
    public static String getAssets(String fileName) {
        StringBuilder builder = new StringBuilder();

        try {
            AssetManager      assetManager   = Utils.getAppContext().getAssets();
            // try-with-resources closes the reader, and with it the asset stream, even when
            // readLine throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String            content        = "";
                while ((content = bf.readLine()) != null) {// 普通读取流的方式读取assets目录下的文件
                    builder.append(content);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public static boolean getBoolean(@BoolRes int res){
        return getResources().getBoolean(res);
    }

    public static int getColor(@ColorRes int res) {
        // ContextCompat.getColor picks the right platform API and resolves against the context's
        // theme on newer platforms.
        return ContextCompat.getColor(Utils.getAppContext(), res);
    }

    public static float getDimens(@DimenRes int res){
        // getDimension returns the value already converted to pixels as an unrounded float.
        return getResources().getDimension(res);
    }

    public static Drawable getDrawable(@DrawableRes int res){
        return ContextCompat.getDrawable(Utils.getAppContext(),res);
    }

    public static int getInteger(@IntegerRes int res){
        return getResources().getInteger(res);
    }

    public static Resources getResources() {
        return Utils.getAppContext().getResources();
    }

    public static String getString(@StringRes int res) {
        return getResources().getString(res);
    }

    public static String[] getStringArray(@ArrayRes int res){
        return getResources().getStringArray(res);
    }

    public static int getColor(Context context, @ColorRes int res){
        // Resources.getColor(int) is the older lookup without a theme, unlike the ContextCompat
        // overload, so theme-dependent colors may resolve differently.
        return context.getResources().getColor(res);
    }

    public static int getColor(View view, @ColorRes int res){
        // Same theme-less lookup, using the view's own context.
        return view.getContext().getResources().getColor(res);
    }

}
