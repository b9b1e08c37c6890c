package com.bridanix.test.utils;

import android.content.Context;

/**
 * Small shared checks and conversions.
 */
public class CommentUtil {

    /**
     * The password rule: 6 to 16 characters with at least one letter and one digit.
     */
    public static boolean PwdFormat(String password) {
        return password != null && password.matches("^(?=.*\\d)(?=.*[A-Za-z]).{6,16}$");
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
