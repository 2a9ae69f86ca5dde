package com.syvafen.waeljassar;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Gives text toasts the framework's text view, as Android does for apps that target below 30. */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    /**
     * Replaces makeText so text toasts have a view; tests read its background.
     */
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // Other Toast calls keep ShadowToast's behaviour.
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
