/*
 * Drives a bedtime and wakeup screen. The bedtime and wakeup settings (time, days, on flags,
 * sound, vibration) live in AppPreference, and the fragment shows them on cards and edits them
 * through two bottom sheets that are inflated once in onCreateView and reused on every open. Each
 * edit writes preferences first, then calls a scheduling method that builds a SleepTimeModel or
 * WakeupAlarmModel from those preferences and hands it to SleepTimeManager or WakeupAlarmManager.
 * The wakeup model is also saved as JSON under WAKEUP_ALARM_JSON, and syncWakeupAlarmFromPrefs
 * copies it back into the separate keys. The static binding is shared with the static helpers
 * showDate, updateUpcomingEvents and showSoundName, so they depend on onCreateView having assigned
 * it.
 */
package com.rensalia.clock.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alarm.app.tools.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.Activity.SleepSoundPlayActivity;
import com.rensalia.clock.AlarmManager.WakeupAlarmManager;
import com.rensalia.clock.BedTimeManager.SleepTimeManager;
import com.rensalia.clock.Model.SleepTimeModel;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Model.UpcomingEventModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.FragmentBadtimeBinding;
import com.rensalia.clock.databinding.LayDaysNameSelectionBinding;
import com.rensalia.clock.databinding.LayoutBedtimeBottomDlgBinding;
import com.rensalia.clock.databinding.LayoutWakeupBottomDlgBinding;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Every view is reached through the static binding or through the two sheet bindings. The sheet
 * bindings are assigned later in onCreateView than the card click listeners, which is fine because
 * those listeners only read them when a card is tapped.
 */
public class BedTimeFragment extends BaseFragment {

    /**
     * Static so the static helpers can reach the views without an instance. Each onCreateView
     * replaces it with the newly inflated layout, so the helpers always draw into the most
     * recently created view.
     */
    public static FragmentBadtimeBinding binding;
    /**
     * Set just before leaving for the permission dialog or the calendar app. onResume checks it
     * and clears it, so the events card is rebuilt once when the user comes back.
     */
    public boolean needsRefresh = false;
    /**
     * Loaded in onCreateView. The bedtime and wakeup time texts use semiBoldFont when their alarm
     * is on and mediumFont when it is off.
     */
    public Typeface regularFont;
    public Typeface mediumFont;
    public Typeface semiBoldFont;
    /**
     * Built in onCreateView from a view inflated without a parent. Each tap on the bedtime card
     * moves that same view into a new BottomSheetDialog, so its listeners are set only once.
     */
    public LayoutBedtimeBottomDlgBinding bedtimeDialogBinding;
    /**
     * Built the same way as the bedtime sheet and reused across every open of the wakeup card.
     */
    public LayoutWakeupBottomDlgBinding wakeupDialogBinding;

