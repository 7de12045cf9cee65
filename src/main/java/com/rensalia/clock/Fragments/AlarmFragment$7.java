package com.rensalia.clock.Fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the label dialog; closes it without changing anything.
 */
class AlarmFragment$7 implements View.OnClickListener {
    public final Dialog dialog;

    public AlarmFragment$7(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
