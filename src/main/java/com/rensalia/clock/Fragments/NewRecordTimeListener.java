/*
 * Creates a new alarm record from a picked time. The row is inserted first to get its id, and then
 * the in-memory list, the list adapter, the section header and the scheduler are brought up to
 * date in that order. The fragment's state lives in static fields on AlarmFragment, so this
 * listener changes records, recordAdapter and otherHeader directly.
 */
package com.rensalia.clock.Fragments;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.alarm.app.tools.R;
import com.rensalia.clock.Adapter.AlarmRecordAdapter;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Handles the time chosen for a new record. It formats the time as "hh:mm a", inserts it,
 * collapses any expanded rows, appends the record, schedules it and shows the next-alarm toast.
 */
class NewRecordTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final AlarmFragment fragment;

    public NewRecordTimeListener(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar2.set(Calendar.MINUTE, minute);
        // Seconds are not zeroed here, but the "hh:mm a" string drops them anyway; for example,
        // 7:30 gives "07:30 AM".
        String format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar2.getTime());
        AlarmFragment alarmFragment = this.fragment;
        // Inserted with id 0. The list and the scheduler receive copies that carry the id returned
        // by insertRecord.
        AlarmRecModel alarmRecModel = new AlarmRecModel(0L, format, "", "", alarmFragment.getActivity().getResources().getString(R.string.default_fireflies), "true", "true", "false", "", "", "false", "", "");
        RecordDatabase recordDatabase = new RecordDatabase(alarmFragment.getActivity());
        // This return value becomes the id of every copy below; a failed insert would give -1.
        long insertId = recordDatabase.insertRecord(alarmRecModel);
        // records is static and may not exist yet when the first record is made.
        if (AlarmFragment.records == null) {
            AlarmFragment.records = new ArrayList();
        }
        // Collapse every expanded record before adding the new one
        for (int i4 = 0; i4 < AlarmFragment.records.size(); i4++) {
            if (Boolean.parseBoolean(((AlarmRecModel) AlarmFragment.records.get(i4)).getLayoutExpanded())) {
                ((AlarmRecModel) AlarmFragment.records.get(i4)).setLayoutExpanded("false");
                // Each collapse is also written to storage, so the list and the database agree.
                recordDatabase.updateField("false", "ForExpandCollaps", ((AlarmRecModel) AlarmFragment.records.get(i4)).getInsertId());
            }
        }
        AlarmFragment.records.add(new AlarmRecModel(insertId, format, "", "", alarmFragment.getActivity().getResources().getString(R.string.default_fireflies), "true", "true", "true", "", "", "false", "", ""));
        alarmFragment.updateEmptyState();
        // A new adapter is built when none exists or this is the first record. Otherwise the whole
        // list is refreshed.
        if (AlarmFragment.recordAdapter == null || AlarmFragment.records.size() == 1) {
            AlarmRecordAdapter alarmRecordAdapter = new AlarmRecordAdapter(alarmFragment.getActivity(), AlarmFragment.records, new RecordClickHandler(alarmFragment, AlarmFragment.records));
            AlarmFragment.recordAdapter = alarmRecordAdapter;
            // runOnUiThread posts RecordListAttacher, so the adapter is attached on the main
            // thread.
            alarmFragment.getActivity().runOnUiThread(new RecordListAttacher(alarmFragment));
        } else {
            AlarmFragment.recordAdapter.notifyDataSetChanged();
        }
        View view = AlarmFragment.otherHeader;
        // 0 is View.VISIBLE.
        if (view != null && view.getVisibility() != 0) {
            AlarmFragment.otherHeader.setVisibility(View.VISIBLE);
        }
        // The scheduler gets its own copy, built with the same values, not the list's object.
        alarmFragment.alarmManager.scheduleAlarm(new AlarmRecModel(insertId, format, "", "", alarmFragment.getActivity().getResources().getString(R.string.default_fireflies), "true", "true", "true", "", "", "false", "", ""));
        // Receives the new insertId, unlike the 0 the wake-up path passes.
        alarmFragment.suggestNextAlarm(insertId);
    }
}
