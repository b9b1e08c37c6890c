/*
 * Shows throttled toast messages, maps cloud response codes to localized hint strings, and shows a
 * toast built from a custom layout. The length-specific methods turn resource ids into text and
 * pass it to a wrapper that first calls the throttle check directly and, if that throws, posts the
 * same check to the main thread. The throttle state is static, so all callers in the process share
 * one last message and one last show time.
 */
package com.bridanix.test.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

public class ToastUtil {

    /**
     * Time in milliseconds of the last toast actually shown; it is not updated when a repeat is
     * suppressed.
     */
    private static long time = 0;
    /**
     * Last message passed in, stored whether or not it was shown; null until the first call.
     */
    private static String oldMsg = null;

    private static void showToast(Context context,String msg, int len) {
        try {
            showIfNew(context, msg, len);
        } catch (Exception e) {
            // If the first attempt throws (for example on a thread with no Looper), the toast is
            // retried on the main thread's message queue.
            new Handler(Looper.getMainLooper()).post(() -> showIfNew(context, msg, len));
        }
    }

    public static void showToast(Context context, String msg) {
        try {
            showIfNew(context, msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> showIfNew(context, msg, Toast.LENGTH_LONG));
        }
    }

    /**
     * Toast提示，在一段时间内相同信息不显示
     *
     * @param msg String
     * @param len int
     */
    private static void showIfNew(Context context, String msg, int len) {
        // A different message shows at once, but a repeat shows only after more than 2000 ms:
        // "Saved" at 0 ms shows, at 1500 ms is skipped, and at 2500 ms shows again.
        if (!msg.equals(oldMsg)) {
            Toast.makeText(context, msg, len).show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > 2000) {
                Toast.makeText(context, msg, len).show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    /**
     * 云端返回码提示
     */
    public static String getHintByCloudCode(Context context, String code, String errorMsg) {
        // The resource name is built from the code, so code "1001" looks up
        // "interface_response_error_1001"; an id of 0 means no such string, and the caller's
        // message is returned instead.
        int id = ResUtil.getStringByName(context, "interface_response_error_" + code);
        if (id != 0) {
            return context.getString(id);
        } else {
            return errorMsg;
        }
    }

    /**
     * 显示长时间吐丝框
     *
     * @param resId int
     */
    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    /**
     * 显示短时间吐丝框
     *
     */
    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 自定义Toast
     *
     * @param context 上下文
     * @param layout  布局
     * @return 返回
     */
    public static View showCustomToast(Context context, @LayoutRes int layout) {
        View view = ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // The toast sits at the bottom, 300 px up; the inflated view is returned so the caller can
        // reach its children.
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
        return view;
    }
}
