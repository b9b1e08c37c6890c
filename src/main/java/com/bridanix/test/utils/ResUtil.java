/*
 * Looks up ids in this app's own package by resource type and name, and loads drawables through
 * ContextCompat.
 */
package com.bridanix.test.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource ids by name (0 when there is none) and drawables by id.
 */
public class ResUtil {

    public static int getDrawableByName(Context context, String name) {
        // Example: the name "ic_home" gives the id of drawable/ic_home, or 0 when that drawable
        // does not exist, so check for 0 before using the id.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getMipmapByName(Context context, String name) {
        // The same lookup in mipmap.
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getStringByName(Context context, String name) {
        // The same lookup in string.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static Drawable getDrawable(Context context, int resId) {
        // resId should be a real drawable id, not the 0 returned by a failed lookup above.
        return ContextCompat.getDrawable(context, resId);
    }
}