    /**
     * Inflates the layout and loads the fonts, wires the card clicks, then builds both sheets and
     * their listeners. It ends by choosing the intro or feature container from BEDTIME_ENABLED and
     * filling the sleep sound and events cards.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root itself.
        // Assigning the static field here makes it visible to the static helpers.
        binding = FragmentBadtimeBinding.inflate(inflater, container, false);

        regularFont = ResourcesCompat.getFont(getActivity(), R.font.poppins_regular);
        mediumFont = ResourcesCompat.getFont(getActivity(), R.font.poppins_medium);
        semiBoldFont = ResourcesCompat.getFont(getActivity(), R.font.poppins_semi_bold);

        View view = binding.getRoot();

        binding.tvGetStart.setOnClickListener(v -> {
            // BEDTIME_ENABLED is what later onCreateView calls and the 5001 result read to show
            // the feature container instead of the intro.
            AppPreference.putBoolean(ConstantVal.BEDTIME_ENABLED, true);
            // Times to start from, so the overview and the sheets never show or schedule an empty
            // time (the managers parse it as English "hh:mm a").
            if (AppPreference.getString(ConstantVal.BEDTIME_TIME).isEmpty()) AppPreference.putString(ConstantVal.BEDTIME_TIME, "10:00 PM");
            if (AppPreference.getString(ConstantVal.WAKEUP_TIME).isEmpty()) AppPreference.putString(ConstantVal.WAKEUP_TIME, "06:00 AM");
            // Runs after the defaults are stored, so the time texts split a real time.
            // scheduleWakeupAlarm and rescheduleSleepAlarms come next, and they read those same
            // stored times and days.
            setBedtimeEnabled(true);
            updateNextAlarmText();
            scheduleWakeupAlarm();
            rescheduleSleepAlarms();
        });

        // The reused sheet keeps whatever state it had when it was last closed. The day views,
        // switch and time text are therefore refreshed from preferences before every show.
        // BEDTIME_ALARM_ON picks the strong fill (on) or the light fill (off) for the selected
        // days.
        binding.llBedtime.setOnClickListener(v -> {
            LayDaysNameSelectionBinding days = bedtimeDialogBinding.weekNameItem;
            styleDayViews(
                    days.sundayText, days.mondayText, days.tuesdayText,
                    days.wednesdayText, days.thursdayText, days.fridayText,
                    days.saturdayText, AppPreference.getString(ConstantVal.BEDTIME_DAYS),
                    AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON)
            );
            bedtimeDialogBinding.swBedTimeD.setChecked(AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON));
            bedtimeDialogBinding.tvBedTimeD.setText(AppPreference.getString(ConstantVal.BEDTIME_TIME));

            // The sheet view is reused, so detach it from any previous dialog first
            View sheetView = bedtimeDialogBinding.getRoot();
            if (sheetView.getParent() != null) {
                ((ViewGroup) sheetView.getParent()).removeView(sheetView);
            }
            // A fresh dialog on every tap. The detach step above matters because the sheet view
            // may still belong to the previous dialog.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetTheme);
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
            // Once cancelable, back or an outside tap closes the sheet. The sheet view stays in
            // memory for the next open.
            bottomSheetDialog.setCancelable(true);
        });

        // Same refresh-then-show flow as the bedtime card, reading the WAKEUP_* keys. It also
        // shows the display name of the stored wakeup sound.
        binding.llWakeUp.setOnClickListener(v -> {
            LayDaysNameSelectionBinding days = wakeupDialogBinding.weekNameItem;
            styleDayViews(
                    days.sundayText, days.mondayText, days.tuesdayText,
                    days.wednesdayText, days.thursdayText, days.fridayText,
                    days.saturdayText, AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                    AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)
            );
            wakeupDialogBinding.swWakeupD.setChecked(AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON));
            wakeupDialogBinding.tvWakeUpTimeD.setText(AppPreference.getString(ConstantVal.WAKEUP_TIME));
            wakeupDialogBinding.tvSoundNameD.setText(CommonMethod.getRingtoneDisplayName(getActivity(), AppPreference.getString(ConstantVal.WAKEUP_SOUND_NAME)));

            // The sheet view is reused, so detach it from any previous dialog first
            View sheetView = wakeupDialogBinding.getRoot();
            if (sheetView.getParent() != null) {
                ((ViewGroup) sheetView.getParent()).removeView(sheetView);
            }
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetTheme);
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
            bottomSheetDialog.setCancelable(true);
        });


        // Inflated with no parent so it can be handed to a dialog on the first open without being
        // detached.
        View wakeupDlgView = getLayoutInflater().inflate(R.layout.layout_bedtime_bottom_dlg, null, false);

        bedtimeDialogBinding = LayoutBedtimeBottomDlgBinding.bind(wakeupDlgView);

        // These local copies of the day views are captured by the click lambdas below.
        LayDaysNameSelectionBinding laySetBedTimeDays = bedtimeDialogBinding.weekNameItem;

        TextView tvSunBedTime = laySetBedTimeDays.sundayText;
        TextView tvMonBedTime = laySetBedTimeDays.mondayText;
        TextView tvTueBedTime = laySetBedTimeDays.tuesdayText;
        TextView tvWedBedTime = laySetBedTimeDays.wednesdayText;
        TextView tvThruBedTime = laySetBedTimeDays.thursdayText;
        TextView tvHriBedTime = laySetBedTimeDays.fridayText;
        TextView tvSatBedTime = laySetBedTimeDays.saturdayText;


        // Each day tap runs two steps. toggleDaySelection flips the look of the view, then
        // toggleDayPreference rewrites BEDTIME_DAYS and schedules or cancels that day. The first
        // step takes the BEDTIME_DAYS key and the second takes BEDTIME_TIME, since each helper
        // tests a different key. Both read the days string before it changes, so both refuse
        // together to remove the last day. Example: with the stored days "Sun", tapping Sun
        // returns early in both, leaving the view and the preferences unchanged.
        laySetBedTimeDays.sundayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvSunBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.sun), ConstantVal.BEDTIME_TIME);

        });

        laySetBedTimeDays.mondayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvMonBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.mon), ConstantVal.BEDTIME_TIME);

        });

        laySetBedTimeDays.tuesdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvTueBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.tue), ConstantVal.BEDTIME_TIME);

        });

        laySetBedTimeDays.wednesdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvWedBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.wed), ConstantVal.BEDTIME_TIME);

        });

        laySetBedTimeDays.thursdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvThruBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.thu), ConstantVal.BEDTIME_TIME);

        });

        laySetBedTimeDays.fridayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvHriBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.fri), ConstantVal.BEDTIME_TIME);

        });

        laySetBedTimeDays.saturdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvSatBedTime, ConstantVal.BEDTIME_DAYS);
            toggleDayPreference(this, getString(R.string.sat), ConstantVal.BEDTIME_TIME);

        });

        // Inflated the same way as the bedtime sheet, with no parent.
        View wakeupDlgViewW = getLayoutInflater().inflate(R.layout.layout_wakeup_bottom_dlg, null, false);

        wakeupDialogBinding = LayoutWakeupBottomDlgBinding.bind(wakeupDlgViewW);

        LayDaysNameSelectionBinding laySetWeakUpDays = wakeupDialogBinding.weekNameItem;

        TextView tvSunWeakUP = laySetWeakUpDays.sundayText;
        TextView tvMonWeakUp = laySetWeakUpDays.mondayText;
        TextView tvTueWeakUp = laySetWeakUpDays.tuesdayText;
        TextView tvWedWeakUp = laySetWeakUpDays.wednesdayText;
        TextView tvThruWeakUp = laySetWeakUpDays.thursdayText;
        TextView tvHriWeakUp = laySetWeakUpDays.fridayText;
        TextView tvSatWeakUp = laySetWeakUpDays.saturdayText;



        // Same two-step toggle for the wakeup days, using WAKEUP_DAYS and WAKEUP_TIME. On this
        // side toggleDayPreference also rewrites WAKEUP_ALARM_JSON and schedules or cancels only
        // the tapped day.
        laySetWeakUpDays.sundayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvSunWeakUP, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.sun), ConstantVal.WAKEUP_TIME);

        });

        laySetWeakUpDays.mondayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvMonWeakUp, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.mon), ConstantVal.WAKEUP_TIME);

        });

        laySetWeakUpDays.tuesdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvTueWeakUp, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.tue), ConstantVal.WAKEUP_TIME);

        });

        laySetWeakUpDays.wednesdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvWedWeakUp, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.wed), ConstantVal.WAKEUP_TIME);

        });

        laySetWeakUpDays.thursdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvThruWeakUp, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.thu), ConstantVal.WAKEUP_TIME);

        });

        laySetWeakUpDays.fridayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvHriWeakUp, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.fri), ConstantVal.WAKEUP_TIME);

        });

        laySetWeakUpDays.saturdayText.setOnClickListener(v -> {
            toggleDaySelection(this, tvSatWeakUp, ConstantVal.WAKEUP_DAYS);
            toggleDayPreference(this, getString(R.string.sat), ConstantVal.WAKEUP_TIME);

        });

        // Flips the stored vibration flag and rebuilds the wakeup alarm, so the change reaches the
        // scheduled alarm and its JSON. The icon and the row do the same thing, so either tap
        // works.
        wakeupDialogBinding.ivVibrate.setOnClickListener(v -> {
            AppPreference.putBoolean(ConstantVal.WAKEUP_VIBRATION_ON,
                    !AppPreference.getBoolean(ConstantVal.WAKEUP_VIBRATION_ON));
            scheduleWakeupAlarm();
        });

        wakeupDialogBinding.llVibrate.setOnClickListener(v -> {
            AppPreference.putBoolean(ConstantVal.WAKEUP_VIBRATION_ON,
                    !AppPreference.getBoolean(ConstantVal.WAKEUP_VIBRATION_ON));
            scheduleWakeupAlarm();
        });

        // The switches store the on flag first, since scheduling and the texts read it from
        // preferences. Click listeners, so setChecked when a sheet opens changes nothing.
        wakeupDialogBinding.swWakeupD.setOnClickListener(v -> {
            AppPreference.putBoolean(ConstantVal.WAKEUP_ALARM_ON, wakeupDialogBinding.swWakeupD.isChecked());
            scheduleWakeupAlarm();
            // Called after scheduleWakeupAlarm has written WAKEUP_ALARM_JSON. It reads that model
            // back into the keys and redraws the wakeup texts with the new opacity and font.
            syncWakeupAlarmFromPrefs();
            updateNextAlarmText();
        });

        bedtimeDialogBinding.swBedTimeD.setOnClickListener(v -> {
            // With BEDTIME_ALARM_ON stored as false, rescheduleSleepAlarms cancels each selected
            // day. With true, it schedules each one.
            AppPreference.putBoolean(ConstantVal.BEDTIME_ALARM_ON, bedtimeDialogBinding.swBedTimeD.isChecked());
            rescheduleSleepAlarms();
            updateBedtimeTimeText();
            updateNextAlarmText();
        });

        // Request code 102 is the onActivityResult branch that saves WAKEUP_SOUND_NAME.
        wakeupDialogBinding.tvSoundNameD.setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), SelectAlarmMusicActivity.class), 102));

        // The picker opens at the current time, not at the stored bedtime, and uses a 12-hour
        // clock (the false argument). Picking 22:30 gives "10:30 PM" under an English default
        // locale.
        bedtimeDialogBinding.tvBedTimeD.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            new TimePickerDialog(getActivity(), (timePicker, hourOfDay, minute) -> {
                // The calendar keeps today's date and the current seconds; only the hour and
                // minute reach the formatted text.
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                String timeValue = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(picked.getTime());

                bedtimeDialogBinding.tvBedTimeD.setText(timeValue);

                // Must be stored before rescheduleSleepAlarms, which builds SleepTimeModel from
                // preferences rather than from timeValue.
                AppPreference.putString(ConstantVal.BEDTIME_TIME, timeValue);

                updateBedtimeTimeText();
                updateNextAlarmText();
                rescheduleSleepAlarms();
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
        });

        wakeupDialogBinding.tvWakeUpTimeD.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            new TimePickerDialog(getActivity(), (timePicker, hourOfDay, minute) -> {
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                // Formatted the same way as the bedtime text, so both keys hold "hh:mm a" strings.
                String timeValue = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(picked.getTime());

                wakeupDialogBinding.tvWakeUpTimeD.setText(timeValue);
                StrStrModel timeInfo = CommonMethod.splitTimeAndPeriod(timeValue);
                binding.tvWakeUpTime.setText(timeInfo.name); // Time "9:00"
                binding.tvWakeUpTType.setText(timeInfo.value); // AM/PM "AM"
                // Stored before scheduleWakeupAlarm, which copies WAKEUP_TIME into the model it
                // schedules and saves as JSON.
                AppPreference.putString(ConstantVal.WAKEUP_TIME, timeValue);
                scheduleWakeupAlarm();
                updateNextAlarmText();
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
        });

        // Request code 500 goes to the onActivityResult branch that stores SLEEP_SOUND_NAME and
        // redraws this card.
        binding.tvChooseSound.setOnClickListener(view12 -> {

            // The sound chooser lists the app's sleep sounds when opened for a sleep sound.
            Intent i = new Intent(getActivity(), SelectAlarmMusicActivity.class).putExtra(ConstantVal.MUSIC_SELECT_FROM, ConstantVal.FROM_SLEEP_SOUND);
            startActivityForResult(i, 500);
        });

        binding.ivPlay.setOnClickListener(view13 -> {

            // The player plays the sound chosen on this card.
            Intent i = new Intent(getActivity(), SleepSoundPlayActivity.class);
            startActivity(i);
        });


        // UPCOMING_EVENT_DISMISSED is checked first in updateUpcomingEvents, so the whole events
        // card is hidden now and on every later creation.
        binding.tvUComingNoThanks.setOnClickListener(view1 -> {
            AppPreference.putBoolean(ConstantVal.UPCOMING_EVENT_DISMISSED, true);
            updateUpcomingEvents(getActivity());
        });

        // Request code 103 asks for calendar access. needsRefresh makes onResume rebuild the card
        // when the screen returns, which switches it to the event list if access was granted.
        binding.tvUComingContinue.setOnClickListener(view12 -> {
            needsRefresh = true;
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR}, 103);
        });

        // Opens the calendar app's time view. needsRefresh reloads the events on return, so any
        // events added there are picked up.
        binding.tvOpenCalendar.setOnClickListener(view13 -> {
            needsRefresh = true;
            Uri uri = Uri.parse("content://com.android.calendar/time/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        // On a first run the flag reads false, so the intro container is shown until get started
        // is tapped.
        setBedtimeEnabled(AppPreference.getBoolean(ConstantVal.BEDTIME_ENABLED));

        // Both cards are rebuilt from preferences and the calendar on every creation of the view.
        showSoundName(getActivity());
        updateUpcomingEvents(getActivity());

        return view;
    }

    /**
     * Changes only the tapped view's selected state and look. The preferences are written by
     * toggleDayPreference. keyword picks which stored days list and which on flag to use. When the
     * view is already selected and the stored list has a single item, the method returns so at
     * least one day stays selected. A newly selected day gets the strong fill if that alarm is on
     * and the light fill if it is off, matching styleDayView.
     */
    public static void toggleDaySelection(BedTimeFragment fragment, View view, String keyword) {

        TextView dayTextView = (TextView) view;

        String selectedDays;

        if (keyword.equals(ConstantVal.BEDTIME_DAYS)) {
            selectedDays = AppPreference.getString(ConstantVal.BEDTIME_DAYS);
        } else {
            selectedDays = AppPreference.getString(ConstantVal.WAKEUP_DAYS);
        }
        // Example: "Sun,Mon" splits into 2 items, so either day can still be removed.
        String[] selectedItems  = selectedDays.split(",");


        if (dayTextView.isSelected()) {

            // Mirrors the single-day check in toggleDayPreference, so the view and the stored days
            // never disagree on the last day.
            if(selectedItems.length == 1){
                return;
            }
            dayTextView.setSelected(false);
            dayTextView.setBackground(fragment.getResources().getDrawable(R.drawable.xml_outline_round));
            dayTextView.setTextColor(fragment.getResources().getColor(R.color.dayTextColor));
        } else {

            dayTextView.setSelected(true);

            if (keyword.equals(ConstantVal.BEDTIME_DAYS)) {

                if (AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON)) {
                    dayTextView.setBackground(fragment.getResources().getDrawable(R.drawable.xml_selected_round));
                    dayTextView.setTextColor(fragment.getResources().getColor(R.color.dayTextSelectedColor));
                } else {
                    dayTextView.setBackground(fragment.getResources().getDrawable(R.drawable.xml_selected_light_round));
                    dayTextView.setTextColor(fragment.getResources().getColor(R.color.dayTextColor));
                }
            }else {
                if (AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)) {
                    dayTextView.setBackground(fragment.getResources().getDrawable(R.drawable.xml_selected_round));
                    dayTextView.setTextColor(fragment.getResources().getColor(R.color.dayTextSelectedColor));
                } else {
                    dayTextView.setBackground(fragment.getResources().getDrawable(R.drawable.xml_selected_light_round));
                    dayTextView.setTextColor(fragment.getResources().getColor(R.color.dayTextColor));
                }
            }
        }
   }

    /**
     * Shows the features and hides the intro when enabled, then refreshes the bedtime text,
     * re-syncs the wakeup keys from JSON and rebuilds the summary line. When disabled it only
     * swaps visibility and leaves scheduled alarms alone.
     */
    public final void setBedtimeEnabled(boolean enabled) {
        if (enabled) {
            binding.llBedTimeIntroContainer.setVisibility(View.GONE);
            binding.llBedTimeFeaturesContainer.setVisibility(View.VISIBLE);
            updateBedtimeTimeText();
            syncWakeupAlarmFromPrefs();
            updateNextAlarmText();
        } else {
            binding.llBedTimeIntroContainer.setVisibility(View.VISIBLE);
            binding.llBedTimeFeaturesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the stored bedtime with splitTimeAndPeriod into the time part and the AM/PM part.
     * Example: "10:00 PM" becomes "10:00" and "PM". Full opacity with semi-bold marks the alarm as
     * on; half opacity with medium marks it as off.
     */
    public final void updateBedtimeTimeText() {
        StrStrModel timeInfo = CommonMethod.splitTimeAndPeriod(
                AppPreference.getString(ConstantVal.BEDTIME_TIME));

        binding.tvBedtimeTime.setText(timeInfo.name);
        binding.tvBedtimeTType.setText(timeInfo.value);

        if (AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON)) {
            binding.tvBedtimeTime.setAlpha(1f);
            binding.tvBedtimeTType.setAlpha(1f);
            binding.tvBedtimeTime.setTypeface(semiBoldFont);
            binding.tvBedtimeTType.setTypeface(semiBoldFont);

        } else {
            binding.tvBedtimeTime.setAlpha(0.5f);
            binding.tvBedtimeTType.setAlpha(0.5f);
            binding.tvBedtimeTime.setTypeface(mediumFont);
            binding.tvBedtimeTType.setTypeface(mediumFont);
        }
    }

    /**
     * If JSON is stored, its fields overwrite the separate wakeup keys, so the saved model wins
     * over them. With no JSON the keys are left as they are. The on and vibration fields are
     * string booleans, and parseBoolean turns anything other than "true" (any case) into false.
     * The card texts are then drawn from the keys.
     */
    public final void syncWakeupAlarmFromPrefs() {

        if (!(AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON).isEmpty())){

            String json = AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON);

            Gson gson = new Gson();

            WakeupAlarmModel model = gson.fromJson(json, WakeupAlarmModel.class);

            AppPreference.putBoolean(ConstantVal.WAKEUP_ALARM_ON, Boolean.parseBoolean(model.getAlarmIsOn()));
            AppPreference.putString(ConstantVal.WAKEUP_TIME, model.getTime());
            AppPreference.putString(ConstantVal.WAKEUP_DAYS, model.getDaysName());
            AppPreference.putString(ConstantVal.WAKEUP_SOUND_NAME, model.getSoundName());
            AppPreference.putBoolean(ConstantVal.WAKEUP_VIBRATION_ON, Boolean.parseBoolean(model.getVibrationOn()));

        }

        StrStrModel timeInfo = CommonMethod.splitTimeAndPeriod(
                AppPreference.getString(ConstantVal.WAKEUP_TIME));

        binding.tvWakeUpTime.setText(timeInfo.name);
        binding.tvWakeUpTType.setText(timeInfo.value);

        if (AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)) {
            binding.tvWakeUpTime.setAlpha(1f);
            binding.tvWakeUpTType.setAlpha(1f);
            binding.tvWakeUpTime.setTypeface(semiBoldFont);
            binding.tvWakeUpTType.setTypeface(semiBoldFont);
        } else {
            binding.tvWakeUpTime.setAlpha(0.5f);
            binding.tvWakeUpTType.setAlpha(0.5f);
            binding.tvWakeUpTime.setTypeface(mediumFont);
            binding.tvWakeUpTType.setTypeface(mediumFont);
        }
    }


    /**
     * Builds the model from the current bedtime, on flag and full days string, whichever single
     * day is passed. Outcome by flags: both true schedules the day; sleepAlarmToggle true with
     * scheduleAlarm false cancels it; sleepAlarmToggle false always cancels.
     */
    public final void scheduleSleepAlarm(String day, boolean sleepAlarmToggle, boolean scheduleAlarm) {

        SleepTimeModel model = new SleepTimeModel(
                AppPreference.getString(ConstantVal.BEDTIME_TIME),
                String.valueOf(AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON)),
                AppPreference.getString(ConstantVal.BEDTIME_DAYS)
        );
        Gson gson = new Gson();

        SleepTimeManager sleepTimeManager;
            sleepTimeManager = new SleepTimeManager(getActivity());

        if (sleepAlarmToggle) {
            if (scheduleAlarm) {
                sleepTimeManager.scheduleSleepAlarm(model, day);
            } else {
                sleepTimeManager.cancelSleepAlarm(day);
            }
        } else {
            sleepTimeManager.cancelSleepAlarm(day);
        }
    }

    /**
     * Marks WAKEUP_ALARM_STARTED, builds the model from the wakeup keys, schedules it and saves it
     * as JSON. When JSON already exists, the title, pause duration, layout-expanded flag, snooze
     * flag and snooze time come from the stored model, while time, on flag, days, vibration and
     * sound come from the keys. The last constructor argument is always "false".
     */
    public final void scheduleWakeupAlarm() {
        if (!AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_STARTED)) {
            AppPreference.putBoolean(ConstantVal.WAKEUP_ALARM_STARTED, true);
        }

        WakeupAlarmModel model;

        WakeupAlarmManager wakeupAlarmManager;
        wakeupAlarmManager = new WakeupAlarmManager(getActivity());

        Gson gson = new Gson();
        // With no stored model, those kept fields start empty, or "false" for the flag fields.
        if (AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON).equals("")) {
            model = new WakeupAlarmModel("",
                    AppPreference.getString(ConstantVal.WAKEUP_TIME),
                    String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)),
                    AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                    "",
                    String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_VIBRATION_ON)),
                    AppPreference.getString(ConstantVal.WAKEUP_SOUND_NAME),
                    "false",
                    "false",
                    "",
                    "false"
            );
        } else {

            String json = (AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON));

            WakeupAlarmModel removedModel = gson.fromJson(json, WakeupAlarmModel.class);

            model = new WakeupAlarmModel(removedModel.getTitle(),
                    AppPreference.getString(ConstantVal.WAKEUP_TIME),
                    String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)),
                    AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                    removedModel.getPauseDuraration(),
                    String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_VIBRATION_ON)),
                    AppPreference.getString(ConstantVal.WAKEUP_SOUND_NAME),
                    removedModel.getLayoutExpanded(),
                    removedModel.getIsSnooz(),
                    removedModel.getSnoozTime(),
                    "false"
            );
        }

            wakeupAlarmManager.scheduleAlarm(model);
            // Saved after scheduling. syncWakeupAlarmFromPrefs and the wakeup branch of
            // toggleDayPreference both start from this JSON.
            AppPreference.putString(ConstantVal.WAKEUP_ALARM_JSON, gson.toJson(model));
    }

    /**
     * Parses a "dd MMM yyyy" string and reformats it into the day-of-month and short month name
     * for the events card header. Both formats use the default locale, so a string made the same
     * way in updateUpcomingEvents parses back.
     */
    public static void showDate(String ddMMMyyyy) {
        // split a "dd MMM yyyy" date into the day number and the month name
            DateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            Date date = null;
            try {
                date = inputFormat.parse(ddMMMyyyy);
            } catch (Exception e) {
                e.printStackTrace();
            }

            DateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
            DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());

            String day = dayFormat.format(date);
            String monthName = monthFormat.format(date);

        binding.tvMonthName.setText(monthName);
        binding.tvDate.setText(day);
    }

    /**
     * Shows one of three states. If dismissed, the card is hidden. Without READ_CALENDAR, the
     * prompt container is shown. With it, every event is read, those starting after now are kept,
     * those touching tomorrow are picked, and they are listed by start time. It is static and
     * draws through the static binding.
     */
    public static void updateUpcomingEvents(Activity activity) {
        if (AppPreference.getBoolean(ConstantVal.UPCOMING_EVENT_DISMISSED)) {
            binding.llUpcomingEventMainContainer.setVisibility(View.GONE);
        } else {
            binding.llUpcomingEventMainContainer.setVisibility(View.VISIBLE);

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED) {
                binding.llUpComingEventOFFContainer.setVisibility(View.GONE);
                binding.llUpComingEventOnContainer.setVisibility(View.VISIBLE);

                // Permission already granted, proceed to fetch events
                ArrayList<UpcomingEventModel> eventList = new ArrayList<>();

                Uri uri = CalendarContract.Events.CONTENT_URI;
                String[] projection = {
                        CalendarContract.Events._ID,
                        CalendarContract.Events.TITLE,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND
                };

                // There is no selection or sort order, so every event row the provider returns is
                // read and all filtering happens in memory below. A null cursor leaves the list
                // empty and leads to the no-event box.
                Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                        long start = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART));
                        long end = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND));

                        UpcomingEventModel model = new UpcomingEventModel(id, title, start, end);
                        eventList.add(model);
                    }
                    cursor.close();
                }

                // Step 1: Filter Upcoming Events
                ArrayList<UpcomingEventModel> upcomingEvents = new ArrayList<>();
                // Only events whose start is strictly after this moment go on; the tomorrow test
                // below sees no others.
                long currentTime = System.currentTimeMillis();
                for (UpcomingEventModel event : eventList) {
                    if (event.getStartMilii() > currentTime) {
                        upcomingEvents.add(event);
                    }
                }
                // Sorted ascending by start time.
                Collections.sort(upcomingEvents, new Comparator<UpcomingEventModel>() {
                    @Override
                    public int compare(UpcomingEventModel event1, UpcomingEventModel event2) {
                        return Long.compare(event1.getStartMilii(), event2.getStartMilii());
                    }
                });

