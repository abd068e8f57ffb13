/*
 * Stores and reads single values in the private SharedPreferences file save_file_name, picking the
 * typed put or get call from the runtime class name of the value passed in.
 */
package com.lanbelia.sana.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    private static final String FILE_NAME = "save_file_name";

    /**
     * 保存数据
     */
    public static void saveData(Context context, String key, Object object) {
        // A null context or value returns without writing. Types other than Integer, Boolean,
        // String, Float and Long put nothing, yet commit still runs; commit writes synchronously
        // and blocks the calling thread.
        if (null == context || null == object) {
            return;
        }
        //得到对象的类型，并用相应的类型的SharePreferences保存
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 获取数据
     *
     * @param dValue  默认值
     */
    public static Object getData(Context context, String key, Object dValue) {
        // dValue must be non-null, because its class selects the getter and also sets the type of
        // the returned Object. An unsupported type returns null. Example: passing 0 autoboxes to
        // Integer, so getInt is used.
        String type = dValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) dValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) dValue);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) dValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) dValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) dValue);
        }
        return null;
    }

}
