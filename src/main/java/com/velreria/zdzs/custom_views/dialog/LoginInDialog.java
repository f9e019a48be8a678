/*
 * Shows a two-button sign-in chooser and passes the chosen type code to the listener set with
 * setOnLoginListener.
 */
package com.velreria.zdzs.custom_views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Asks how to sign in: the QQ button gives 1, the WeChat button 3.
 */
public class LoginInDialog extends DialogFragment {
    private OnLoginListener onLoginListener;

    public interface OnLoginListener {
        void login(int type);
    }

    public static LoginInDialog newInstance() {
        return new LoginInDialog();
    }

    /**
     * Must be set before a button is tapped, because both button handlers call the listener
     * directly.
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The AlertDialog dismisses itself after either button's listener call.
        return new AlertDialog.Builder(getActivity())
                .setTitle("登录")
                .setPositiveButton("QQ", (dialog, which) -> onLoginListener.login(1))
                .setNegativeButton("微信", (dialog, which) -> onLoginListener.login(3))
                .create();
    }
}
