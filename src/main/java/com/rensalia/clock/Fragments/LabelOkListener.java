/*
 * Reads the typed title, closes the dialog, then writes the title either into the fragment's
 * wakeupAlarm and label view or into the record at position. The path is chosen by comparing from
 * with ConstantVal.fromRecord.
 */
package com.rensalia.clock.Fragments;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.ConstantVal;

/**
 * OK button of the label dialog. The dialog always closes, and an empty title changes nothing.
 * Both the wake-up and record paths save under "AddTitleClick", which skips the next-alarm toast.
 */
class LabelOkListener implements View.OnClickListener {
    public final AlarmFragment fragment;
    public final TextInputEditText tieTitle;
    public final Dialog dialog;
    public final String from;
    public final int position;

    public LabelOkListener(AlarmFragment alarmFragment, TextInputEditText textInputEditText, Dialog dialog, String from, int position) {
        this.fragment = alarmFragment;
        this.tieTitle = textInputEditText;
        this.dialog = dialog;
        this.from = from;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String title = this.tieTitle.getText().toString();
        this.dialog.dismiss();
        // Only the exact empty string is rejected; a title of spaces, such as " ", is saved as
        // typed.
        if (title.equals("")) {
            return;
        }
        boolean equals = this.from.equals(ConstantVal.fromRecord);
        AlarmFragment alarmFragment = this.fragment;
        if (!equals) {
            alarmFragment.wakeupAlarm.setTitle(title);
            // The header label is set directly, since the wake-up alarm is not a list row.
            alarmFragment.labelText.setText(title);
            alarmFragment.saveAlarm("AddTitleClick");
            return;
        }
        ((AlarmRecModel) AlarmFragment.records.get(this.position)).setTitle(title);
        AlarmFragment.saveRecordChange(alarmFragment, this.position, title, "AddTitleClick");
    }
}