// Step 2: Find Tomorrow's Date
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 1); // Add 1 day to get tomorrow
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                // Formatted in the default locale. showDate then sets the header to tomorrow's day
                // and month before any events are matched.
                String tomorrowDateStr = sdf.format(calendar.getTime());

                System.out.println("Tomorrow's date: " + tomorrowDateStr);
                showDate(tomorrowDateStr);

// Step 3: Filter Upcoming Events for Tomorrow's Date
                SimpleDateFormat displayFormat = new SimpleDateFormat("EEE, hh:mm a");

                ArrayList<UpcomingEventModel> tomorrowUpcomingEvents = new ArrayList<>();

                // The single-argument SimpleDateFormat also uses the default locale. Parsing the
                // date-only string gives local midnight at the start of tomorrow.
                SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd MMM yyyy");
                try {
                    Date tomorrowDate = dateOnlyFormat.parse(tomorrowDateStr);
                    long tomorrowStartMillis = tomorrowDate.getTime();

                    for (UpcomingEventModel event : upcomingEvents) {
                        SimpleDateFormat sdfEvent = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                        String startDate = sdfEvent.format(new Date(event.getStartMilii()));
                        String endDate = sdfEvent.format(new Date(event.getEndMilli()));

                        // An event matches if it starts tomorrow, ends tomorrow, or covers the
                        // start of tomorrow. Example: at 20:00, an event from 23:00 today to 01:00
                        // tomorrow passes the after-now filter; its start date is today, but its
                        // end date equals tomorrowDateStr, so it is listed.
                        if (tomorrowDateStr.equals(startDate) ||
                                tomorrowDateStr.equals(endDate) ||
                                (event.getStartMilii() <= tomorrowStartMillis && event.getEndMilli() >= tomorrowStartMillis)) {
                            tomorrowUpcomingEvents.add(event);
                        }
                    }

                    // The input was already sorted by start, so this keeps the same order.
                    Collections.sort(tomorrowUpcomingEvents, new Comparator<UpcomingEventModel>() {
                        @Override
                        public int compare(UpcomingEventModel o1, UpcomingEventModel o2) {
                            return Long.compare(o1.getStartMilii(), o2.getStartMilii());
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                LayoutInflater inflater = LayoutInflater.from(activity);
                // The method runs again on resume and on dismiss, so old rows are cleared before
                // rebuilding.
                binding.llEventsView.removeAllViews();  // Clear any existing views

                if (tomorrowUpcomingEvents.size() > 0) {

                    binding.llEventsView.setVisibility(View.VISIBLE);
                    binding.llNoEventBox.setVisibility(View.GONE);
                    for (UpcomingEventModel event : tomorrowUpcomingEvents) {
                        // Inflate a new view for each event
                        View eventView = inflater.inflate(R.layout.item_celender_event, binding.llEventsView, false);

                        // Get references to the views inside the layout
                        TextView tvEventName = eventView.findViewById(R.id.tvEventName);
                        TextView tvEventTime = eventView.findViewById(R.id.tvEventTime);

                        // Set text based on event data
                        tvEventName.setText(event.getTitle());
                        // Shows each end as weekday plus 12-hour time, for example "Mon, 09:00 AM
                        // - Mon, 10:00 AM".
                        tvEventTime.setText(displayFormat.format(new Date(event.getStartMilii())) + " - " +
                                displayFormat.format(new Date(event.getEndMilli())));

                        // Inflating with the parent and attachToRoot false gives LinearLayout
                        // params. The 16 is raw pixels, added above every row after the first.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) eventView.getLayoutParams();
                        if (binding.llEventsView.getChildCount() > 0) {  // Only add margin if it's not the first item
                            params.topMargin = 16;
                        }
                        eventView.setLayoutParams(params);

                        binding.llEventsView.addView(eventView);
                    }
                } else {
                    // No events for tomorrow, show the empty box
                    showDate(tomorrowDateStr);
                    binding.llNoEventBox.setVisibility(View.VISIBLE);
                    binding.llEventsView.setVisibility(View.GONE);
                }

            } else {
                // Permission not granted, show the prompt to enable events
                binding.llUpComingEventOFFContainer.setVisibility(View.VISIBLE);
                binding.llUpComingEventOnContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the summary text from the two on flags. When wakeup is on (with or without bedtime),
     * it joins calculateTimeDifference(bedtime, wakeup), a bullet, and the next alarm day that
     * findNextDayInList finds from WAKEUP_DAYS and WAKEUP_TIME, expanded by expandDayName. When
     * both are off it shows the turned-off text. With only bedtime on, the duration is followed by
     * the no-alarm text.
     */
    public final void updateNextAlarmText() {

        if (AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON) && AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)) {
            // Both alarms ON

            String timeOfSleep = CommonMethod.calculateTimeDifference(AppPreference.getString(ConstantVal.BEDTIME_TIME),AppPreference.getString(ConstantVal.WAKEUP_TIME));



            String nextDay = CommonMethod.findNextDayInList(getActivity(), AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                    AppPreference.getString(ConstantVal.WAKEUP_TIME));
            binding.tvScheduleDesc.setText(""+timeOfSleep+" \u2022 "+getResources().getString(R.string.nextAlarmOn)+""+ CommonMethod.expandDayName(nextDay));
        } else if (!AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON) && !AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)) {

            binding.tvScheduleDesc.setText(getResources().getString(R.string.turnedOff));

        } else if ( AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)) {

            String timeOfSleep = CommonMethod.calculateTimeDifference(AppPreference.getString(ConstantVal.BEDTIME_TIME),AppPreference.getString(ConstantVal.WAKEUP_TIME));

            String nextDay = CommonMethod.findNextDayInList(getActivity(), AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                    AppPreference.getString(ConstantVal.WAKEUP_TIME));

            binding.tvScheduleDesc.setText(""+ timeOfSleep + " \u2022 " + getResources().getString(R.string.nextAlarmOn) + CommonMethod.expandDayName(nextDay));


        } else {
            String timeOfSleep = CommonMethod.calculateTimeDifference(AppPreference.getString(ConstantVal.BEDTIME_TIME),AppPreference.getString(ConstantVal.WAKEUP_TIME));
            // only the bedtime alarm is ON
            binding.tvScheduleDesc.setText(""+ timeOfSleep + " \u2022 " + getResources().getString(R.string.noAlarmSet));
        }

    }

    /**
     * Hides the sleep sound card when SLEEP_SOUND_DISMISSED is set. Otherwise it shows the card.
     * With no stored sound, it shows the prompt and the "choose a sound" label; with one, it shows
     * the play row, the sound's display name and the "choose another sound" label.
     */
    public static void showSoundName(Activity activity) {
        if (AppPreference.getBoolean(ConstantVal.SLEEP_SOUND_DISMISSED)) {
            binding.llSleepSoundMainContainer.setVisibility(View.GONE);
        }else {

            if (binding.llSleepSoundMainContainer.getVisibility() != View.VISIBLE) {
                binding.llSleepSoundMainContainer.setVisibility(View.VISIBLE);
            }

            if (AppPreference.getString(ConstantVal.SLEEP_SOUND_NAME).isEmpty()) {
                binding.tvSoundOffDesc.setVisibility(View.VISIBLE);
                binding.llMusicPlayContainer.setVisibility(View.GONE);

                binding.tvChooseSound.setText(activity.getResources().getString(R.string.choose_a_sound));
            } else {

                binding.llMusicPlayContainer.setVisibility(View.VISIBLE);
                binding.tvSoundOffDesc.setVisibility(View.GONE);

                binding.tvChooseSound.setText(activity.getResources().getString(R.string.choose_another_sound));

                String ringtoneName = CommonMethod.getRingtoneDisplayName(activity, AppPreference.getString(ConstantVal.SLEEP_SOUND_NAME));

                binding.tvSleepSoundName.setText(ringtoneName);

    }
        }
    }

    /**
     * resultCode and data are not read. Sound picks arrive through ConstantVal.isSoundPicked and
     * pickedSoundName. Code 5001 re-applies the schedule and needs the host activity to be
     * MainActivityNew for the cast. Code 102 is the wakeup sound, and 500 is the sleep sound.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first, before the request code is checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5001) {

            // When bedtime is not enabled, a 5001 result does nothing.
            if (AppPreference.getBoolean(ConstantVal.BEDTIME_ENABLED)) {
                setBedtimeEnabled(AppPreference.getBoolean(ConstantVal.BEDTIME_ENABLED));
                updateNextAlarmText();
                scheduleWakeupAlarm();
                rescheduleSleepAlarms();

                ((MainActivityNew) getActivity()).binding.ivPermission.setVisibility(View.VISIBLE);
                ((MainActivityNew) getActivity()).binding.ivPermission.setEnabled(true);
            }
        } else if (requestCode == 102){

            // The chooser reports its pick through static ConstantVal fields rather than the
            // result Intent. A result with no pick, or an empty name, is ignored.
            if (ConstantVal.isSoundPicked && !(ConstantVal.pickedSoundName.equals(""))) {
                String soundName = ConstantVal.pickedSoundName;
                // Stored before scheduleWakeupAlarm, which copies WAKEUP_SOUND_NAME into the model
                // and the JSON.
                AppPreference.putString(ConstantVal.WAKEUP_SOUND_NAME, soundName);
                String ringtoneName = CommonMethod.getRingtoneDisplayName(getActivity(), soundName);
                wakeupDialogBinding.tvSoundNameD.setText(ringtoneName);
                scheduleWakeupAlarm();
            }

        } else if (requestCode == 500) {
            if (ConstantVal.isSoundPicked && !(ConstantVal.pickedSoundName.equals(""))) {
                String soundName = ConstantVal.pickedSoundName;
                Log.e("checkHereSoundName", "onActivityResult: check here sound names : "+soundName);
                String ringtoneName = CommonMethod.getRingtoneDisplayName(getActivity(), soundName);
                binding.tvSleepSoundName.setText(ringtoneName);
                // Stored before showSoundName, which rebuilds the whole card from
                // SLEEP_SOUND_NAME.
                AppPreference.putString(ConstantVal.SLEEP_SOUND_NAME, soundName);

                showSoundName(getActivity());
            }
        }
    }


    /**
     * Calls scheduleSleepAlarm once per day in BEDTIME_DAYS with scheduleAlarm true, so each day
     * is scheduled when BEDTIME_ALARM_ON is true and cancelled when it is false. Example:
     * "Mon,Tue" with the flag false gives cancelSleepAlarm("Mon") and then
     * cancelSleepAlarm("Tue").
     */
    public final void rescheduleSleepAlarms() {
        String selectedDaysString = AppPreference.getString(ConstantVal.BEDTIME_DAYS);
        String[] selectedDays = selectedDaysString.split(",");

        for (String day : selectedDays) {
            scheduleSleepAlarm(
                    day,
                    AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON),
                    true
            );
        }
    }

    /**
     * A keyword of BEDTIME_TIME selects the bedtime days; any other key selects the wakeup days. A
     * day already in the list is removed unless it is the only one, and a missing day is added.
     * The bedtime side saves the days and, only while that alarm is on, schedules or cancels the
     * tapped day. The wakeup side saves the days, refreshes the summary, rebuilds and saves the
     * wakeup JSON as scheduleWakeupAlarm does, then schedules or cancels the tapped day alone.
     */
    public static void toggleDayPreference(BedTimeFragment fragment, String day, String keyword) {

        String selectedDays;

        if (keyword.equals(ConstantVal.BEDTIME_TIME)) {
            selectedDays = AppPreference.getString(ConstantVal.BEDTIME_DAYS);
        } else {
            selectedDays = AppPreference.getString(ConstantVal.WAKEUP_DAYS);
        }
        String[] selectedItems  = selectedDays.split(",");

        // This is a substring test on the raw string. Example: "Sun" in "Sun,Mon" is true, so Sun
        // would be removed.
        boolean isActive = selectedDays.contains(day);

        String newDays;
        if (isActive) {
            if(selectedItems.length == 1 ) {
                return ;
            } else {

                newDays = CommonMethod.removeDayFromList(day, selectedDays);
            }
        } else {
            newDays = CommonMethod.addDayToDaysList(day, selectedDays);
        }

        if (keyword.equals(ConstantVal.BEDTIME_TIME)) {
            AppPreference.putString(ConstantVal.BEDTIME_DAYS, newDays);
            if (AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON)){

                // The guard means the flag passed here is true, so the third argument decides. A
                // newly added day (isActive false) is scheduled, and a removed day is cancelled.
                fragment.scheduleSleepAlarm(
                        day,
                        AppPreference.getBoolean(ConstantVal.BEDTIME_ALARM_ON),
                        !isActive
                );
            }
        } else {
            AppPreference.putString(ConstantVal.WAKEUP_DAYS, newDays);
            fragment.updateNextAlarmText();

            // True when the tapped day was just added, false when it was removed.
            boolean wakeupAlarmToggle = !isActive;

            Gson gson = new Gson();
            WakeupAlarmModel model;

            if (AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON).equals("")) {
                model = new WakeupAlarmModel("",
                        AppPreference.getString(ConstantVal.WAKEUP_TIME),
                        String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)),
                        AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                        "",
                        String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_VIBRATION_ON)),
                        AppPreference.getString(ConstantVal.WAKEUP_SOUND_NAME),
                        "false",
                        "false",
                        "",
                        "false"
                );
            } else {

                String json = (AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON));

                 WakeupAlarmModel removedModel = gson.fromJson(json, WakeupAlarmModel.class);

                model = new WakeupAlarmModel(removedModel.getTitle(),
                        AppPreference.getString(ConstantVal.WAKEUP_TIME),
                        String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_ALARM_ON)),
                        AppPreference.getString(ConstantVal.WAKEUP_DAYS),
                        removedModel.getPauseDuraration(),
                        String.valueOf(AppPreference.getBoolean(ConstantVal.WAKEUP_VIBRATION_ON)),
                        AppPreference.getString(ConstantVal.WAKEUP_SOUND_NAME),
                        removedModel.getLayoutExpanded(),
                        removedModel.getIsSnooz(),
                        removedModel.getSnoozTime(),
                        "false"
                );

            }


            // Saved before the manager call, so the stored JSON already holds the new days string.
            AppPreference.putString(ConstantVal.WAKEUP_ALARM_JSON, gson.toJson(model));

            WakeupAlarmManager wakeupAlarmManager = new WakeupAlarmManager(fragment.getActivity());

            if (wakeupAlarmToggle){
                wakeupAlarmManager.scheduleDayAlarm(model, day);
            } else {
                wakeupAlarmManager.cancelDayAlarm(model, day);
            }
        }
    }

    /**
     * Marks each of the seven views as selected when the days string contains that day's localized
     * short name. The on flag is passed through to pick the strong or light fill.
     */
    public final void styleDayViews(TextView tvSunDay, TextView tvMonDay, TextView tvTueDay, TextView tvWedDay, TextView tvThursDay, TextView tvFriDay, TextView tvStrDay, String typeEveryDay, boolean isAlarmOn) {

        styleDayView(tvSunDay, typeEveryDay.contains(getResources().getString(R.string.sun)), isAlarmOn);
        styleDayView(tvMonDay, typeEveryDay.contains(getResources().getString(R.string.mon)), isAlarmOn);
        styleDayView(tvTueDay, typeEveryDay.contains(getResources().getString(R.string.tue)), isAlarmOn);
        styleDayView(tvWedDay, typeEveryDay.contains(getResources().getString(R.string.wed)), isAlarmOn);
        styleDayView(tvThursDay, typeEveryDay.contains(getResources().getString(R.string.thu)), isAlarmOn);
        styleDayView(tvFriDay, typeEveryDay.contains(getResources().getString(R.string.fri)), isAlarmOn);
        styleDayView(tvStrDay, typeEveryDay.contains(getResources().getString(R.string.sat)), isAlarmOn);

    }

    /**
     * Gives one of three looks. isEveryDay receives the alarm's on flag from styleDayViews. A
     * selected day with the flag on gets the strong fill and selected text colour; a selected day
     * with it off gets the light fill; an unselected day gets the outline and normal text colour.
     */
    public final void styleDayView(TextView dayView, boolean isSelected, boolean isEveryDay) {
        if (isSelected) {
            dayView.setSelected(true);
            if (isEveryDay) {
                dayView.setBackground(getResources().getDrawable(R.drawable.xml_selected_round));
                dayView.setTextColor(getResources().getColor(R.color.dayTextSelectedColor));
            } else {
                dayView.setBackground(getResources().getDrawable(R.drawable.xml_selected_light_round));
                dayView.setTextColor(getResources().getColor(R.color.dayTextColor));
            }
        } else {
            dayView.setSelected(false);
            dayView.setBackground(getResources().getDrawable(R.drawable.xml_outline_round));
            dayView.setTextColor(getResources().getColor(R.color.dayTextColor));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Cleared before reloading, so a later resume that did not go through the calendar
            // buttons skips the calendar query.
            needsRefresh = false;

            updateUpcomingEvents(getActivity());
        }
    }

}
