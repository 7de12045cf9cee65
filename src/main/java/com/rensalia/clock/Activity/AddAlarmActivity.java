/*
 * Builds the screen where a user sets up a new alarm: hour and minute pickers, repeat days, an
 * optional date, ringtone, label and snooze length, plus a native ad slot. onCreate inflates the
 * layout, checks that each required child view exists, and wires click listeners that write the
 * user's choices into this activity's public fields. Those fields (selectedDays,
 * selected_days_string, selectedDate, alarm_time, ringtone, labelText, sNoozeMinu, isAlarmSnooze)
 * are the shared state that the static helpers and nested listener classes read and change.
 * Ringtone and edit results come back through onActivityResult, which reads the static ConstantVal
 * flags.
 */
package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.rensalia.clock.Adapter.MinutesAdapter;
import com.rensalia.clock.Ads.AdManager;
import com.rensalia.clock.Ads.NativeAdLoader;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.MinutesModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.ActivityAddAlarmBinding;
import com.rensalia.clock.databinding.AdNativeShimmerBinding;
import com.rensalia.clock.databinding.LayDaysNameSelectionBinding;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the alarm being built as plain fields on the activity rather than in a model object, so
 * every listener and static helper gets the activity passed in and reads or writes these fields
 * directly.
 */
public class AddAlarmActivity extends AppCompatActivity {
    /**
     * Stays null until the lookup block in onCreate finds every required view; it is assigned only
     * at the end of that block.
     */
    public ActivityAddAlarmBinding binding;
    public CustomAlarmManager alarmManager;
    /**
     * Day labels in the order they were tapped, one entry per selected day; toggleDay keeps it
     * free of duplicates by removing a label that is already present.
     */
    public final ArrayList<String> selectedDays = new ArrayList<>();
    /**
     * Empty strings mean "not set" for the date, snooze and day fields, so checks such as
     * isEmpty() decide each toggle. isAlarmSnooze holds the text "true" or "false" rather than a
     * boolean.
     */
    public String selectedDaysText = "", dDescriptin = "", selected_days_string = "", labelText = "", ringtone, alarm_time = "", selectedDate = "", sNoozeMinu = "", sNoozeMinuTxt = "", isAlarmSnooze = "false";
    /**
     * Captured once in onCreate; only its hour and minute are read, to seed the pickers.
     */
    public Calendar calendar;
    public String prefKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before inflating and setting content, as AppCompatActivity sets
        // up its window and theme there.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.activity_add_alarm, null, false);
        // Look up every required view; stop at the first one that is missing
        int missingId;
        // A labelled block lets any failed lookup jump straight to the null check below while
        // missingId still holds the ID that failed.
        bindViews:
        {
            // missingId is set before each lookup so that, after a break, the error message can
            // name the exact view that is absent.
            missingId = R.id.hourPicker;
            NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, missingId);
            if (hourPicker == null) break bindViews;
            missingId = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, missingId);
            if (imgClose == null) break bindViews;
            missingId = R.id.include;
            View adInclude = ViewBindings.findChildViewById(rootView, missingId);
            if (adInclude == null) break bindViews;
            AdNativeShimmerBinding adIncludeBinding = AdNativeShimmerBinding.bind(adInclude);
            missingId = R.id.ivAddDate;
            ImageView ivAddDate = ViewBindings.findChildViewById(rootView, missingId);
            if (ivAddDate == null) break bindViews;
            missingId = R.id.ivAddSnoozeTime;
            ImageView ivAddSnoozeTime = ViewBindings.findChildViewById(rootView, missingId);
            if (ivAddSnoozeTime == null) break bindViews;
            missingId = R.id.lDays;
            View lDays = ViewBindings.findChildViewById(rootView, missingId);
            if (lDays == null) break bindViews;
            LayDaysNameSelectionBinding daysBinding = LayDaysNameSelectionBinding.bind(lDays);
            missingId = R.id.linAddLabel;
            LinearLayout linAddLabel = ViewBindings.findChildViewById(rootView, missingId);
            if (linAddLabel == null) break bindViews;
            missingId = R.id.linAlarmSound;
            LinearLayout alarmSoundLayout = ViewBindings.findChildViewById(rootView, missingId);
            if (alarmSoundLayout == null) break bindViews;
            missingId = R.id.linPause;
            // Some views are only checked for presence and not kept; the binding constructor below
            // takes only the views that are stored as fields.
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.linSnoozeTime;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.llAds;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.llDelete;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.minutePicker;
            NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, missingId);
            if (minutePicker == null) break bindViews;
            missingId = R.id.nativeView;
            FrameLayout nativeView = ViewBindings.findChildViewById(rootView, missingId);
            if (nativeView == null) break bindViews;
            missingId = R.id.rbVibrate;
            if ((RadioButton) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.relDone;
            RelativeLayout relDone = ViewBindings.findChildViewById(rootView, missingId);
            if (relDone == null) break bindViews;
            missingId = R.id.relHeader;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.swVibrate;
            Switch swVibrate = ViewBindings.findChildViewById(rootView, missingId);
            if (swVibrate == null) break bindViews;
            missingId = R.id.tvAlarmManage;
            TextView tvAlarmManage = ViewBindings.findChildViewById(rootView, missingId);
            if (tvAlarmManage == null) break bindViews;
            missingId = R.id.tvAlarmRing;
            TextView tvAlarmRing = ViewBindings.findChildViewById(rootView, missingId);
            if (tvAlarmRing == null) break bindViews;
            missingId = R.id.tvDatesDif;
            TextView tvDatesDif = ViewBindings.findChildViewById(rootView, missingId);
            if (tvDatesDif == null) break bindViews;
            missingId = R.id.tvLabelName;
            TextView tvLabelName = ViewBindings.findChildViewById(rootView, missingId);
            if (tvLabelName == null) break bindViews;
            missingId = R.id.tvSnoozeInfo;
            if ((TextView) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvSnoozeTime;
            TextView tvSnoozeTime = ViewBindings.findChildViewById(rootView, missingId);
            if (tvSnoozeTime == null) break bindViews;
            missingId = R.id.tvSnoozeTimeTitle;
            if ((TextView) ViewBindings.findChildViewById(rootView, missingId) == null) break bindViews;
            missingId = R.id.tvTodayDate;
            TextView tvTodayDate = ViewBindings.findChildViewById(rootView, missingId);
            if (tvTodayDate == null) break bindViews;
            missingId = R.id.tvTodayTitle;
            TextView tvTodayTitle = ViewBindings.findChildViewById(rootView, missingId);
            if (tvTodayTitle == null) break bindViews;
            // Reached only when every lookup above succeeded, so the binding never holds a null
            // child.
            binding = new ActivityAddAlarmBinding((RelativeLayout) rootView,
                    hourPicker, imgClose, adIncludeBinding, ivAddDate, ivAddSnoozeTime,
                    daysBinding, linAddLabel, alarmSoundLayout, minutePicker,
                    nativeView, relDone, swVibrate, tvAlarmManage, tvAlarmRing,
                    tvDatesDif, tvLabelName, tvSnoozeTime, tvTodayDate, tvTodayTitle);
        }
        // A null binding here means the block was left early by a break, and missingId is the ID
        // of the first view not found.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        setContentView(binding.getRoot());
        // The ad loader gets the container, the shimmer placeholder and the ad unit ID from
        // resources.
        AdManager nativeAdManager = AdManager.getInstance();
        ShimmerFrameLayout nativeShimmer = binding.adInclude.shimmerRoot;
        String adId = getResources().getString(R.string.native_add_alarm_id);
        // The load is skipped if the activity is already closing. Because onCreate runs on the UI
        // thread, runOnUiThread executes the loader at once instead of queuing it.
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new NativeAdLoader(nativeAdManager, this, binding.nativeView, nativeShimmer, adId));
        }

        // Read before the picker defaults are computed below, which depend on it.
        calendar = Calendar.getInstance();
        // Default ringtone text until the user picks one through onActivityResult with request
        // code 102.
        ringtone = getResources().getString(R.string.default_fireflies);

        binding.imgClose.setOnClickListener(new CloseClickListener(this));

        // The hour picker uses a 24-hour range, so no AM/PM state is kept anywhere.
        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(23);
        // Pads to two digits in the device locale, so 7 shows as "07".
        binding.hourPicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));

        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));

        alarmManager = new CustomAlarmManager(this);
        // Today's date is shown in the device locale as, for example, a short weekday, day and
        // month, until repeat days replace it.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat parseFormat = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
        String dateInFormat = parseFormat.format(date);
        binding.tvTodayDate.setText(dateInFormat);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // The default alarm time is five minutes from now, with both minute and hour wrapped by
        // hand.
        int newMinute = currentMinute + 5;
        int newHour = currentHour;
        // Example: at 23:57 the minute becomes 62, so it wraps to 2 and the hour to 24, which then
        // wraps to 0, giving 00:02. Only the picker values wrap; no date is advanced.
        if (newMinute >= 60) {
            newMinute -= 60;
            newHour++;
            if (newHour >= 24) {
                newHour = 0;
            }
        }
        // Set after the min and max values above, since the picker clamps any value outside its
        // range.
        binding.hourPicker.setValue(newHour);
        binding.minutePicker.setValue(newMinute);

        // Acts as a toggle: an empty date text opens the picker, otherwise the existing date is
        // cleared.
        binding.ivAddDate.setOnClickListener(v -> {
            Log.d("sadsdasda", "clearDateAlarm: " + binding.tvDatesDif.getText().toString());
            // The shown text, not selectedDate, decides the branch, so the text and the field must
            // be kept in step by every code path that sets them.
            if (binding.tvDatesDif.getText().toString().isEmpty()) {
                MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker().setTheme(R.style.AppThemeDatePicker).build();

                datePicker.addOnPositiveButtonClickListener(new DatePickerListener(AddAlarmActivity.this, datePicker));

                datePicker.show(getSupportFragmentManager(), "tag");
            } else {
                // Clearing resets both the picked date and the date range so neither is left
                // behind once the date row is blank.
                selectedDate = "";
                alarm_time = "";
                binding.ivAddDate.setImageResource(R.drawable.ic_add_circle_outline_white);
                // With no title the status reads as a scheduled alarm; with a title such as
                // "Every" or "Today" set by toggleDay it reads as the pause text.
                binding.tvAlarmManage.setText(binding.tvTodayTitle.getText().toString().isEmpty() ? getResources().getString(R.string.scheduleAlarm) : getResources().getString(R.string.pause_alarm));
                binding.tvDatesDif.setText("");
                Log.d("asdasdad", "ivAddDate:selectedDate:- " + selectedDate);

            }
        });

        // Initial status before any day or date is chosen; toggleDay and the date picker change it
        // later.
        binding.tvAlarmManage.setText(getResources().getString(R.string.scheduleAlarm));
        binding.relDone.setOnClickListener(new DoneClickListener(this));

        // Each weekday cell toggles its own resource label; the Thursday to Saturday cells do the
        // same through named listener classes below.
        binding.daysBinding.sundayText.setOnClickListener(v -> {
            toggleDay(this, binding.daysBinding.sundayText, getResources().getString(R.string.sun));
        });
        binding.daysBinding.mondayText.setOnClickListener(v -> {
            toggleDay(this, binding.daysBinding.mondayText, getResources().getString(R.string.mon));
        });
        binding.daysBinding.tuesdayText.setOnClickListener(v -> {
            toggleDay(this, binding.daysBinding.tuesdayText, getResources().getString(R.string.tue));
        });
        binding.daysBinding.wednesdayText.setOnClickListener(v -> {
            toggleDay(this, binding.daysBinding.wednesdayText, getResources().getString(R.string.wed));
        });
        binding.daysBinding.thursdayText.setOnClickListener(new ThursdayClickListener(this));
        binding.daysBinding.fridayText.setOnClickListener(new FridayClickListener(this));
        binding.daysBinding.saturdayText.setOnClickListener(new SaturdayClickListener(this));

        // Opens the ringtone picker only after the audio permission check passes; see
        // RingtoneClickListener.
        binding.alarmSoundLayout.setOnClickListener(new RingtoneClickListener(this));

        binding.linAddLabel.setOnClickListener(new LabelClickListener(this));

        binding.ivAddSnoozeTime.setOnClickListener(new SnoozeClickListener(this));
    }

    // Refreshes the date row when repeat days are set
    public static void updateDateViews(AddAlarmActivity activity) {
        // Does nothing when no repeat days are chosen, leaving the date row as it is.
        if (!activity.selected_days_string.isEmpty()) {
            if (!activity.alarm_time.isEmpty()) {
                activity.binding.ivAddDate.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_remove_circle_outline));
                // Once the range has passed, a short start-to-end text is shown; while it is still
                // running, the start is shown as the "now" text and only the end day and month are
                // formatted.
                if (CommonMethod.isDateRangeExpired(activity.alarm_time)) {
                    activity.binding.tvDatesDif.setText(CommonMethod.formatShortDateRange(activity.alarm_time));
                } else {
                    activity.binding.tvDatesDif.setText(activity.getResources().getString(R.string.now) + " - "
                            + CommonMethod.formatDayMonth(CommonMethod.getRangeEndDate(activity.alarm_time)));
                }
            } else {
                // With repeat days but no date range, the date row is reset to its add state and
                // the status shows the pause text.
                activity.binding.tvDatesDif.setText("");
                activity.binding.ivAddDate.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
                activity.binding.tvAlarmManage.setText(activity.getResources().getString(R.string.pause_alarm));
            }
        }
    }

    /**
     * Back goes through closeScreen so it follows the same exit route as the close icon.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }

    public final void closeScreen() {
        // The extra defaults to 0 when the launching intent does not set it, which takes the plain
        // finish path.
        int afterCallAction = getIntent().getIntExtra("EXTRA_AFTER_CALL_TYPE", 0);
        // Only this one value of the extra sends the user on to the main screen; every other value
        // just finishes.
        if (afterCallAction == 2001) {
            Intent intentMain = new Intent(AddAlarmActivity.this, MainActivityNew.class);
            // CLEAR_TASK together with NEW_TASK starts MainActivityNew in a fresh task and removes
            // the activities that were below this one.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentMain);
            finish();
        } else {
            Log.d("asdsadasa", "finishActivity: ");
            finish();
        }
    }

    /**
     * Static so the lambdas and nested listener classes can call it with the activity passed in;
     * it flips one day's selection and then rebuilds both day strings and the header.
     */
    public static void toggleDay(AddAlarmActivity activity, TextView dayText, String day) {
        ArrayList<String> selectedDays = activity.selectedDays;
        // Membership in the list, not the view's selected flag, decides the toggle, so the two
        // stay in step only through this method.
        if (selectedDays.contains(day)) {
            selectedDays.remove(day);
            dayText.setSelected(false);
            dayText.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            dayText.setBackgroundResource(R.drawable.xml_outline_round);
        } else {
            selectedDays.add(day);
            dayText.setSelected(true);
            dayText.setTextColor(activity.getResources().getColor(R.color.text_white_color));
            dayText.setBackgroundResource(R.drawable.xml_selected_round);
        }

        // Order follows tapping order. Example: with labels Mon and Sun tapped in that order,
        // selectedDaysText is "Mon Sun" and selected_days_string is "Mon,Sun".
        activity.selectedDaysText = String.join(" ", selectedDays);
        // Derived from selectedDaysText, so it is empty exactly when no day is selected;
        // updateDateViews relies on that emptiness.
        activity.selected_days_string = activity.selectedDaysText.replace(" ", ",");
        Log.d("sdadada", "selectedDaysString: " + activity.selected_days_string);
        // When the last day is deselected, the header goes back to today's date and the scheduled
        // status, as set up in onCreate.
        if (activity.selectedDaysText.isEmpty()) {
            activity.binding.tvTodayTitle.setText(activity.getResources().getString(R.string.today_));
            activity.binding.tvAlarmManage.setText(activity.getResources().getString(R.string.scheduleAlarm));
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat parseFormat = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
            String dateInFormat = parseFormat.format(date);
            activity.binding.tvTodayDate.setText(dateInFormat);
        } else {
            activity.binding.tvAlarmManage.setText(activity.getResources().getString(R.string.pause_alarm));
            activity.binding.tvTodayTitle.setText(activity.getResources().getString(R.string.every));
            activity.binding.tvTodayDate.setText(activity.selected_days_string);
        }
    }

    /**
     * Reads results through the static ConstantVal fields rather than the returned Intent, so
     * those fields must be set by the launched screen before it finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 102 is the ringtone picker launched by RingtoneClickListener; code 103 handles an
        // edited alarm; any other code falls through and does nothing.
        if (requestCode != 103) {
            if (requestCode == 102) {
                // isUpdated is shared static state; without it set, a returning ringtone screen
                // leaves the current choice untouched.
                if (ConstantVal.isUpdated) {
                    // An empty path keeps the previous ringtone rather than storing a blank one.
                    if (!ConstantVal.ringtonePath.equals("")) {
                        String ringtonePath = ConstantVal.ringtonePath;
                        // The chosen path is saved to preferences as well as to the ringtone
                        // field, and the label shows a display name derived from the path.
                        AppPreference.putString(ConstantVal.ringtoneKey, ringtonePath);
                        String ringtoneName = CommonMethod.getRingtoneDisplayName(this, ringtonePath);
                        binding.tvAlarmRing.setText(ringtoneName);
                        ringtone = ringtonePath;
                    }
                }
            }
        } else if (ConstantVal.isUpdated) {
            if (ConstantVal.editAlarmModel != null) {
                // Replaces, in the shared list, every record whose insert ID matches the edited
                // model; the loop does not stop at the first match.
                for (int index = 0; index < AlarmFragment.records.size(); index++) {
                    if (AlarmFragment.records.get(index).getInsertId() == ConstantVal.editAlarmModel.getInsertId()) {
                        AlarmFragment.records.set(index, ConstantVal.editAlarmModel);
                    }
                }
            }
        }
    }

    /**
     * Routes the close icon through closeScreen so its exit matches the back button.
     */
    static class CloseClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public CloseClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            activity.closeScreen();
        }
    }

    /**
     * Toggles Thursday with the same helper the lambdas use for Sunday to Wednesday.
     */
    static class ThursdayClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public ThursdayClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            AddAlarmActivity addAlarmActivity = activity;
            AddAlarmActivity.toggleDay(addAlarmActivity, addAlarmActivity.binding.daysBinding.thursdayText, addAlarmActivity.getResources().getString(R.string.thu));
        }
    }

    /**
     * Toggles Friday through toggleDay with the Friday cell and its resource label.
     */
    static class FridayClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public FridayClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            AddAlarmActivity addAlarmActivity = activity;
            AddAlarmActivity.toggleDay(addAlarmActivity, addAlarmActivity.binding.daysBinding.fridayText, addAlarmActivity.getResources().getString(R.string.fri));
        }
    }

    /**
     * Toggles Saturday through toggleDay with the Saturday cell and its resource label.
     */
    static class SaturdayClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public SaturdayClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            AddAlarmActivity addAlarmActivity = activity;
            AddAlarmActivity.toggleDay(addAlarmActivity, addAlarmActivity.binding.daysBinding.saturdayText, addAlarmActivity.getResources().getString(R.string.sat));
        }
    }

    /**
     * Launches the music picker with request code 102, the code onActivityResult checks for the
     * ringtone result.
     */
    static class RingtoneClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public RingtoneClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            AddAlarmActivity addAlarmActivity = activity;
            // Without the audio permission only a permission request is made; the user has to tap
            // again after granting it.
            if (CommonMethod.hasAudioPermission(addAlarmActivity)) {
                addAlarmActivity.startActivityForResult(new Intent(addAlarmActivity, SelectAlarmMusicActivity.class), 102);
            } else {
                CommonMethod.requestAudioPermission(addAlarmActivity);
            }
        }
    }

    /**
     * Shows a label dialog; the label is kept only when the yes button is pressed.
     */
    static class LabelClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public LabelClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            AddAlarmActivity addAlarmActivity = activity;

            // The transparent window background lets the dialog layout draw its own shape.
            Dialog dialog = new Dialog(addAlarmActivity);
            dialog.setContentView(R.layout.dialog_add_lable);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout relNo, relYes;

            relNo = dialog.findViewById(R.id.relNo);
            relYes = dialog.findViewById(R.id.relYes);
            EditText etLabel = dialog.findViewById(R.id.etLable);

            // The raw text goes into labelText and the quoted form only into the view, so an empty
            // entry is stored as an empty label and shown as a pair of quotes.
            relYes.setOnClickListener(view -> {
                addAlarmActivity.labelText = etLabel.getText().toString();
                String formattedLabel = "\"" + addAlarmActivity.labelText + "\"";
                addAlarmActivity.binding.tvLabelName.setText(formattedLabel);
                dialog.dismiss();
            });
            // Cancelling leaves labelText and the shown label unchanged.
            relNo.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * The add/remove snooze icon works as a toggle keyed on whether a snooze length is already
     * set.
     */
    static class SnoozeClickListener implements View.OnClickListener {
        public final AddAlarmActivity activity;

        public SnoozeClickListener(AddAlarmActivity addAlarmActivity) {
            this.activity = addAlarmActivity;
        }

        @Override
        public final void onClick(View v) {
            AddAlarmActivity addAlarmActivity = activity;
            // A non-empty sNoozeMinu means a length is set, so the tap clears it and resets the
            // flag to "false" and the icon to its add state.
            if (!addAlarmActivity.sNoozeMinu.isEmpty()) {
                addAlarmActivity.sNoozeMinu = "";
                addAlarmActivity.sNoozeMinuTxt = "";
                addAlarmActivity.isAlarmSnooze = "false";
                Log.d("dsfsaa", "ivAddSnoozeTime:isAlarmSnooze:- " + Boolean.parseBoolean(addAlarmActivity.isAlarmSnooze));
                addAlarmActivity.binding.tvSnoozeTime.setText(addAlarmActivity.sNoozeMinu);
                addAlarmActivity.binding.ivAddSnoozeTime.setImageResource(R.drawable.ic_add_circle_outline_white);
            } else {
                // The dialog is shown before its views are looked up and wired.
                final Dialog alertDialog = CommonMethod.createWrappedDialog(addAlarmActivity, R.layout.dlg_minutes);
                alertDialog.show();
                RecyclerView rvMin = alertDialog.findViewById(R.id.rvMinutes);
                TextView tvDlgTitle = alertDialog.findViewById(R.id.tvTitleD);
                TextView tvDlgCancel = alertDialog.findViewById(R.id.tvCancelD);

                tvDlgTitle.setText(addAlarmActivity.getResources().getString(R.string.snoozeLength));

                // The adapter gets the option list, the position saved under the preference key,
                // and a listener that writes the choice back to this activity.
                ArrayList<MinutesModel> minuteOptions = CommonMethod.buildMinutesList(addAlarmActivity);
                int selectedPos = AppPreference.getInt("SnoozMinuts");

                tvDlgCancel.setOnClickListener(new DismissClickListener(alertDialog));

                rvMin.setAdapter(new MinutesAdapter(addAlarmActivity, selectedPos, minuteOptions, new MinuteSelectListener(addAlarmActivity, alertDialog)));

                rvMin.setLayoutManager(new LinearLayoutManager(addAlarmActivity, RecyclerView.VERTICAL, false));
            }
        }
    }

    /**
     * Dismisses only the dialog passed in, with no other effect; used for the snooze dialog's
     * cancel text.
     */
    static class DismissClickListener implements View.OnClickListener {
        public final Dialog dialog;

        public DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            dialog.dismiss();
        }
    }

    /**
     * Receives a snooze choice from the minutes list and closes the dialog that showed it.
     */
    static class MinuteSelectListener implements ItemClickInterface {
        public final AddAlarmActivity activity;
        public final Dialog dialog;

        public MinuteSelectListener(AddAlarmActivity addAlarmActivity, Dialog dialog) {
            this.activity = addAlarmActivity;
            this.dialog = dialog;
        }

        /**
         * The dialog is dismissed first, then the choice is stored and shown.
         */
        @Override
        public final void onItemClicked(int position, String name) {
            dialog.dismiss();
            // The adapter position itself is stored and shown as the minute count; for example,
            // position 10 shows as "10" followed by the minutes text.
            activity.sNoozeMinu = String.valueOf(position);
            activity.sNoozeMinuTxt = String.valueOf(position);
            AddAlarmActivity addAlarmActivity = activity;
            addAlarmActivity.binding.tvSnoozeTime.setText(activity.sNoozeMinuTxt + " " + addAlarmActivity.getResources().getString(R.string.minutes));
            // Set to "true" only here, and reset to "false" only by SnoozeClickListener, so the
            // flag tracks whether sNoozeMinu is set.
            activity.isAlarmSnooze = "true";
            Log.d("dsfsaa", "itemClick:isAlarmSnooze:- " + Boolean.parseBoolean(activity.isAlarmSnooze));
            activity.binding.ivAddSnoozeTime.setImageResource(R.drawable.ic_remove_circle_outline);
        }
    }

    /**
     * Stores the date chosen in the picker and switches the date icon to its remove state.
     */
    static class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener {
        public final AddAlarmActivity activity;
        public final MaterialDatePicker picker;

        public DatePickerListener(AddAlarmActivity addAlarmActivity, MaterialDatePicker datePicker) {
            this.activity = addAlarmActivity;
            this.picker = datePicker;
        }

        /**
         * The selection is cast to Long, so this expects the single-date picker built in onCreate.
         */
        @Override
        public final void onPositiveButtonClick(Object selection) {
            AddAlarmActivity addAlarmActivity = activity;

            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
            simpleDateFormat.format(date);

            // The header text is only logged; the stored date comes from the selection value.
            Log.e("checkDatePickerResult", "onPositiveButtonClick: " + "Selected Date is : " + picker.getHeaderText());
            // The Long is milliseconds since the epoch. It is formatted with an English "d MMM yyyy"
            // pattern, so the month name stays English whatever the device locale.
            // The selection is UTC midnight of the picked day.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Example: if the selection is midnight UTC of 5 March 2025, UTC formatting gives "5
            // Mar 2025" even on a device at UTC-5, where local formatting would show 4 March.
            addAlarmActivity.selectedDate = simpleDateFormat.format(new Date(((Long) selection).longValue()));
            // Choosing a date always sets the status to the scheduled text, whatever repeat days
            // are selected.
            addAlarmActivity.binding.tvAlarmManage.setText(addAlarmActivity.getResources().getString(R.string.scheduleAlarm));
            addAlarmActivity.binding.tvDatesDif.setText(addAlarmActivity.selectedDate);
            addAlarmActivity.binding.ivAddDate.setImageResource(R.drawable.ic_remove_circle_outline);
            Log.d("asdasdad", "onPositiveButtonClick:selectedDate:- " + addAlarmActivity.selectedDate);
        }
    }
}
