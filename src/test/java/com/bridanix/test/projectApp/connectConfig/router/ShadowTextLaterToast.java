package com.bridanix.test.projectApp.connectConfig.router;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The panels make a toast with no text and set the text afterwards (Toast.makeText(ctx, null, d), then
 * setText), which the platform allows; Robolectric's own toast shadow does not, so this one takes a null text.
 */
@Implements(Toast.class)
public class ShadowTextLaterToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        if (text != null) {
            toast.setText(text);
        }
        return toast;
    }
}
