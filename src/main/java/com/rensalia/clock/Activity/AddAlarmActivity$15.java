package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Adapter.MinutesAdapter;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.MinutesModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.util.ArrayList;

/**
 * Works as a toggle. If a snooze length is already set, the tap clears it and sets isAlarmSnooze
 * to "false". Otherwise it opens the minutes dialog to pick one.
 */
class SnoozeClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public SnoozeClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;
        if (!addAlarmActivity.sNoozeMinu.isEmpty()) {
            addAlarmActivity.sNoozeMinu = "";
            addAlarmActivity.sNoozeMinuTxt = "";
            addAlarmActivity.isAlarmSnooze = "false";
            Log.d("dsfsaa", "ivAddSnoozeTime:isAlarmSnooze:- " + Boolean.parseBoolean(addAlarmActivity.isAlarmSnooze));
            // sNoozeMinu was just emptied, so this clears the shown snooze text.
            addAlarmActivity.binding.tvSnoozeTime.setText(addAlarmActivity.sNoozeMinu);
            addAlarmActivity.binding.ivAddSnoozeTime.setImageResource(R.drawable.ic_add_circle_outline_white);
        } else {
            final Dialog alertDialog = CommonMethod.createWrappedDialog(addAlarmActivity, R.layout.dlg_minutes);
            alertDialog.show();
            RecyclerView rvMin = alertDialog.findViewById(R.id.rvMinutes);
            TextView tvDlgTitle = alertDialog.findViewById(R.id.tvTitleD);
            TextView tvDlgCancel = alertDialog.findViewById(R.id.tvCancelD);

            tvDlgTitle.setText(addAlarmActivity.getResources().getString(R.string.snoozeLength));

            ArrayList<MinutesModel> arrList = CommonMethod.buildMinutesList(addAlarmActivity);
            AlarmRecModel model = ConstantVal.editAlarmModel;
            // The highlighted row comes from the saved "SnoozMinuts" preference, not from the
            // snooze value of this alarm.
            int selectedPos = AppPreference.getInt("SnoozMinuts");

            tvDlgCancel.setOnClickListener(new DismissClickListener(alertDialog));

            rvMin.setAdapter(new MinutesAdapter(addAlarmActivity, selectedPos, arrList, new MinuteSelectListener(addAlarmActivity, alertDialog)));

            rvMin.setLayoutManager(new LinearLayoutManager(addAlarmActivity, RecyclerView.VERTICAL, false));
        }
    }
}
