/*
 * Offers the newcomer's red packet in a one-button dialog. On a tap, it picks one of the
 * listener's two callbacks from the sign-in state at that moment.
 */
package com.velreria.zdzs.custom_views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.velreria.zdzs.publics.Constants;

/**
 * The newcomer's red packet: its open button calls opened() when signed in, needLogin() when not.
 */
public class NewcomerCashPacketDialog extends DialogFragment {
    private OnOpenListener onOpenListener;

    public interface OnOpenListener {
        void opened();

        void needLogin();
    }

    public static NewcomerCashPacketDialog newInstance() {
        return new NewcomerCashPacketDialog();
    }

    /**
     * Must be set before the button is tapped, because the handler calls the listener directly.
     */
    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("新人红包")
                .setMessage("新人专享红包，打开领取")
                .setPositiveButton("打开", (dialog, which) -> {
                    // Read at tap time, not when the dialog is built, so signing in while the
                    // dialog shows changes which callback runs.
                    if (Constants.isLogin()) {
                        onOpenListener.opened();
                    } else {
                        onOpenListener.needLogin();
                    }
                })
                .create();
    }
}
