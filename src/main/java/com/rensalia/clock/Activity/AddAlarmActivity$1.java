package com.rensalia.clock.Activity;

import android.view.View;

/**
 * The close icon takes the same path as back, including the return to the main screen for launches
 * with type 2001.
 */
class CloseClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public CloseClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeScreen();
    }
}
