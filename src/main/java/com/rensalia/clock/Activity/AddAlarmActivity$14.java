package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alarm.app.tools.R;

/**
 * Opens the label dialog on each tap. The label changes only when the yes button is pressed; the
 * no button leaves labelText as it was.
 */
class LabelClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public LabelClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;

        Dialog dialog = new Dialog(addAlarmActivity);
        dialog.setContentView(R.layout.dialog_add_lable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout relNo, relYes;

        relNo = dialog.findViewById(R.id.relNo);
        relYes = dialog.findViewById(R.id.relYes);
        EditText etLabel = dialog.findViewById(R.id.etLable);

        // The text is stored exactly as typed, even when empty, and shown wrapped in quotes. For
        // example, wake up is shown as "wake up", and an empty entry shows two quote marks.
        relYes.setOnClickListener(v12 -> {
            addAlarmActivity.labelText = etLabel.getText().toString();
            String formattedLabel = "\"" + addAlarmActivity.labelText + "\"";
            addAlarmActivity.binding.tvLabelName.setText(formattedLabel);
            dialog.dismiss();
        });
        relNo.setOnClickListener(v13 -> dialog.dismiss());
        dialog.show();
    }
}
