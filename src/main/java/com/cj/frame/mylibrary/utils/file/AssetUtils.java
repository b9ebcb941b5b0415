/*
 * Reads a text file from the app's assets, using the AssetManager of the application context, and
 * returns all its lines joined into one string.
 */
package com.cj.frame.mylibrary.utils.file;

import android.content.res.AssetManager;

import com.cj.frame.mylibrary.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地资源文件辅助工具类
 */
public class AssetUtils {
    /**
     * 读取assets中的文件，各行直接拼接成一个字符串
     * @param fileName assets中的文件名
     * @return 文件内容，读取失败时为已读到的部分
     */
    public static String getJson(String fileName) {
        // 将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = Utils.getAppContext().getAssets();
            // Try-with-resources closes the reader and the asset stream even when reading throws,
            // and the outer catch then keeps whatever lines were already appended.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line terminators and nothing puts them back, so a file
                    // holding the lines "a" and "b" comes back as "ab".
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
