/*
 * Wraps SharedPreferences files, with one cached SPUtils per file name, created on first request
 * from the application Context in Utils, so Utils.init must run first. Writes use apply, which
 * updates memory at once and saves to disk in the background. The typed get picks which
 * SharedPreferences getter to call from the runtime type of its default value.
 */
package com.cj.frame.mylibrary.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cj.frame.mylibrary.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 工具类，按文件名缓存实例
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "sp_utils";
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Uses the file named by DEFAULT_NAME.
     */
    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * synchronized so two threads asking for the same name share one instance and one cache entry.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils spUtils = INSTANCES.get(name);
        if (spUtils == null) {
            spUtils = new SPUtils(name);
            INSTANCES.put(name, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /** double 以 long 位存储，读回时不丢精度 */
    public void put(String key, double value) {
        // Raw long bits keep every double exactly, which putFloat would not; read it back only
        // with a Double default.
        sp.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 按默认值的类型读取；Kotlin 中可写作 sp["key", def]
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        // A missing key returns def as-is, including null.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof String) {
            value = sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Double) {
            // Mirrors put(double): put("k", 0.1) then get("k", 0.0) turns the stored bits back
            // into 0.1.
            value = Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits((Double) def)));
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else {
            // A null or other-typed default returns whatever is stored, unconverted; a stored type
            // that does not match the default's type surfaces as ClassCastException.
            value = sp.getAll().get(key);
        }
        return (T) value;
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
