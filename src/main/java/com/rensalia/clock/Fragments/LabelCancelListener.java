/*
 * Holds the label dialog it was built with and only dismisses it on click; any text typed into it
 * is discarded.
 */
package com.rensalia.clock.Fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the label dialog; closes it without changing anything.
 */
class LabelCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public LabelCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
