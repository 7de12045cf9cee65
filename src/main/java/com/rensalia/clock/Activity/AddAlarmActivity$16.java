package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog. It serves as the cancel button of the snooze minutes dialog.
 */
class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
