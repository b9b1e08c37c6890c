package com.bridanix.test.projectApp.connectConfig.router;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The toast of the app's host, named in robolectric.properties so every run on Robolectric uses it.
 * The panels make a toast with no text and set the text afterwards (Toast.makeText(ctx, null, d), then
 * setText), which the platform allows; Robolectric's own toast shadow does not, so this one takes a null text.
 * Below target SDK 30 the platform gives a text toast its text view (ToastManager reuses it); so does this one.
 */
@Implements(Toast.class)
public class ShadowTextLaterToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        if (text != null) {
            toast.setText(text);
        }
        return toast;
    }
}
