/*
 * Shows the alarm screen: a list of alarm records read from RecordDatabase on a background task,
 * plus an optional wake-up alarm header whose settings are stored as Gson JSON in AppPreference.
 * ReadRecordAsync fills the static records list and builds the adapter. If a wake-up alarm is
 * stored and enabled, it also binds the header views and routes their clicks to onClick. Wake-up
 * edits (days, vibration, sound, pause range, delete) change the WakeupAlarmModel, write it back
 * as JSON and reschedule through WakeupAlarmManager. Record edits go through the static helpers,
 * which update the database and CustomAlarmManager. After a schedule change, suggestNextAlarm
 * reads the stored alarm times and toasts how long until the next one.
 */
package com.rensalia.clock.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.Adapter.AlarmRecordAdapter;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.AlarmManager.WakeupAlarmManager;
import com.rensalia.clock.CustomView.ToastManager;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.interfaces.RefreshEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Text of the last toast shown by suggestNextAlarm, so the same text is not shown twice in a
     * row. It is reset to "" when no stored alarm times match the requested id, so the next match
     * shows again.
     */
    public String lastToastText = "";
    /**
     * Shared by every instance and by the static helpers, which index it by adapter position. It
     * is replaced each time ReadRecordAsync runs with an attached activity.
     */
    public static ArrayList<AlarmRecModel> records;

    //WakeUp Header

    public LinearLayout fullItem, labelHeader, moreOptions, headerSuggest, deleteLayout;
    /**
     * These header views, like the layouts declared above them, are assigned only in
     * ReadRecordAsync.onPostExecute, and only when a wake-up alarm is stored and enabled. Until
     * then they are null, so the handlers that touch them depend on the header having been bound.
     */
    public TextView suggestionText, labelText, timeText, amPmText, ringtoneText, manageText, datesDiffText, daysText;
    public ImageView arrowIcon, addDateIcon, labelIcon;
    public RadioButton vibrateButton;
    public Switch daysSwitch;
    public TextView sundayView, mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView;


    //ScrollView Alarm List
    public static AlarmRecordAdapter recordAdapter;
    /**
     * Looked up in onCreateView. updateEmptyState switches between recordContainer and
     * noAlarmContainer.
     */
    public LinearLayout wakeUpContainer, recordContainer, noAlarmContainer;
    public RecyclerView recyclerView;
    /**
     * Parsed from the stored JSON in onPostExecute and set to null when the header is deleted.
     * clearSnooze, suggestNextAlarm and updateEmptyState treat null as having no wake-up alarm.
     */
    public WakeupAlarmModel wakeupAlarm;


    public View rootView;

    public ImageView addRecButton;
    /**
     * Created in onCreateView. The static helpers reach it through their fragment argument.
     */
    public CustomAlarmManager alarmManager;
    /**
     * Static so NewRecordTimeListener and RecordClickHandler can show or hide these. They hold
     * views from the most recently read layout.
     */
    public static TextView snoozeInfo;
    public static TextView otherHeader;

    // Clears a running snooze of the record at the given position
    public static void cancelRecordSnooze(int position, AlarmFragment fragment, String action) {
        // The snooze flag is stored as a string, so parseBoolean is true only for "true" (any
        // case). For anything else the method does nothing. Otherwise the model is cleared and
        // persisted first, and then the scheduled snooze alarm is cancelled.
        if (Boolean.parseBoolean(((AlarmRecModel) records.get(position)).getIsSnooz())) {
            ((AlarmRecModel) records.get(position)).setIsSnooz("false");
            ((AlarmRecModel) records.get(position)).setSnoozTime("");
            new RecordDatabase(fragment.getActivity()).updateRecord((AlarmRecModel) records.get(position));
            // Only the "CancelSnoozing" action redraws the row here. With any other action the row
            // keeps its old look until something else rebinds it.
            if (action.equals("CancelSnoozing")) {
                if (recordAdapter != null) {
                    recordAdapter.notifyItemChanged(position, records.get(position));
                }
            }
            fragment.alarmManager.cancelSnoozeAlarm((AlarmRecModel) records.get(position));
        }
    }

    // Stores a changed value of a record and reschedules its alarms
    public static void saveRecordChange(AlarmFragment fragment, int position, String value, String action) {
        // The action string names the column that updateField writes, and the record's insert id
        // selects the row.
        new RecordDatabase(fragment.getActivity()).updateField(value, action, ((AlarmRecModel) records.get(position)).getInsertId());
        // An "OnOff" change is not redrawn here; every other action refreshes the row from the
        // in-memory record.
        if (!"OnOff".equals(action)) {
            if (recordAdapter != null) {
                recordAdapter.notifyItemChanged(position, records.get(position));
            }
        }
        CustomAlarmManager manager = fragment.alarmManager;
        AlarmRecModel model = (AlarmRecModel) records.get(position);
        if (model != null) {
            // Cancelling before scheduling means alarms set for the record's old values do not
            // stay alongside the new ones.
            manager.cancelAllAlarms(model);
            manager.scheduleAlarm(model);
        }
        // A title or vibration change still reschedules the record, but it shows no next-alarm
        // toast.
        if (!action.equals("AddTitleClick") && !action.equals("VibrationClick")) {
            fragment.suggestNextAlarm(((AlarmRecModel) records.get(position)).getInsertId());
        }
    }

    @Override
    public void onClick(View view) {
        // The picker opens one hour after the current time, wrapping past midnight with % 24: at
        // 23:40 it opens at 0:40, and at 09:05 it opens at 10:05.
        if (view.getId() == R.id.fabAddRec) {

            Calendar.getInstance();

            // The "HH:mm" format with Locale.ENGLISH gives two ASCII-digit fields that parseInt
            // can read, for example "09:05" becomes 9 and 5.
            String testTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
            String[] separate = testTime.split(":");
            int hours = Integer.parseInt(separate[0]);
            int minutes = Integer.parseInt(separate[1]);


            // The final false asks for 12-hour mode. NewRecordTimeListener receives the chosen time
            // and inserts a new record.
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.TimePickerTheme, new NewRecordTimeListener(this), (hours + 1) % 24, minutes, false);

            timePickerDialog.show();

        } else if (view.getId() == R.id.llFullItem) {
            // Toggles the header between collapsed and expanded. A selected arrow marks the
            // collapsed state, matching the collapsed start set in onPostExecute.
            boolean isExpanded = Boolean.parseBoolean(wakeupAlarm.getLayoutExpanded());
            if (isExpanded) {
                CommonMethod.animateCollapse(moreOptions);
                CommonMethod.animateCollapse(labelHeader);
                wakeupAlarm.setLayoutExpanded("false");
                arrowIcon.setSelected(true);
            } else {
                CommonMethod.expandView(moreOptions);
                CommonMethod.expandView(labelHeader);
                wakeupAlarm.setLayoutExpanded("true");

                arrowIcon.setSelected(false);
            }
        } else if (view.getId() == R.id.ivAddDate) {


            // With no pause range this opens the range picker. Otherwise it clears the range,
            // resets the icon and text, and saves. "remove PauseDuration" is not one of
            // saveAlarm's quiet actions, so a next-alarm toast follows.
            if (wakeupAlarm.getPauseDuraration().isEmpty()) {
                showPauseDatePicker(0, ConstantVal.fromWakeup);
            } else {
                wakeupAlarm.setPauseDuraration("");

                addDateIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
                datesDiffText.setText("");

                saveAlarm("remove PauseDuration");


                // The suggestion header only shows the pause range, so it is hidden once the range
                // is gone.
                if (headerSuggest.getVisibility() == View.VISIBLE) {
                    CommonMethod.collapseIfVisible(headerSuggest);
                }

            }


        } else if (view.getId() == R.id.tvAlarmRing) {

            // With audio permission the sound picker opens under code 102. Without it,
            // selectedRecord is cleared so onRequestPermissionsResult treats the request as the
            // wake-up sound and also uses code 102.
            if (CommonMethod.hasAudioPermission(getActivity())){
                Intent intent = new Intent(getActivity(), SelectAlarmMusicActivity.class);
                startActivityForResult(intent, 102);
            }else {
                ConstantVal.selectedRecord = null;
                requestAudioPermission();
            }

        } else if (view.getId() == R.id.rbVibrate) {

            // Flips the stored "true"/"false" string and the radio button together. saveAlarm
            // receives "VibrationClick", so it reschedules without a toast.
            boolean isVibrate = Boolean.parseBoolean(wakeupAlarm.getVibrationOn());
            if (isVibrate) {
                wakeupAlarm.setVibrationOn("false");
                vibrateButton.setChecked(false);
            } else {
                wakeupAlarm.setVibrationOn("true");
                vibrateButton.setChecked(true);
            }

            saveAlarm("VibrationClick");

        } else if (view.getId() == R.id.llDelete) {
            // The alarm is marked off and the enabled flag cleared before the JSON is written.
            // This way the stored copy records the off state, and ReadRecordAsync will not show
            // the header again.
            wakeupAlarm.setAlarmIsOn("false");
            AppPreference.putBoolean(ConstantVal.wakeupEnabledKey, false);

            if (wakeUpContainer.getVisibility() == View.VISIBLE) {
                wakeUpContainer.setVisibility(View.GONE);
            }

            Gson gson = new Gson();
            String storeAlarm = gson.toJson(wakeupAlarm);
            AppPreference.putString(ConstantVal.wakeupAlarmKey, storeAlarm);
            WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(getActivity());
            // Both the snooze alarm and the weekday alarms are cancelled, so nothing scheduled for
            // the wake-up alarm remains.
            wakeupAlarmManager.cancelSnoozeAlarm();
            wakeupAlarmManager.cancelWeekdayAlarms();
            // Must be nulled before updateEmptyState, which then counts only the records.
            wakeupAlarm = null;
            updateEmptyState();

        } else if (view.getId() == R.id.tvTime) {

            // Position 0 is not read for the wake-up alarm; fromWakeup tells
            // AlarmTimeChangeListener which alarm to change.
            showTimePicker(0, wakeupAlarm.getTime(), ConstantVal.fromWakeup);

        } else if (view.getId() == R.id.tvLabes) {

            showLabelDialog(0, ConstantVal.fromWakeup);

        } else if (view.getId() == R.id.ivLabelIcon) {

            showLabelDialog(0, ConstantVal.fromWakeup);

        } else if (view.getId() == R.id.tvSnoozeInfo) {

            // Tapping the "snoozing until" text cancels the wake-up snooze.
            clearSnooze();


        } else if (view.getId() == R.id.tvSunday) {

            // toggleDayView restyles the tapped view first, then selectDay changes the stored days
            // and schedules or cancels that day's alarm. Neither one removes the last remaining
            // day.
            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.sun));

        } else if (view.getId() == R.id.tvMonday) {

            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.mon));

        } else if (view.getId() == R.id.tvTuesDay) {

            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.tue));

        } else if (view.getId() == R.id.tvWednesDay) {

            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.wed));

        } else if (view.getId() == R.id.tvThursDay) {

            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.thu));

        } else if (view.getId() == R.id.tvFriday) {

            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.fri));

        } else if (view.getId() == R.id.tvSaturday) {

            toggleDayView(view);

            selectDay(getActivity().getResources().getString(R.string.sat));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the containers that exist whether or not the header does.
        rootView = inflater.inflate(R.layout.fragment_alarm, container, false);


        recyclerView = rootView.findViewById(R.id.rvAlarm);
        addRecButton = rootView.findViewById(R.id.fabAddRec);
        wakeUpContainer = rootView.findViewById(R.id.llWakeUpConataioner);
        recordContainer = rootView.findViewById(R.id.llAlaramRecordContainer);
        noAlarmContainer = rootView.findViewById(R.id.llNoAlarmContainer);

        // Starts with no record selected, so a later permission result is not taken for a stale
        // record.
        ConstantVal.selectedRecord = null;


        addRecButton.setOnClickListener(this);

        // The task's onPostExecute runs on the main thread after onCreateView returns, so
        // alarmManager below is already set by the time records and listeners use it.
        new ReadRecordAsync(rootView).execute();

        // Loads the stored list of alarm times into the shared ConstantVal field.
        ConstantVal.allAlarmMilliList = AppPreference.getTypedList(ConstantVal.allAlarmsKey);


        alarmManager = new CustomAlarmManager(getActivity());

        // Register the fragment to listen for events
        EventBus eventBus = EventBus.getDefault();
        boolean isRegistered;
        // EventBus.register throws if this subscriber is already registered, so registration
        // happens only when it is missing. Because onRefreshEvent is sticky, registering
        // immediately delivers the last RefreshEvent, if any was posted.
        synchronized (eventBus) {
            isRegistered = eventBus.isRegistered(this);
        }
        if (!isRegistered) {
            EventBus.getDefault().register(this);
        }


        return rootView;
    }


    /**
     * position is used only when from is ConstantVal.fromRecord. Focus and the keyboard are
     * requested right after show so the user can type at once. An empty title is ignored by
     * LabelOkListener.
     */
    public void showLabelDialog(int position, String from) {


        Dialog dialog = CommonMethod.createWrappedDialog(getActivity(), R.layout.dialog_add_label);

        dialog.show();


        TextInputEditText tieTitle = dialog.findViewById(R.id.tieTitle);
        tieTitle.requestFocus();
        tieTitle.setSelected(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(tieTitle, InputMethodManager.SHOW_IMPLICIT);

        // LabelCancelListener only needs the dialog. LabelOkListener also gets the field, the
        // source and the position so it can rename the right alarm.
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvOk = dialog.findViewById(R.id.tvOk);

        tvCancel.setOnClickListener(new LabelCancelListener(dialog));
        tvOk.setOnClickListener(new LabelOkListener(this, tieTitle, dialog, from, position));


    }


    /**
     * Opens a time picker preset from a 12-hour string such as "7:30 PM". AlarmTimeChangeListener
     * receives the chosen time for the wake-up alarm or the record at position.
     */
    public void showTimePicker(int position, String timeStr, String from) {

        int hour = 0, minute = 0;
        boolean isPM = false;

        Log.e("timePickerUpdateTime", "timePickerUpdateTime: check here our time :" + timeStr);

        // Parse the timeStr to extract hour, minute, and AM/PM
        String[] parts = timeStr.split(":");
        // The hour comes from before the colon, and the minute from the token after the colon up
        // to the space. A string without a colon or with non-numeric parts makes parseInt or the
        // index throw before any dialog appears.
        hour = Integer.parseInt(parts[0]);
        minute = Integer.parseInt(parts[1].split(" ")[0]);
        if (timeStr.toLowerCase(Locale.ROOT).endsWith("pm")) {
            isPM = true;
        }

        // Create a new TimePickerDialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.TimePickerTheme, new AlarmTimeChangeListener(position, this, from), hour, minute, false);

        // The dialog is first built with the raw 12-hour value and then corrected. "7:30 PM"
        // becomes 19:30, "12:15 AM" becomes 0:15, and "12:15 PM" stays 12:15.
        timePickerDialog.show();

        // Adjust the hour to 24-hour format if PM
        if (isPM && hour != 12) {
            timePickerDialog.updateTime(hour + 12, minute);
        } else if (!isPM && hour == 12) {
            timePickerDialog.updateTime(0, minute);
        } else {
            timePickerDialog.updateTime(hour, minute);
        }


    }


    /**
     * Reads all records off the main thread, then builds the adapter and, when a wake-up alarm is
     * stored and enabled, binds the header. The view passed in is the layout whose header views
     * are looked up.
     */
    public class ReadRecordAsync extends AsyncTask<Void, Void, ArrayList> {
        public final View view;

        public ReadRecordAsync(View view) {
            this.view = view;
        }

        @Override
        public ArrayList doInBackground(Void... voids) {

            // If the fragment is detached, an empty list is returned and the static records keep
            // their previous value.
            if (getActivity() == null) {
                return new ArrayList<>();
            } else {

                RecordDatabase recordDatabase = new RecordDatabase(getActivity());
                // The returned list is the same object stored in records, so the adapter and the
                // static helpers work on one list.
                records = recordDatabase.getAllRecords();
                return records;
            }
        }

        @Override
        public void onPostExecute(ArrayList _records) {
            // The task can finish after the fragment has left or the activity is gone. In that
            // case no view or adapter is touched.
            if (isAdded() && getActivity() != null) {
                if (!getActivity().isDestroyed()) {


                    // A new adapter replaces any earlier one. RecordListAttacher attaches it to the
                    // RecyclerView.
                    recordAdapter = new AlarmRecordAdapter(getActivity(), _records, new RecordClickHandler(AlarmFragment.this, _records));
                    // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                    // attacher at once, before the header is bound.
                    getActivity().runOnUiThread(new RecordListAttacher(AlarmFragment.this));


                    // The header appears only when JSON is stored and the enabled flag is true.
                    // Deleting the header clears the flag but leaves the JSON.
                    if (!AppPreference.getString(ConstantVal.wakeupAlarmKey).equals("") && AppPreference.getBoolean(ConstantVal.wakeupEnabledKey)) {
                        wakeUpContainer.setVisibility(View.VISIBLE);


                        fullItem = view.findViewById(R.id.llFullItem);
                        headerSuggest = view.findViewById(R.id.llHeaderSuggest);
                        suggestionText = view.findViewById(R.id.tvSuggetion);


                        labelHeader = view.findViewById(R.id.llLabelHeader);
                        labelText = view.findViewById(R.id.tvLabes);
                        timeText = view.findViewById(R.id.tvTime);
                        amPmText = view.findViewById(R.id.tvAmPm);
                        arrowIcon = view.findViewById(R.id.ivArrow);
                        daysSwitch = view.findViewById(R.id.swDays);

                        daysText = view.findViewById(R.id.tvDays);
                        moreOptions = view.findViewById(R.id.llMoreoptions);
                        manageText = view.findViewById(R.id.tvAlarmManage);
                        datesDiffText = view.findViewById(R.id.tvDatesDif);
                        addDateIcon = view.findViewById(R.id.ivAddDate);
                        ringtoneText = view.findViewById(R.id.tvAlarmRing);
                        vibrateButton = view.findViewById(R.id.rbVibrate);
                        // snoozeInfo and otherHeader are static, so each run points them at the
                        // views of this layout.
                        snoozeInfo = view.findViewById(R.id.tvSnoozeInfo);
                        deleteLayout = view.findViewById(R.id.llDelete);

                        sundayView = view.findViewById(R.id.tvSunday);
                        mondayView = view.findViewById(R.id.tvMonday);
                        tuesdayView = view.findViewById(R.id.tvTuesDay);
                        wednesdayView = view.findViewById(R.id.tvWednesDay);
                        thursdayView = view.findViewById(R.id.tvThursDay);
                        fridayView = view.findViewById(R.id.tvFriday);
                        saturdayView = view.findViewById(R.id.tvSaturday);

                        otherHeader = view.findViewById(R.id.tvOtherHeader);
                        labelIcon = view.findViewById(R.id.ivLabelIcon);


                        fullItem.setOnClickListener(AlarmFragment.this);
                        addDateIcon.setOnClickListener(AlarmFragment.this);
                        ringtoneText.setOnClickListener(AlarmFragment.this);
                        deleteLayout.setOnClickListener(AlarmFragment.this);
                        timeText.setOnClickListener(AlarmFragment.this);
                        labelText.setOnClickListener(AlarmFragment.this);
                        vibrateButton.setOnClickListener(AlarmFragment.this);

                        sundayView.setOnClickListener(AlarmFragment.this);
                        mondayView.setOnClickListener(AlarmFragment.this);
                        tuesdayView.setOnClickListener(AlarmFragment.this);
                        wednesdayView.setOnClickListener(AlarmFragment.this);
                        thursdayView.setOnClickListener(AlarmFragment.this);
                        fridayView.setOnClickListener(AlarmFragment.this);
                        saturdayView.setOnClickListener(AlarmFragment.this);
                        snoozeInfo.setOnClickListener(AlarmFragment.this);
                        labelIcon.setOnClickListener(AlarmFragment.this);


                        String myJson = AppPreference.getString(ConstantVal.wakeupAlarmKey);
                        Gson gson = new Gson();
                        wakeupAlarm = gson.fromJson(myJson, WakeupAlarmModel.class);

                        // The header always starts collapsed, whatever layoutExpanded was saved in
                        // the JSON.
                        wakeupAlarm.setLayoutExpanded("false");
                        arrowIcon.setSelected(true);
                        CommonMethod.animateCollapse(moreOptions);
                        CommonMethod.animateCollapse(labelHeader);

                        // splitTimeAndPeriod separates the clock digits (name) from the AM/PM part
                        // (value) for the two text views.
                        StrStrModel model = CommonMethod.splitTimeAndPeriod(wakeupAlarm.getTime());
                        timeText.setText(model.name);
                        amPmText.setText(model.value);
                        // When the days string equals the sunMonTue resource, the "every day" text
                        // is shown instead of the list.
                        if (wakeupAlarm.getDaysName().equals(getActivity().getResources().getString(R.string.sunMonTue))) {
                            daysText.setText(getActivity().getResources().getString(R.string.everyDay));
                        } else {
                            daysText.setText(wakeupAlarm.getDaysName());
                        }
                        updateDayViews(wakeupAlarm.getDaysName());

                        String name = CommonMethod.getRingtoneDisplayName(getActivity(), wakeupAlarm.getSoundName());
                        ringtoneText.setText(name);
                        boolean isVibrate = Boolean.parseBoolean(wakeupAlarm.getVibrationOn());
                        vibrateButton.setChecked(isVibrate);


                        updatePauseView(wakeupAlarm);

                        labelText.setText(wakeupAlarm.getTitle());

                        updateSuggestionVisibility();

                        // The snooze label is set only when a snooze time is stored. Otherwise its
                        // visibility is left as the layout has it.
                        if (!wakeupAlarm.getSnoozTime().isEmpty()) {
                            snoozeInfo.setVisibility(View.VISIBLE);
                            snoozeInfo.setText(getActivity().getResources().getString(R.string.snoozingUntil) + " " + wakeupAlarm.getSnoozTime());
                        }


                        //Other Alarm Header
                        if (records != null) {
                            // The header over the other alarms shows only when at least one record
                            // exists.
                            if (records.size() > 0) {
                                otherHeader.setVisibility(View.VISIBLE);
                            } else {
                                otherHeader.setVisibility(View.GONE);
                            }
                        } else {
                            otherHeader.setVisibility(View.GONE);
                        }

                        // Apply the switch state on the UI thread
                        if (isAdded() && getActivity() != null) {
                            // WakeupSwitchStateSetter sets the days switch from the model after
                            // the checks above.
                            getActivity().runOnUiThread(new WakeupSwitchStateSetter(AlarmFragment.this));
                        }


                        // An alarm that is off shows its time, AM/PM and days at half opacity.
                        if (Boolean.parseBoolean(wakeupAlarm.getAlarmIsOn())) {
                            timeText.setAlpha(1f);
                            amPmText.setAlpha(1f);
                            daysText.setAlpha(1f);
                        } else {
                            timeText.setAlpha(0.5f);
                            amPmText.setAlpha(0.5f);
                            daysText.setAlpha(0.5f);
                        }

                        // This is a click listener, not a checked-change listener, so setting the
                        // switch from code (WakeupSwitchStateSetter) does not save the alarm.
                        daysSwitch.setOnClickListener(new WakeupSwitchListener(AlarmFragment.this));


                    } else {
                        // With no header, the header fields keep whatever they held before, or
                        // stay null.
                        wakeUpContainer.setVisibility(View.GONE);
                    }

                    // Decides between the list and the empty placeholder once both the records and
                    // the header state are known.
                    updateEmptyState();

                }
            }

        }
    }


    // Styles each day view by whether the day is selected
    public void updateDayViews(String daysName) {


        // Handle selected days
        styleDayView(sundayView, daysName.contains(getActivity().getResources().getString(R.string.sun)));
        // Each day is selected when the days string contains that day's resource text, tested as a
        // substring.
        styleDayView(mondayView, daysName.contains(getActivity().getResources().getString(R.string.mon)));
        styleDayView(tuesdayView, daysName.contains(getActivity().getResources().getString(R.string.tue)));
        styleDayView(wednesdayView, daysName.contains(getActivity().getResources().getString(R.string.wed)));
        styleDayView(thursdayView, daysName.contains(getActivity().getResources().getString(R.string.thu)));
        styleDayView(fridayView, daysName.contains(getActivity().getResources().getString(R.string.fri)));
        styleDayView(saturdayView, daysName.contains(getActivity().getResources().getString(R.string.sat)));
    }

    /**
     * Uses three looks: selected while the alarm is on, selected while off (light fill), and not
     * selected (outline). The selected flag is also set so toggleDayView can read it.
     */
    public void styleDayView(TextView dayView, boolean isSelected) {
        if (isSelected) {

            if (Boolean.parseBoolean(wakeupAlarm.getAlarmIsOn())) {
                // Selected day style
                dayView.setBackground(getActivity().getResources().getDrawable(R.drawable.xml_selected_round));
                dayView.setTextColor(getActivity().getColor(R.color.dayTextSelectedColor));


            } else {
                dayView.setBackground(getActivity().getResources().getDrawable(R.drawable.xml_selected_light_round));
                dayView.setTextColor(getActivity().getColor(R.color.dayTextColor));
            }

            dayView.setSelected(true);
        } else {

            dayView.setBackground(getActivity().getResources().getDrawable(R.drawable.xml_outline_round));
            // Non-selected day style
            dayView.setTextColor(getActivity().getColor(R.color.dayTextColor));
            dayView.setSelected(false);


        }

    }


    /**
     * Only restyles the tapped view; selectDay changes the data. The days come from the model, or
     * from the selectedDaysKey preference when the model's string is empty.
     */
    public void toggleDayView(View view) {

        String selectedDays = "";

        if (!wakeupAlarm.getDaysName().isEmpty()) {
            selectedDays = wakeupAlarm.getDaysName();
        } else {
            selectedDays = AppPreference.getString(ConstantVal.selectedDaysKey);
        }

        // Assuming daysName is a comma-separated string like "Sun,Mon,Tue"
        String[] selectedDaysArray = selectedDays.split(",");

        TextView dayView = (TextView) view;

        // Check if the view is currently selected
        if (view.isSelected()) {

            // Deselect the day view and update background

            if (selectedDaysArray.length == 1) {
            } else {
                // When the tapped day is selected and is the only day listed, nothing changes, so
                // at least one day always stays selected. An empty string splits to one element
                // and counts as one day.
                view.setSelected(false);
                view.setBackground(getActivity().getResources().getDrawable(R.drawable.xml_outline_round));
                dayView.setTextColor(getActivity().getColor(R.color.dayTextColor));
            }

        } else {
            view.setSelected(true);

            // A newly selected day takes the strong style while the alarm is on and the light
            // style while it is off, matching styleDayView.
            if (Boolean.parseBoolean(wakeupAlarm.getAlarmIsOn())) {
                // Selected day style
                view.setBackground(getActivity().getResources().getDrawable(R.drawable.xml_selected_round));
                dayView.setTextColor(getActivity().getColor(R.color.dayTextSelectedColor));

            } else {
                view.setBackground(getActivity().getResources().getDrawable(R.drawable.xml_selected_light_round));
                dayView.setTextColor(getActivity().getColor(R.color.dayTextColor));

            }

        }
    }


    /**
     * Adds or removes one day from the wake-up days, stores the result, and schedules or cancels
     * only that day's alarm. It then shows the next-alarm toast for id 0, which suggestNextAlarm
     * uses for the wake-up alarm.
     */
    public void selectDay(String day) {


        String selectedDays = "";

        if (!wakeupAlarm.getDaysName().isEmpty()) {
            selectedDays = wakeupAlarm.getDaysName();
        } else {
            selectedDays = AppPreference.getString(ConstantVal.selectedDaysKey);
        }

        // Assuming daysName is a comma-separated string like "Sun,Mon,Tue"
        String[] selectedDaysArray = selectedDays.split(",");

        String prevDaysName = selectedDays;
        // A substring test, so with "Sun,Mon" a tap on Mon removes it, and with "Sun" a tap on Mon
        // adds it.
        boolean contains = prevDaysName.contains(day);
        if (contains) {
            // Removing the only day is refused here as well, matching toggleDayView leaving that
            // view selected.
            if (selectedDaysArray.length == 1) {
                return;
            }
            prevDaysName = CommonMethod.removeDayFromList(day, prevDaysName);
        } else {
            prevDaysName = CommonMethod.addDayToDaysList(day, prevDaysName);
        }


        // The new days are also kept under selectedDaysKey, the fallback read when the model's
        // days string is empty.
        AppPreference.putString(ConstantVal.selectedDaysKey, prevDaysName);
        if (prevDaysName.equals(getResources().getString(R.string.sunMonTue))) {
            daysText.setText(getResources().getString(R.string.everyDay));
        } else {
            daysText.setText(prevDaysName);
        }

        wakeupAlarm.setDaysName(prevDaysName);

        // The snooze is cleared before the JSON is written, so the stored copy has no stale snooze
        // time.
        clearSnooze();

        Gson gson = new Gson();
        String storeAlarm = gson.toJson(wakeupAlarm);
        AppPreference.putString(ConstantVal.wakeupAlarmKey, storeAlarm);
        WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(getActivity());
        // A day that was absent was just added and gets its alarm scheduled. A day that was
        // present was removed and its alarm is cancelled.
        if (!contains) {
            wakeupAlarmManager.scheduleDayAlarm(wakeupAlarm, day);
        } else {
            wakeupAlarmManager.cancelDayAlarm(wakeupAlarm, day);
        }

        suggestNextAlarm(0);
    }

    /**
     * Runs when the flag parses as true or is any non-empty string, which includes "false". It
     * then clears the stored snooze, hides the label, and cancels the wake-up snooze alarm. It
     * does nothing when there is no wake-up alarm.
     */
    public void clearSnooze() {
        if (wakeupAlarm != null) {
            if (Boolean.parseBoolean(wakeupAlarm.getIsSnooz()) || !wakeupAlarm.getIsSnooz().isEmpty()) {

                wakeupAlarm.setSnoozTime("");
                wakeupAlarm.setIsSnooz("false");

                snoozeInfo.setText("");
                if (snoozeInfo.getVisibility() == View.VISIBLE) {
                    snoozeInfo.setVisibility(View.GONE);
                }


                WakeupAlarmManager manager = new WakeupAlarmManager(getActivity());
                manager.cancelSnoozeAlarm();
            }
        }
    }


    /**
     * The list container shows when there is at least one record or a wake-up alarm. Otherwise the
     * empty placeholder shows.
     */
    public void updateEmptyState() {

        if (records.size() > 0 || wakeupAlarm != null) {
            noAlarmContainer.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
        } else {
            noAlarmContainer.setVisibility(View.VISIBLE);
            recordContainer.setVisibility(View.GONE);
        }
    }


    // Asks through the fragment, so that its onRequestPermissionsResult receives code 5010.
    public void requestAudioPermission() {
        // On API 33 and above the audio-media permission is requested; below that, external
        // storage read.
        requestPermissions(new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE}, 5010);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, the picker opens for the row set in selectedRecord with the extra set, and its
        // result returns under code 103; without a row it is the wake-up sound, code 102.
        if (requestCode == 5010) {
            if (grantResults.length > 0

                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(getActivity(), SelectAlarmMusicActivity.class);
                if (ConstantVal.selectedRecord == null) {
                    startActivityForResult(intent, 102);
                    return;
                }
                intent.putExtra(ConstantVal.extraKey, ConstantVal.extraValue);
                startActivityForResult(intent, 103);
            } else {
                // On denial nothing opens; the tap has no visible effect besides the log.
                Log.e("Permission", "Permission denied to read media storage");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 is the wake-up sound. The choice is read from ConstantVal.isChanged and
        // selectedMusic, not from the returned Intent, and an empty selection changes nothing.
        if (requestCode == 102) {

            Log.d("dsdssa", "onActivityResult: REQUEST_CODE_PICK_MUSIC");

            if (ConstantVal.isChanged) {
                if (!ConstantVal.selectedMusic.equals("")) {

                    String musicUri = ConstantVal.selectedMusic;

                    // The URI is also kept as the app-wide music preference. saveAlarm gets
                    // musicKey, so it reschedules without a toast.
                    AppPreference.putString(ConstantVal.musicKey, musicUri);

                    String name = CommonMethod.getRingtoneDisplayName(getActivity(), musicUri);
                    ringtoneText.setText(name);

                    wakeupAlarm.setSoundName(musicUri);
                    saveAlarm(ConstantVal.musicKey);
                }
            }

        } else if (requestCode == 103) {

            Log.d("dsdssa", "onActivityResult: Refres_Alarm_Code");

            // Code 103 is a record's sound. The record with the same insert id is replaced by the
            // returned copy and redrawn. selectedRecord is cleared only when a match is found and
            // the adapter exists.
            if (ConstantVal.isChanged && ConstantVal.selectedRecord != null) {
                for (int i = 0; i < records.size(); i++) {
                    if (((AlarmRecModel) records.get(i)).getInsertId() == ConstantVal.selectedRecord.getInsertId()) {
                        records.set(i, ConstantVal.selectedRecord);
                        if (recordAdapter != null) {
                            recordAdapter.notifyItemChanged(i, ConstantVal.selectedRecord);
                            ConstantVal.selectedRecord = null;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears any snooze, writes the model as JSON and reschedules it. A vibration, music or title
     * change then skips the next-alarm toast; any other action shows it for id 0.
     */
    public void saveAlarm(String isOnOff) {
        clearSnooze();
        Gson gson = new Gson();
        String myJson = gson.toJson(wakeupAlarm);
        AppPreference.putString(ConstantVal.wakeupAlarmKey, myJson);

        WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(getActivity());
        wakeupAlarmManager.scheduleAlarm(wakeupAlarm);


        if (isOnOff.equals("VibrationClick") || isOnOff.equals(ConstantVal.musicKey) || isOnOff.equals("AddTitleClick")) {
        }


        if (!isOnOff.equals("VibrationClick") && !isOnOff.equals(ConstantVal.musicKey) && !isOnOff.equals("AddTitleClick")) {
            suggestNextAlarm(0);
        }
    }


    /**
     * Sticky and delivered on the main thread. A refresh request re-reads the records into the
     * current layout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.refresh) {
            // Re-read the records when a refresh is requested
            new ReadRecordAsync(rootView).execute();
        }
    }

    /**
     * Unregisters so EventBus stops delivering to a destroyed fragment. It also cancels and drops
     * the shared toast so it does not outlive the screen.
     */
    @Override
    public void onDestroy() {
        // Unregister from receiving events when the fragment is destroyed
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (ToastManager.toast != null) {
            ToastManager.toast.cancel();
        }
        ToastManager.toast = null;

    }

    /**
     * Finds the next future alarm time stored for one alarm (id 0 for the wake-up alarm, otherwise
     * a record's insert id) and toasts the time until it, skipping repeats.
     */
    public void suggestNextAlarm(long insertId) {


        Log.i("suggestNextAlarmTime", "suggestNextAlarmTime: " + insertId);


        ArrayList<AllAlarmMilliModel> _allAlarms = new ArrayList<>();
        // Every stored alarm time carries the id of its owner. Only those matching insertId are
        // kept.
        ArrayList<AllAlarmMilliModel> allAlarms = AppPreference.getTypedList(ConstantVal.allAlarmsKey);

        for (int i = 0; i < allAlarms.size(); i++) {
            if (insertId == allAlarms.get(i).getItemId()) {
                _allAlarms.add(allAlarms.get(i));
            }
        }


        // With no stored times for this id there is nothing to suggest, and clearing lastToastText
        // lets the next real suggestion show.
        if (_allAlarms.size() == 0) {
            lastToastText = "";
            return;
        }


        // The pause range comes from the wake-up alarm for id 0. For a record it comes only from a
        // record with days and a non-empty range; otherwise it stays null.
        String pauseTime = null;
        if (insertId == 0) {
            if (wakeupAlarm != null) {
                pauseTime = wakeupAlarm.getPauseDuraration();
            }
        } else {
            if (records != null) {
                if (records.size() > 0) {
                    for (int i = 0; i < records.size(); i++) {
                        if (((AlarmRecModel) records.get(i)).getInsertId() == insertId) {
                            if (!((AlarmRecModel) records.get(i)).getDaysName().isEmpty()) {
                                if (!((AlarmRecModel) records.get(i)).getPauseDuraration().isEmpty()) {
                                    pauseTime = ((AlarmRecModel) records.get(i)).getPauseDuraration();
                                }
                            }

                        }
                    }
                }
            }
        }


        // Alarms falling into the pause duration are moved one week ahead
        ArrayList<Long> newList = new ArrayList<>();
        for (AllAlarmMilliModel alarm : _allAlarms) {
            // A time inside the pause range is pushed one week later: 7 * 24 * 60 * 60 * 1000 =
            // 604,800,000 ms, which still fits in an int.
            if (!CommonMethod.isWithinDateRange(alarm.getAlarmTimeMilli(), pauseTime)) {
                newList.add(alarm.getAlarmTimeMilli());
            } else {
                newList.add(alarm.getAlarmTimeMilli() + (7 * 24 * 60 * 60 * 1000));
            }
        }

        long currentTime = System.currentTimeMillis();
        long nextAlarmTimeMillis = Long.MAX_VALUE;

        // Keeps the earliest time after now. For times now+2h, now−1h and now+30m, the result is
        // now+30m.
        for (long alarmTimeMillis : newList) {
            if (alarmTimeMillis > currentTime && alarmTimeMillis < nextAlarmTimeMillis) {
                nextAlarmTimeMillis = alarmTimeMillis;
            }
        }

        // If every time is in the past, Long.MAX_VALUE remains and no toast is shown.
        if (Long.MAX_VALUE != nextAlarmTimeMillis) {

            String text = CommonMethod.formatTimeUntilAlarm(nextAlarmTimeMillis, getActivity());


            // Repeated identical text is skipped. A new toast first cancels the one in
            // ToastManager, so only one is on screen.
            if (!lastToastText.equals(text)) {
                lastToastText = text;

                Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                if (ToastManager.toast != null) {
                    ToastManager.toast.cancel();
                }
                ToastManager.toast = toast;
                toast.show();

            }

        }


    }


    /**
     * The suggestion header can show only while the alarm is on and has a pause range. In that
     * case updatePauseHeader decides; in every other case it is hidden.
     */
    public void updateSuggestionVisibility() {
        boolean on = Boolean.parseBoolean(wakeupAlarm.getAlarmIsOn());
        if (on) {
            if (wakeupAlarm.getPauseDuraration().isEmpty()) {
                CommonMethod.collapseIfVisible(headerSuggest);
            } else {
                updatePauseHeader();
            }
        } else {
            CommonMethod.collapseIfVisible(headerSuggest);
        }
    }

    /**
     * Opens a date-range picker for the pause of a record (ConstantVal.fromRecord) or of the
     * wake-up alarm. PauseRangeListener stores the chosen range.
     */
    public void showPauseDatePicker(int position, String from) {

        // Today at midnight UTC is the earliest allowed day, because MaterialDatePicker selections
        // are UTC milliseconds. DateValidatorPointForward allows that day and later.
        Calendar calendarConstraintsBuilder = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendarConstraintsBuilder.set(Calendar.HOUR_OF_DAY, 0);
        calendarConstraintsBuilder.set(Calendar.MINUTE, 0);
        calendarConstraintsBuilder.set(Calendar.SECOND, 0);
        calendarConstraintsBuilder.set(Calendar.MILLISECOND, 0);
        long today = calendarConstraintsBuilder.getTimeInMillis();
        CalendarConstraints.Builder calendarBuilder = new CalendarConstraints.Builder();
        calendarBuilder.setValidator(DateValidatorPointForward.from(today));

        MaterialDatePicker.Builder datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker();

        // The title names the time and days of the chosen record, or of the wake-up alarm.
        if (from.equals(ConstantVal.fromRecord)) {
            datePickerBuilder.setTitleText(getActivity().getResources().getString(R.string.selectTheDateToPauseYourAlarm) + " " + ((AlarmRecModel) records.get(position)).getTime() + " " + getActivity().getResources().getString(R.string.on) + " " + ((AlarmRecModel) records.get(position)).getDaysName());

        } else {
            datePickerBuilder.setTitleText(getActivity().getResources().getString(R.string.selectTheDateToPauseYourAlarm) + " " + wakeupAlarm.getTime() + " " + getActivity().getResources().getString(R.string.on) + " " + wakeupAlarm.getDaysName());
        }

        datePickerBuilder.setTheme(R.style.CustomMaterialDatePicker);
        datePickerBuilder.setCalendarConstraints(calendarBuilder.build());
        MaterialDatePicker picker = datePickerBuilder.build();


        picker.show(getActivity().getSupportFragmentManager(), "DATE_PICKER");

        // Added right after show. PauseRangeListener runs when the positive button confirms a
        // range.
        picker.addOnPositiveButtonClickListener(new PauseRangeListener(position, this, from));
    }


    /**
     * Updates the pause row only when the alarm has days. With a range, the icon becomes "remove"
     * and the text shows either the short range or "now" up to the range's end date, depending on
     * isDateRangeExpired. Without a range, the add icon and the pause label return.
     */
    public void updatePauseView(WakeupAlarmModel alarm) {

        if (!alarm.getDaysName().isEmpty()) {
            if (!alarm.getPauseDuraration().isEmpty()) {
                addDateIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_remove_circle_outline));

                if (CommonMethod.isDateRangeExpired(alarm.getPauseDuraration())) {
                    datesDiffText.setText(CommonMethod.formatShortDateRange(alarm.getPauseDuraration()));

                } else {
                    String time = CommonMethod.formatDayMonth(CommonMethod.getRangeEndDate(alarm.getPauseDuraration()));
                    datesDiffText.setText(getActivity().getResources().getString(R.string.now) + " - " + time);

                }

            } else {
                datesDiffText.setText("");
                addDateIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
                manageText.setText(getActivity().getResources().getString(R.string.pause_alarm));
            }
        }
    }


    /**
     * Compares today with the pause range and shows or hides the "paused from" header.
     */
    public void updatePauseHeader() {

        Arrays.asList(wakeupAlarm.getDaysName().split(","));

        if (!wakeupAlarm.getPauseDuraration().isEmpty()) {

            String todayDateStr = CommonMethod.getCurrentDateText();
            String targetDateRange = wakeupAlarm.getPauseDuraration();
            // Both today's date and the two range ends are parsed as "dd MMM yyyy" in the default
            // locale. The range is expected as two such dates separated by "-".
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String todayDateStr2 = "Error";
            try {
                // Parse the today date
                Date todayDate = dateFormat.parse(todayDateStr);

                // Parse the lower and upper dates of the target range
                String[] parts = targetDateRange.split("-");
                Date lowerDate = dateFormat.parse(parts[0].trim());
                Date upperDate = dateFormat.parse(parts[1].trim());

                // Check if today date is between lower and upper dates

                if (todayDate.before(lowerDate)) {
                    // Before the start gives "Before", after the end gives "After", and any day
                    // from start to end inclusive gives "Equal".
                    todayDateStr2 = "Before";
                } else if (todayDate.before(lowerDate) || todayDate.after(upperDate)) {
                    todayDateStr2 = "After";
                } else {

                    todayDateStr2 = "Equal";
                }
            } catch (ParseException e) {
                // Handle the parse exception
                e.printStackTrace();
                todayDateStr2 = "Error";
            }


            Log.e("TodayDateIs", "manageHeaderSuggestion: check here pause todat date is " + todayDateStr2);
            // A pause that has not ended yet, whether upcoming or running, expands the header. A
            // past pause collapses it. On a parse error ("Error"), the header is left as it was.
            if (todayDateStr2.equals("Before") || todayDateStr2.equals("Equal")) {
                CommonMethod.expandIfHidden(headerSuggest);

                suggestionText.setText(getActivity().getResources().getString(R.string.pausedFrom) + " " + CommonMethod.formatShortDateRange(wakeupAlarm.getPauseDuraration()));

            } else if (todayDateStr2.equals("After")) {
                CommonMethod.collapseIfVisible(headerSuggest);
            }

        } else {
            CommonMethod.collapseIfVisible(headerSuggest);
        }

    }


}
