/*
 * Turns each row action of the alarm list into a change to one AlarmRecModel. The record is
 * changed in memory, written to RecordDatabase either directly or through
 * AlarmFragment.saveRecordChange, and its row in the static recordAdapter is refreshed. Actions
 * that need input first open a picker, dialog or activity, and a listener or result handler
 * completes the change later, as ScheduleDateListener does for the schedule date. Changes that
 * affect when an alarm rings first cancel the record's snooze, and some reschedule through the
 * fragment's alarmManager.
 */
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
 * Handles row actions from the adapter by the name in action. subAction and value carry extra
 * values, such as "RemoveDay" and the day name. Some branches use the captured list and others the
 * static records, which a later read may replace.
 */
class RecordClickHandler implements AlarmClickInterface {
    /**
     * The fragment whose static records, adapter, alarm manager and dialogs every branch uses.
     */
    public final AlarmFragment fragment;
    /**
     * The list the adapter was built with. Branches that index it assume it holds the same rows,
     * at the same positions, as AlarmFragment.records.
     */
    public final ArrayList records;

    public RecordClickHandler(AlarmFragment alarmFragment, ArrayList records) {
        this.fragment = alarmFragment;
        this.records = records;
    }

    @Override // com.rensalia.clock.interfaces.AlarmClickInterface
    public void onAlarmClicked(int position, String action, String subAction, String value) {
        String days;
        AlarmFragment alarmFragment = this.fragment;
        ArrayList arrayList = this.records;
        if (action.equals("DaysSelection")) {
            // Any running snooze is cancelled before the days change.
            AlarmFragment.cancelRecordSnooze(position, alarmFragment, action);
            if (subAction.equals("RemoveDay")) {
                // A subAction of "RemoveDay" takes value out of the record's days text; any other
                // subAction adds value to it.
                days = CommonMethod.removeDayFromList(value, ((AlarmRecModel) AlarmFragment.records.get(position)).getDaysName());
            } else {
                // A days value equal to R.string.today is cleared before a weekday is added, so
                // the two are never combined.
                if (((AlarmRecModel) AlarmFragment.records.get(position)).getDaysName().equals(alarmFragment.getActivity().getResources().getString(R.string.today))) {
                    ((AlarmRecModel) AlarmFragment.records.get(position)).setDaysName("");
                }
                days = CommonMethod.addDayToDaysList(value, ((AlarmRecModel) AlarmFragment.records.get(position)).getDaysName());
            }
            ((AlarmRecModel) AlarmFragment.records.get(position)).setDaysName(days);
            // One database helper serves both the pause write and the days write below.
            RecordDatabase recordDatabase = new RecordDatabase(alarmFragment.getActivity());
            // With a schedule date set, having days turns it into a pause running from today to
            // the scheduled date. Removing the last day clears the pause.
            if (!((AlarmRecModel) AlarmFragment.records.get(position)).getScheduleDate().isEmpty()) {
                if (!((AlarmRecModel) AlarmFragment.records.get(position)).getDaysName().isEmpty()) {
                    String todayDate = CommonMethod.getCurrentDateText();
                    String scheduleDate = ((AlarmRecModel) AlarmFragment.records.get(position)).getScheduleDate();
                    String scheduleEnd = CommonMethod.getPreviousDayDate(scheduleDate);
                    // Joined with '-' into the same "start-end" form that PauseRangeListener
                    // writes.
                    String str4 = todayDate + "-" + scheduleEnd;
                    ((AlarmRecModel) AlarmFragment.records.get(position)).setPauseDuraration(str4);
                    recordDatabase.updateField(str4, "PauseDuration", ((AlarmRecModel) AlarmFragment.records.get(position)).getInsertId());
                } else {
                    ((AlarmRecModel) AlarmFragment.records.get(position)).setPauseDuraration("");
                    recordDatabase.updateField("", "PauseDuration", ((AlarmRecModel) AlarmFragment.records.get(position)).getInsertId());
                }
            }
            // The days are stored after the pause, so both fields are saved before the alarms are
            // rescheduled below.
            recordDatabase.updateField(days, "DaysSelection", ((AlarmRecModel) AlarmFragment.records.get(position)).getInsertId());
            // The adapter can be null before the list has been built. Passing the record as
            // payload lets the row bind only the change.
            RecyclerView.Adapter adapter = AlarmFragment.recordAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(position, (AlarmRecModel) AlarmFragment.records.get(position));
            }
            // Every day is scheduled again, as saveRecordChange does, so each day's alarm carries
            // the current days.
            alarmFragment.alarmManager.cancelAllAlarms((AlarmRecModel) AlarmFragment.records.get(position));
            // Cancel then schedule: scheduling alone would leave alarms for days that were just
            // removed.
            alarmFragment.alarmManager.scheduleAlarm((AlarmRecModel) AlarmFragment.records.get(position));
            // Given the record's insert id, as saveRecordChange callers do elsewhere.
            alarmFragment.suggestNextAlarm(((AlarmRecModel) AlarmFragment.records.get(position)).getInsertId());
        } else if (action.equals("VibrationClick")) {
            // The flag is stored as text. Anything other than "true" (ignoring case) counts as
            // off, so it toggles to "true".
            if (Boolean.parseBoolean(((AlarmRecModel) arrayList.get(position)).getVibrationOn())) {
                ((AlarmRecModel) arrayList.get(position)).setVibrationOn("false");
            } else {
                ((AlarmRecModel) arrayList.get(position)).setVibrationOn("true");
            }
            // "VibrationClick" saves without the next-alarm toast.
            AlarmFragment.saveRecordChange(alarmFragment, position, ((AlarmRecModel) arrayList.get(position)).getVibrationOn(), action);
        } else if (action.equals("DeleteClick")) {
            // Called while the record is still at position, because the removal below shifts every
            // later row.
            AlarmFragment.cancelRecordSnooze(position, alarmFragment, action);
            // Alarms are cancelled and the row removed only if the database delete succeeds. The
            // range change renumbers the rows that follow.
            if (new RecordDatabase(alarmFragment.getActivity()).deleteRecord(((AlarmRecModel) AlarmFragment.records.get(position)).getInsertId())) {
                alarmFragment.alarmManager.cancelAllAlarms((AlarmRecModel) AlarmFragment.records.get(position));
                AlarmFragment.records.remove(position);
                RecyclerView.Adapter adapter2 = AlarmFragment.recordAdapter;
                if (adapter2 != null) {
                    adapter2.notifyItemRemoved(position);
                    // For example, deleting position 1 of five rows leaves four, so rows 1 to 3 (a
                    // count of 3) are rebound with their new positions.
                    AlarmFragment.recordAdapter.notifyItemRangeChanged(position, AlarmFragment.records.size() - position);
                }
                alarmFragment.updateEmptyState();
                if (AlarmFragment.records.size() == 0) {
                    View view = AlarmFragment.otherHeader;
                    // 0 is View.VISIBLE.
                    if (view != null && view.getVisibility() == 0) {
                        // 8 is View.GONE.
                        AlarmFragment.otherHeader.setVisibility(View.GONE);
                    }
                }
            }
        } else if (action.equals("AlarmSoundClick")) {
            // Stored so onActivityResult for code 103 can find the row by insert id.
            ConstantVal.selectedRecord = (AlarmRecModel) arrayList.get(position);
            // Without the permission, only the request is made, and the music picker is not
            // opened.
            if (CommonMethod.hasAudioPermission(alarmFragment.getActivity())) {
                Intent intent = new Intent(alarmFragment.getActivity(), SelectAlarmMusicActivity.class);
                intent.putExtra(ConstantVal.extraKey, ConstantVal.extraValue);
                alarmFragment.startActivityForResult(intent, 103);
            } else {
                alarmFragment.requestAudioPermission();
            }
        } else if (action.equals("AddTitleClick")) {
            // The label dialog gets the row position and ConstantVal.fromRecord, so it edits this
            // record and not the wake-up alarm.
            alarmFragment.showLabelDialog(position, ConstantVal.fromRecord);
        } else if (action.equals("SingleDateSelect")) {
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
            datePickerBuilder.setTitleText(alarmFragment.getActivity().getResources().getString(R.string.selectTheDateOfThe) + " " + ((AlarmRecModel) AlarmFragment.records.get(position)).getTime() + " " + alarmFragment.getActivity().getResources().getString(R.string.alarm));
            datePickerBuilder.setTitleText(alarmFragment.getActivity().getResources().getString(R.string.selectTheDateOfThe) + " " + ((AlarmRecModel) AlarmFragment.records.get(position)).getTime() + " " + alarmFragment.getActivity().getResources().getString(R.string.alarm));
            datePickerBuilder.setTheme(R.style.CustomMaterialDatePicker);
            datePickerBuilder.setCalendarConstraints(builder.build());
            MaterialDatePicker picker = datePickerBuilder.build();
            picker.show(alarmFragment.getActivity().getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
            // ScheduleDateListener reads AlarmFragment.records at position when the user confirms,
            // so the rows must not shift while the picker is open.
            picker.addOnPositiveButtonClickListener(new ScheduleDateListener(alarmFragment, position, picker));
        } else if (action.equals("PauseDuration")) {
            alarmFragment.showPauseDatePicker(position, ConstantVal.fromRecord);
        } else if (action.equals("RemoveScheduleDate")) {
            ((AlarmRecModel) arrayList.get(position)).setScheduleDate("");
            // saveRecordChange receives "" under "SingleDateSelect" to clear the stored date. The
            // pause text is left as it is.
            AlarmFragment.saveRecordChange(alarmFragment, position, "", "SingleDateSelect");
        } else if (action.equals("RemovePauseDuration")) {
            ((AlarmRecModel) arrayList.get(position)).setPauseDuraration("");
            AlarmFragment.saveRecordChange(alarmFragment, position, "", "PauseDuration");
        } else if (action.equals("RemovePauseAndSchedulr")) {
            ((AlarmRecModel) arrayList.get(position)).setPauseDuraration("");
            ((AlarmRecModel) arrayList.get(position)).setScheduleDate("");
            // One save under its own action name clears both fields, which were already cleared in
            // memory.
            AlarmFragment.saveRecordChange(alarmFragment, position, "", "RemovePauseAndSchedulr");
        } else if (action.equals("SelectTime")) {
            // The record's current time is passed, so the picker opens at it.
            alarmFragment.showTimePicker(position, ((AlarmRecModel) arrayList.get(position)).getTime(), ConstantVal.fromRecord);
        } else if (action.equals("OnOff")) {
            // value is "true" or "false". The snooze is cancelled before the flag is set.
            AlarmFragment.cancelRecordSnooze(position, alarmFragment, action);
            ((AlarmRecModel) arrayList.get(position)).setAlarmIsOn(value);
            // value is both set in memory and stored, so the two cannot differ.
            AlarmFragment.saveRecordChange(alarmFragment, position, value, "OnOff");
        } else if (action.equals("CancelSnoozing")) {
            // Cancelling the snooze of a one-off alarm, one with no days, also switches it off.
            if (((AlarmRecModel) arrayList.get(position)).getDaysName().isEmpty()) {
                ((AlarmRecModel) arrayList.get(position)).setAlarmIsOn("false");
            }
            // Only a one-off alarm has its on flag changed; an alarm with days stays on for its
            // next day.
            AlarmFragment.cancelRecordSnooze(position, alarmFragment, "CancelSnoozing");
        } else if (action.equals("ForExpandCollaps")) {
            RecordDatabase recordDatabase2 = new RecordDatabase(alarmFragment.getActivity());
            // Only one row stays expanded: the others are collapsed in memory, in the database and
            // on screen.
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                // Rows at other positions that are already collapsed are skipped, so no database
                // writes or rebinds are made for them.
                if (position != i2 && Boolean.parseBoolean(((AlarmRecModel) arrayList.get(i2)).getLayoutExpanded())) {
                    ((AlarmRecModel) arrayList.get(i2)).setLayoutExpanded("false");
                    AlarmFragment.recordAdapter.notifyItemChanged(i2, (AlarmRecModel) arrayList.get(i2));
                    recordDatabase2.updateField("false", "ForExpandCollaps", ((AlarmRecModel) arrayList.get(i2)).getInsertId());
                }
            }
            ((AlarmRecModel) arrayList.get(position)).setLayoutExpanded(value);
            // value is stored as given, so this row may be collapsed as well as expanded.
            recordDatabase2.updateField(value, "ForExpandCollaps", ((AlarmRecModel) arrayList.get(position)).getInsertId());
            AlarmFragment.recordAdapter.notifyItemChanged(position, (AlarmRecModel) arrayList.get(position));
            // Expanding or collapsing a row also opens EditAlarmActivity with that row's record
            // and position.
            Intent intent2 = new Intent(alarmFragment.getActivity(), EditAlarmActivity.class);
            // The row's record goes as the Serializable extra, the form the row tap sends.
            intent2.putExtra("arrayList", (Serializable) arrayList.get(position));
            intent2.putExtra("position", position);
            alarmFragment.startActivity(intent2);
        }
    }
}
