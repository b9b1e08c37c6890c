/*
 * Hides the soft keyboard through the InputMethodManager, using the window token of whichever view
 * currently has focus.
 */
package com.bridanix.test.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void closeKeybord(Activity activity) {
        // With no focused view there is no window token to hide from, so the call does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
