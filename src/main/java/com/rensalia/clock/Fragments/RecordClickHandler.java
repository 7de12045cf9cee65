package com.rensalia.clock.Fragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.rensalia.clock.Activity.EditAlarmActivity;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.interfaces.AlarmClickInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Handles row actions from the adapter by the action name in str. str2 and str3 carry extra
 * values, such as "RemoveDay" and the day name. Some branches use the captured list and others the
 * static records, which a later read may replace.
 */
class RecordClickHandler implements AlarmClickInterface {
    public final AlarmFragment fragment;
    public final ArrayList records;

    public RecordClickHandler(AlarmFragment alarmFragment, ArrayList arrayList) {
        this.fragment = alarmFragment;
        this.records = arrayList;
    }

    @Override // com.rensalia.clock.interfaces.AlarmClickInterface
    public void onAlarmClicked(int i, String str, String str2, String str3) {
        String days;
        boolean equals = str.equals("DaysSelection");
        AlarmFragment alarmFragment = this.fragment;
        ArrayList arrayList = this.records;
        if (equals) {
            // Any running snooze is cancelled before the days change.
            AlarmFragment.cancelRecordSnooze(i, alarmFragment, str);
            if (str2.equals("RemoveDay")) {
                days = CommonMethod.removeDayFromList(str3, ((AlarmRecModel) AlarmFragment.records.get(i)).getDaysName());
            } else {
                // A days value equal to R.string.today is cleared before a weekday is added, so
                // the two are never combined.
                if (((AlarmRecModel) AlarmFragment.records.get(i)).getDaysName().equals(alarmFragment.getActivity().getResources().getString(R.string.today))) {
                    ((AlarmRecModel) AlarmFragment.records.get(i)).setDaysName("");
                }
                days = CommonMethod.addDayToDaysList(str3, ((AlarmRecModel) AlarmFragment.records.get(i)).getDaysName());
            }
            ((AlarmRecModel) AlarmFragment.records.get(i)).setDaysName(days);
            RecordDatabase recordDatabase = new RecordDatabase(alarmFragment.getActivity());
            // With a schedule date set, having days turns it into a pause running from today to
            // the scheduled date. Removing the last day clears the pause.
            if (!((AlarmRecModel) AlarmFragment.records.get(i)).getScheduleDate().isEmpty()) {
                if (!((AlarmRecModel) AlarmFragment.records.get(i)).getDaysName().isEmpty()) {
                    String todayDate = CommonMethod.getCurrentDateText();
                    String scheduleDate = ((AlarmRecModel) AlarmFragment.records.get(i)).getScheduleDate();
                    String scheduleEnd = CommonMethod.getPreviousDayDate(scheduleDate);
                    String str4 = todayDate + "-" + scheduleEnd;
                    ((AlarmRecModel) AlarmFragment.records.get(i)).setPauseDuraration(str4);
                    recordDatabase.updateField(str4, "PauseDuration", ((AlarmRecModel) AlarmFragment.records.get(i)).getInsertId());
                } else {
                    ((AlarmRecModel) AlarmFragment.records.get(i)).setPauseDuraration("");
                    recordDatabase.updateField("", "PauseDuration", ((AlarmRecModel) AlarmFragment.records.get(i)).getInsertId());
                }
            }
            recordDatabase.updateField(days, "DaysSelection", ((AlarmRecModel) AlarmFragment.records.get(i)).getInsertId());
            RecyclerView.Adapter adapter = AlarmFragment.recordAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(i, (AlarmRecModel) AlarmFragment.records.get(i));
            }
            // Every day is scheduled again, as saveRecordChange does, so each day's alarm carries
            // the current days.
            alarmFragment.alarmManager.cancelAllAlarms((AlarmRecModel) AlarmFragment.records.get(i));
            alarmFragment.alarmManager.scheduleAlarm((AlarmRecModel) AlarmFragment.records.get(i));
            alarmFragment.suggestNextAlarm(((AlarmRecModel) AlarmFragment.records.get(i)).getInsertId());
        } else if (str.equals("VibrationClick")) {
            if (Boolean.parseBoolean(((AlarmRecModel) arrayList.get(i)).getVibrationOn())) {
                ((AlarmRecModel) arrayList.get(i)).setVibrationOn("false");
            } else {
                ((AlarmRecModel) arrayList.get(i)).setVibrationOn("true");
            }
            // "VibrationClick" saves without the next-alarm toast.
            AlarmFragment.saveRecordChange(alarmFragment, i, ((AlarmRecModel) arrayList.get(i)).getVibrationOn(), str);
        } else if (str.equals("DeleteClick")) {
            AlarmFragment.cancelRecordSnooze(i, alarmFragment, str);
            // Alarms are cancelled and the row removed only if the database delete succeeds. The
            // range change renumbers the rows that follow.
            if (new RecordDatabase(alarmFragment.getActivity()).deleteRecord(((AlarmRecModel) AlarmFragment.records.get(i)).getInsertId())) {
                alarmFragment.alarmManager.cancelAllAlarms((AlarmRecModel) AlarmFragment.records.get(i));
                AlarmFragment.records.remove(i);
                RecyclerView.Adapter adapter2 = AlarmFragment.recordAdapter;
                if (adapter2 != null) {
                    adapter2.notifyItemRemoved(i);
                    AlarmFragment.recordAdapter.notifyItemRangeChanged(i, AlarmFragment.records.size() - i);
                }
                alarmFragment.updateEmptyState();
                if (AlarmFragment.records.size() == 0) {
                    View view = AlarmFragment.otherHeader;
                    if (view != null && view.getVisibility() == 0) {
                        // 8 is View.GONE.
                        AlarmFragment.otherHeader.setVisibility(8);
                    }
                }
            }
        } else if (str.equals("AlarmSoundClick")) {
            // Stored so onActivityResult for code 103 can find the row by insert id.
            ConstantVal.selectedRecord = (AlarmRecModel) arrayList.get(i);
            if (CommonMethod.hasAudioPermission(alarmFragment.getActivity())) {
                Intent intent = new Intent(alarmFragment.getActivity(), SelectAlarmMusicActivity.class);
                intent.putExtra(ConstantVal.extraKey, ConstantVal.extraValue);
                alarmFragment.startActivityForResult(intent, 103);
            } else {
                alarmFragment.requestAudioPermission();
            }
        } else if (str.equals("AddTitleClick")) {
            alarmFragment.showLabelDialog(i, ConstantVal.fromRecord);
        } else if (str.equals("SingleDateSelect")) {
            // Single-date picker with UTC midnight of today as the earliest allowed date.
            // ScheduleDateListener handles the result.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timeInMillis = calendar.getTimeInMillis();
            CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
            builder.setValidator(DateValidatorPointForward.from(timeInMillis));
            MaterialDatePicker.Builder datePickerBuilder = MaterialDatePicker.Builder.datePicker();
            datePickerBuilder.setTitleText(alarmFragment.getActivity().getResources().getString(R.string.selectTheDateOfThe) + " " + ((AlarmRecModel) AlarmFragment.records.get(i)).getTime() + " " + alarmFragment.getActivity().getResources().getString(R.string.alarm));
            datePickerBuilder.setTitleText(alarmFragment.getActivity().getResources().getString(R.string.selectTheDateOfThe) + " " + ((AlarmRecModel) AlarmFragment.records.get(i)).getTime() + " " + alarmFragment.getActivity().getResources().getString(R.string.alarm));
            datePickerBuilder.setTheme(R.style.CustomMaterialDatePicker);
            datePickerBuilder.setCalendarConstraints(builder.build());
            MaterialDatePicker picker = datePickerBuilder.build();
            picker.show(alarmFragment.getActivity().getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            picker.addOnPositiveButtonClickListener(new ScheduleDateListener(alarmFragment, i, picker));
        } else if (str.equals("PauseDuration")) {
            alarmFragment.showPauseDatePicker(i, ConstantVal.fromRecord);
        } else if (str.equals("RemoveScheduleDate")) {
            ((AlarmRecModel) arrayList.get(i)).setScheduleDate("");
            AlarmFragment.saveRecordChange(alarmFragment, i, "", "SingleDateSelect");
        } else if (str.equals("RemovePauseDuration")) {
            ((AlarmRecModel) arrayList.get(i)).setPauseDuraration("");
            AlarmFragment.saveRecordChange(alarmFragment, i, "", "PauseDuration");
        } else if (str.equals("RemovePauseAndSchedulr")) {
            ((AlarmRecModel) arrayList.get(i)).setPauseDuraration("");
            ((AlarmRecModel) arrayList.get(i)).setScheduleDate("");
            AlarmFragment.saveRecordChange(alarmFragment, i, "", "RemovePauseAndSchedulr");
        } else if (str.equals("SelectTime")) {
            alarmFragment.showTimePicker(i, ((AlarmRecModel) arrayList.get(i)).getTime(), ConstantVal.fromRecord);
        } else if (str.equals("OnOff")) {
            // str3 is "true" or "false". The snooze is cancelled before the flag is set.
            AlarmFragment.cancelRecordSnooze(i, alarmFragment, str);
            ((AlarmRecModel) arrayList.get(i)).setAlarmIsOn(str3);
            AlarmFragment.saveRecordChange(alarmFragment, i, str3, "OnOff");
        } else if (str.equals("CancelSnoozing")) {
            // Cancelling the snooze of a one-off alarm, one with no days, also switches it off.
            if (((AlarmRecModel) arrayList.get(i)).getDaysName().isEmpty()) {
                ((AlarmRecModel) arrayList.get(i)).setAlarmIsOn("false");
            }
            AlarmFragment.cancelRecordSnooze(i, alarmFragment, "CancelSnoozing");
        } else if (str.equals("ForExpandCollaps")) {
            RecordDatabase recordDatabase2 = new RecordDatabase(alarmFragment.getActivity());
            // Only one row stays expanded: the others are collapsed in memory, in the database and
            // on screen.
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (i != i2 && Boolean.parseBoolean(((AlarmRecModel) arrayList.get(i2)).getLayoutExpanded())) {
                    ((AlarmRecModel) arrayList.get(i2)).setLayoutExpanded("false");
                    AlarmFragment.recordAdapter.notifyItemChanged(i2, (AlarmRecModel) arrayList.get(i2));
                    recordDatabase2.updateField("false", "ForExpandCollaps", ((AlarmRecModel) arrayList.get(i2)).getInsertId());
                }
            }
            ((AlarmRecModel) arrayList.get(i)).setLayoutExpanded(str3);
            recordDatabase2.updateField(str3, "ForExpandCollaps", ((AlarmRecModel) arrayList.get(i)).getInsertId());
            AlarmFragment.recordAdapter.notifyItemChanged(i, (AlarmRecModel) arrayList.get(i));
            Intent intent2 = new Intent(alarmFragment.getActivity(), EditAlarmActivity.class);
            // The row's record goes as the Serializable extra, the form the row tap sends.
            intent2.putExtra("arrayList", (Serializable) arrayList.get(i));
            intent2.putExtra("position", i);
            alarmFragment.startActivity(intent2);
        }
    }
}
