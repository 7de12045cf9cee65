/*
 * Binds a list of alarm records to RecyclerView rows. Each record's string fields become the row's
 * time, label, sound, on/off switch, weekday chips, snooze line and date text. onCreateViewHolder
 * inflates a row and caches its views in ViewData. onBindViewHolder then reads the record at the
 * given position and fills those views, calling bindDateText for the ring-day text and
 * bindRemoveButton for the add/remove button. Taps on the switch, day chips, snooze line, vibrate
 * button, delete area, sound and label icon go to the AlarmClickInterface as a position plus
 * action strings, and a tap on the row itself starts EditAlarmActivity.
 */
package com.rensalia.clock.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.EditAlarmActivity;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.interfaces.AlarmClickInterface;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AlarmRecordClickListener;

public class AlarmRecordAdapter extends RecyclerView.Adapter<AlarmRecordAdapter.ViewData> {
    /**
     * Records shown by the adapter, one row each. This is the list handed to the constructor, not
     * a copy, and every element is cast to AlarmRecModel when bound, so an element of any other
     * type fails at bind time.
     */
    public final ArrayList alarmRecords;
    /**
     * Activity used to inflate rows, resolve strings, drawables and colors, and start
     * EditAlarmActivity from a row tap.
     */
    public final Activity context;
    /**
     * Receives row actions as position, action, sub-action and value. The actions sent directly
     * from this adapter are OnOff, CancelSnoozing, DaysSelection, VibrationClick, DeleteClick,
     * AlarmSoundClick and AddTitleClick.
     */
    public final AlarmClickInterface clickListener;

    /**
     * Keeps the FragmentActivity as a plain Activity and the caller's list as given; no view work
     * happens until the RecyclerView asks for holders.
     */
    public AlarmRecordAdapter(FragmentActivity fragmentActivity, ArrayList alarmRecords, AlarmClickInterface alarmClickInterface) {
        this.context = fragmentActivity;
        this.alarmRecords = alarmRecords;
        this.clickListener = alarmClickInterface;
    }

    @Override
    public ViewData onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is passed so the root layout parameters of item_alarm_records are applied.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.item_alarm_records, viewGroup, false);
        // Each child view is looked up once per holder here, so later binds of a recycled holder
        // only set values on the cached references.
        ViewData viewData = new ViewData(viewInflate);
        viewData.title = (TextView) viewInflate.findViewById(R.id.tvLabes);
        viewData.time = (TextView) viewInflate.findViewById(R.id.tvTime);
        viewData.amPm = (TextView) viewInflate.findViewById(R.id.tvAmPm);
        viewData.daysSwitch = (Switch) viewInflate.findViewById(R.id.swDays);
        viewData.daysText = (TextView) viewInflate.findViewById(R.id.tvDays);
        viewData.sundayView = (TextView) viewInflate.findViewById(R.id.tvSunday);
        viewData.mondayView = (TextView) viewInflate.findViewById(R.id.tvMonday);
        viewData.tuesdayView = (TextView) viewInflate.findViewById(R.id.tvTuesDay);
        viewData.wednesdayView = (TextView) viewInflate.findViewById(R.id.tvWednesDay);
        viewData.thursdayView = (TextView) viewInflate.findViewById(R.id.tvThursDay);
        viewData.fridayView = (TextView) viewInflate.findViewById(R.id.tvFriday);
        viewData.saturdayView = (TextView) viewInflate.findViewById(R.id.tvSaturday);
        viewData.soundName = (TextView) viewInflate.findViewById(R.id.tvAlarmRing);
        viewData.vibrateButton = (RadioButton) viewInflate.findViewById(R.id.rbVibrate);
        viewData.deleteLayout = (LinearLayout) viewInflate.findViewById(R.id.llDelete);
        viewData.addButton = (ImageView) viewInflate.findViewById(R.id.ivAddDate);
        viewData.manageText = (TextView) viewInflate.findViewById(R.id.tvAlarmManage);
        viewData.datesDiffText = (TextView) viewInflate.findViewById(R.id.tvDatesDif);
        viewData.labelHeader = (LinearLayout) viewInflate.findViewById(R.id.llLabelHeader);
        viewData.snoozeInfo = (TextView) viewInflate.findViewById(R.id.tvSnoozeInfo);
        viewData.daysLayout = (LinearLayout) viewInflate.findViewById(R.id.llDaysLay);
        viewData.bottomSpace = viewInflate.findViewById(R.id.vBottomSpace);
        viewData.labelIcon = (ImageView) viewInflate.findViewById(R.id.ivLabelIcon);
        return viewData;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so records added or removed
        // without a notify call leave the RecyclerView out of step with the list.
        return this.alarmRecords.size();
    }

    @Override
    public void onBindViewHolder(ViewData holder, int position) {
        Log.d("Sadwewew", "onBindViewHolder: ");
        // Local reference for the anonymous listeners below. It points to the same list as the
        // field, so a listener that runs later reads whatever the list holds at that moment.
        final ArrayList alarmRecords = this.alarmRecords;

        // Splits the stored time into its clock part (name) and its period part (value), which go
        // to the time and AM/PM views below.
        StrStrModel model = CommonMethod.splitTimeAndPeriod(((AlarmRecModel) alarmRecords.get(position)).getTime());

        Activity context2 = this.context;
        holder.title.setText(((AlarmRecModel) alarmRecords.get(position)).getTitle());
        // The label header is hidden on every bind because a recycled holder can carry any earlier
        // row's visibility.
        holder.labelHeader.setVisibility(View.GONE);
        holder.time.setText(model.name);
        holder.amPm.setText(model.value);
        holder.soundName.setText(CommonMethod.getRingtoneDisplayName(context2, ((AlarmRecModel) alarmRecords.get(position)).getSoundName()));
        // The stored sound name is compared with the localized silent string; only an exact match
        // gets the silent bell icon, and any other name gets the ringing bell.
        if (((AlarmRecModel) alarmRecords.get(position)).getSoundName().equals(context2.getResources().getString(R.string.silent))) {
            holder.soundName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_bell_silent, 0, 0, 0);
        } else {
            holder.soundName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_bell_on, 0, 0, 0);
        }
        // Boolean.parseBoolean returns true only for the text true in any letter case. Any other
        // value, null included, shows the alarm as off, with the time, period and day text dimmed
        // to half opacity.
        if (Boolean.parseBoolean(((AlarmRecModel) alarmRecords.get(position)).getAlarmIsOn())) {
            holder.daysSwitch.setChecked(true);
            holder.time.setAlpha(1.0f);
            holder.amPm.setAlpha(1.0f);
            holder.daysText.setAlpha(1.0f);
        } else {
            holder.daysSwitch.setChecked(false);
            holder.time.setAlpha(0.5f);
            holder.amPm.setAlpha(0.5f);
            holder.daysText.setAlpha(0.5f);
        }
        // Opens the editor for this record, sending it as an extra named arrayList and the row
        // index as position. The Serializable cast requires AlarmRecModel to implement
        // Serializable, or the tap throws a ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlarmRecModel alarmRecModel = (AlarmRecModel) alarmRecords.get(position);
                Log.d("dsadsaas", "onClick: Title:- " + alarmRecModel.getTitle());
                Intent intent = new Intent(context, EditAlarmActivity.class);
                intent.putExtra("arrayList", (Serializable) alarmRecModel);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        // The new state comes from the record, not from the switch. An off record is turned on and
        // reported as OnOff with value true, and an on record the reverse. The visuals change at
        // once, then bindDateText reads the record again, so its text reflects whatever state the
        // listener has left in the list.
        holder.daysSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Boolean.parseBoolean(((AlarmRecModel) alarmRecords.get(position)).getAlarmIsOn())) {
                    holder.daysSwitch.setChecked(true);
                    holder.time.setAlpha(1.0f);
                    holder.amPm.setAlpha(1.0f);
                    holder.daysText.setAlpha(1.0f);
                    clickListener.onAlarmClicked(position, "OnOff", "", "true");
                    bindDateText(holder, position);
                } else {
                    holder.daysSwitch.setChecked(false);
                    holder.time.setAlpha(0.5f);
                    holder.amPm.setAlpha(0.5f);
                    holder.daysText.setAlpha(0.5f);
                    clickListener.onAlarmClicked(position, "OnOff", "", "false");
                    bindDateText(holder, position);
                }
                // With a payload but no payload-aware onBindViewHolder override, RecyclerView
                // falls back to the full onBindViewHolder, so the whole row is redrawn from the
                // record.
                AlarmRecordAdapter.this.notifyItemChanged(position, alarmRecords.get(position));
            }
        });
        // While snoozing, the line shows the localized prefix, a space and the stored snooze time;
        // otherwise it is removed from layout.
        if (Boolean.parseBoolean(((AlarmRecModel) alarmRecords.get(position)).getIsSnooz())) {
            holder.snoozeInfo.setVisibility(View.VISIBLE);
            holder.snoozeInfo.setText(context2.getResources().getString(R.string.snoozingUntil) + " " + ((AlarmRecModel) alarmRecords.get(position)).getSnoozTime());
        } else {
            holder.snoozeInfo.setVisibility(View.GONE);
        }
        // Cleared first so that a recycled holder does not keep another record's range when no
        // branch below sets the text.
        holder.datesDiffText.setText("");
        // Records with repeat days offer pausing and one-time records offer scheduling.
        // getDaysName must not return null, since isEmpty is called on it here and throughout the
        // bind.
        if (!((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty()) {
            holder.manageText.setText(context2.getResources().getString(R.string.pause_alarm));
            holder.manageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_pause_24dp, 0, 0, 0);
        } else {
            holder.manageText.setText(context2.getResources().getString(R.string.scheduleAlarm));
            holder.manageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_schedule_24dp, 0, 0, 0);
        }
        // The add/remove button offers to set or clear a schedule date or a pause period
        if (((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty()) {
            // One-time record. A set schedule date shows the remove icon tied to
            // RemoveScheduleDate. With neither a date nor a pause, the add icon starts
            // SingleDateSelect. Otherwise a pause is stored, and removing it is offered.
            if (!((AlarmRecModel) alarmRecords.get(position)).getScheduleDate().equals("")) {
                bindRemoveButton(holder, position, "RemoveScheduleDate");
            } else if (((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration().equals("")) {
                holder.addButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
                holder.addButton.setOnClickListener(new AlarmRecordClickListener(this, position, "SingleDateSelect"));
            } else {
                // daysName is empty inside this branch, so the conditional always yields
                // SingleDateSelect as the second action.
                bindRemoveButton(holder, position, "RemovePauseDuration",
                        !((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty() ? "RemovePauseDuration" : "SingleDateSelect");
            }
        } else {
            // Repeating record: the pause label is set again, then the button is chosen from the
            // schedule date and the pause duration.
            holder.manageText.setText(context2.getResources().getString(R.string.pause_alarm));
            holder.manageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alarm_pause_24dp, 0, 0, 0);
            // With neither a schedule date nor a pause, the add icon starts PauseDuration. With a
            // pause only, its short range is shown and the button removes it.
            if (((AlarmRecModel) alarmRecords.get(position)).getScheduleDate().equals("")) {
                if (((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration().equals("")) {
                    holder.addButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
                    holder.addButton.setOnClickListener(new AlarmRecordClickListener(this, position, "PauseDuration"));
                } else {
                    holder.datesDiffText.setText(CommonMethod.formatShortDateRange(((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration()));
                    bindRemoveButton(holder, position, "RemovePauseDuration");
                }
            } else {
                // A schedule date on a repeating record gets both remove actions, and the text
                // runs from the localized now to the day before that date, given as day and month.
                bindRemoveButton(holder, position, "RemovePauseDuration", "RemoveScheduleDate");
                String previousDayDate2 = CommonMethod.formatDayMonth(CommonMethod.getPreviousDayDate(((AlarmRecModel) alarmRecords.get(position)).getScheduleDate()));
                String string = context2.getResources().getString(R.string.now);
                holder.datesDiffText.setText(string + " - " + previousDayDate2);
            }
        }
        // An empty listener still makes the view clickable. Taps on the time are handled here and
        // do not reach the row listener that opens the editor.
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.snoozeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAlarmClicked(position, "CancelSnoozing", "", "");
            }
        });
        // The vibration button mirrors the record's vibration text under the same parseBoolean
        // rule as the on/off state.
        if (Boolean.parseBoolean(((AlarmRecModel) alarmRecords.get(position)).getVibrationOn())) {
            holder.vibrateButton.setChecked(true);
        } else {
            holder.vibrateButton.setChecked(false);
        }
        // Read once and shared by all seven day chips below.
        final String daysName = ((AlarmRecModel) alarmRecords.get(position)).getDaysName();
        final String alarmIsOn = ((AlarmRecModel) alarmRecords.get(position)).getAlarmIsOn();
        // Day chips: filled when selected (lighter while the alarm is off), outlined otherwise
        if (daysName.contains(context2.getResources().getString(R.string.sun))) {
            // A chip counts as selected when the localized short day name appears anywhere in
            // daysName, which is a substring match. An on alarm gets the filled background with
            // the selected text color; an off alarm gets the light background with the plain text
            // color.
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.sundayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.sundayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.sundayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.sundayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
            // setSelected stores the chip state on the view itself, and the chip's click listener
            // reads it later to choose RemoveDay or AddDay.
            holder.sundayView.setSelected(true);
        } else {
            // An unselected chip gets the outline background and plain text color, whatever the
            // alarm's on/off state.
            holder.sundayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.sundayView.setSelected(false);
            holder.sundayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        // Monday through Saturday follow the same rules as Sunday, each matched on its own
        // localized short name.
        if (daysName.contains(context2.getResources().getString(R.string.mon))) {
            holder.mondayView.setSelected(true);
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.mondayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.mondayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.mondayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.mondayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
        } else {
            holder.mondayView.setSelected(false);
            holder.mondayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.mondayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        if (daysName.contains(context2.getResources().getString(R.string.tue))) {
            holder.tuesdayView.setSelected(true);
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.tuesdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.tuesdayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.tuesdayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.tuesdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
        } else {
            holder.tuesdayView.setSelected(false);
            holder.tuesdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.tuesdayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        if (daysName.contains(context2.getResources().getString(R.string.wed))) {
            holder.wednesdayView.setSelected(true);
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.wednesdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.wednesdayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.wednesdayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.wednesdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
        } else {
            holder.wednesdayView.setSelected(false);
            holder.wednesdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.wednesdayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        if (daysName.contains(context2.getResources().getString(R.string.thu))) {
            holder.thursdayView.setSelected(true);
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.thursdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.thursdayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.thursdayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.thursdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
        } else {
            holder.thursdayView.setSelected(false);
            holder.thursdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.thursdayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        if (daysName.contains(context2.getResources().getString(R.string.fri))) {
            holder.fridayView.setSelected(true);
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.fridayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.fridayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.fridayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.fridayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
        } else {
            holder.fridayView.setSelected(false);
            holder.fridayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.fridayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        if (daysName.contains(context2.getResources().getString(R.string.sat))) {
            holder.saturdayView.setSelected(true);
            if (Boolean.parseBoolean(alarmIsOn)) {
                holder.saturdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_round));
                holder.saturdayView.setTextColor(context2.getColor(R.color.dayTextSelectedColor));
            } else {
                holder.saturdayView.setTextColor(context2.getColor(R.color.dayTextColor));
                holder.saturdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_selected_light_round));
            }
        } else {
            holder.saturdayView.setSelected(false);
            holder.saturdayView.setBackground(context2.getResources().getDrawable(R.drawable.xml_outline_round));
            holder.saturdayView.setTextColor(context2.getColor(R.color.dayTextColor));
        }
        // Each chip reports DaysSelection with RemoveDay when it was selected at the last bind and
        // AddDay otherwise, passing the localized short day name as the value. The chip's look
        // changes only when the row is bound again.
        holder.sundayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.sundayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.sun));
                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.sun));
                }
            }
        });
        holder.mondayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.mondayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.mon));

                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.mon));
                }
            }
        });
        holder.tuesdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tuesdayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.tue));
                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.tue));
                }
            }
        });
        holder.wednesdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.wednesdayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.wed));
                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.wed));
                }
            }
        });
        holder.thursdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.thursdayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.thu));
                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.thu));
                }
            }
        });
        holder.fridayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.fridayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.fri));
                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.fri));
                }
            }
        });
        holder.saturdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.saturdayView.isSelected()) {
                    clickListener.onAlarmClicked(position, "DaysSelection", "RemoveDay", context.getResources().getString(R.string.sat));
                } else {
                    clickListener.onAlarmClicked(position, "DaysSelection", "AddDay", context.getResources().getString(R.string.sat));
                }
            }
        });
        // Vibration, delete, sound and label-icon taps carry only the position and an action name,
        // leaving the listener to work out the new value from the record.
        holder.vibrateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAlarmClicked(position, "VibrationClick", "", "");
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAlarmClicked(position, "DeleteClick", "", "");
            }
        });
        holder.soundName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAlarmClicked(position, "AlarmSoundClick", "", "");
            }
        });
        // Like the time view, the title and the days layout get empty listeners, so their taps do
        // not fall through to the row's editor listener.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.labelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAlarmClicked(position, "AddTitleClick", "", "");
            }
        });
        holder.daysLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Runs after the button block above and overwrites datesDiffText from the record. In every
        // branch except the one-time scheduled case, it also resets the add button's icon. The
        // click listener set above is left unchanged.
        bindDateText(holder, position);
        // One-time record. A schedule date is shown as day and month. Without one, the text is
        // cleared and the add icon and schedule label are restored.
        if (((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty()) {
            if (!((AlarmRecModel) alarmRecords.get(position)).getScheduleDate().isEmpty()) {
                String scheduleDate = ((AlarmRecModel) alarmRecords.get(position)).getScheduleDate();
                holder.datesDiffText.setText(CommonMethod.formatDayMonth(scheduleDate));
            } else {
                holder.datesDiffText.setText("");
                holder.addButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
                // daysName is empty in this branch, so this check always picks the schedule label.
                if (((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty()) {
                    holder.manageText.setText(context2.getResources().getString(R.string.scheduleAlarm));
                } else {
                    holder.manageText.setText(context2.getResources().getString(R.string.pause_alarm));
                }
            }
        } else if (!((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration().isEmpty()) {
            // Repeating record with a pause. An expired range is shown in short form; otherwise
            // the text runs from the localized now to the range's end date as day and month.
            Log.d("rtreeeee", "manageDateDiffText: -->getPauseDuraration ");
            holder.addButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_remove_circle_outline));
            if (CommonMethod.isDateRangeExpired(((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration())) {
                holder.datesDiffText.setText(CommonMethod.formatShortDateRange(((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration()));
            } else {
                String pauseDuraration = ((AlarmRecModel) alarmRecords.get(position)).getPauseDuraration();
                String rangeEndDate = CommonMethod.getRangeEndDate(pauseDuraration);
                String formatDayMonth3 = CommonMethod.formatDayMonth(rangeEndDate);
                String now2 = context2.getResources().getString(R.string.now);
                holder.datesDiffText.setText(now2 + " - " + formatDayMonth3);
            }
        } else if (!((AlarmRecModel) alarmRecords.get(position)).getScheduleDate().isEmpty()) {
            // Repeating record with a schedule date and no pause: the text runs from now to the
            // day before that date, matching the text set in the button block.
            Log.d("rtreeeee", "manageDateDiffText: -->getScheduleDate ");
            holder.addButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_remove_circle_outline));
            String scheduleDate2 = ((AlarmRecModel) alarmRecords.get(position)).getScheduleDate();
            Log.d("rtreeeee", "manageDateDiffText: -->schedulerDate " + scheduleDate2);
            String formatDayMonth4 = CommonMethod.formatDayMonth(CommonMethod.getPreviousDayDate(scheduleDate2));
            String string2 = context2.getResources().getString(R.string.now);
            holder.datesDiffText.setText(string2 + " - " + formatDayMonth4);
        } else {
            // Repeating record with no pause and no schedule date: the text is cleared and the add
            // icon is restored.
            Log.d("rtreeeee", "manageDateDiffText: -- else");
            holder.datesDiffText.setText("");
            holder.addButton.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_add_circle_outline_white));
            if (((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty()) {
                holder.manageText.setText(context2.getResources().getString(R.string.scheduleAlarm));
            } else {
                holder.manageText.setText(context2.getResources().getString(R.string.pause_alarm));
            }
        }
        // Only the last row shows the bottom spacer. With three records, position 2 shows it and
        // positions 0 and 1 hide it.
        if (position == alarmRecords.size() - 1) {
            holder.bottomSpace.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }
    }

    // Shows when the alarm rings: its repeat days, a scheduled date, or the label for its time
    public final void bindDateText(ViewData holder, int position) {
        // Each branch reads the record fresh from the list. An off alarm always shows the
        // notScheduled text. An on alarm shows its repeat days, else its schedule date, else a
        // label derived from its time, in that priority.
        if (Boolean.parseBoolean(((AlarmRecModel) alarmRecords.get(position)).getAlarmIsOn())) {
            if (!((AlarmRecModel) alarmRecords.get(position)).getDaysName().isEmpty()) {
                // Only an exact match with the sunMonTue resource string is shown as everyDay. Any
                // other day list, including the same days in a different order or spacing, is
                // shown as stored.
                if (((AlarmRecModel) alarmRecords.get(position)).getDaysName().equals(context.getResources().getString(R.string.sunMonTue))) {
                    holder.daysText.setText(context.getResources().getString(R.string.everyDay));
                } else {
                    holder.daysText.setText(((AlarmRecModel) alarmRecords.get(position)).getDaysName());
                }
            } else if (!((AlarmRecModel) alarmRecords.get(position)).getScheduleDate().isEmpty()) {
                // The schedule date is compared as text with the current date text, so both must
                // use the same format for today to match.
                if (CommonMethod.getCurrentDateText().equals(((AlarmRecModel) alarmRecords.get(position)).getScheduleDate())) {
                    holder.daysText.setText(context.getResources().getString(R.string.today));
                } else {
                    // Tomorrow is found by parsing the current date text with the English d MMM
                    // yyyy pattern and adding one calendar day, which rolls over month and year
                    // ends. The result is formatted back with the same pattern so it can be
                    // compared as text.
                    String currentDate = CommonMethod.getCurrentDateText();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
                    String nextDayDate;
                    try {
                        Date date = dateFormat.parse(currentDate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, 1);
                        nextDayDate = dateFormat.format(calendar.getTime());
                        Log.d("Previous Day Date", nextDayDate);
                    } catch (ParseException e) {
                        // Current date text that does not fit the pattern is rethrown unchecked,
                        // which aborts this bind.
                        throw new RuntimeException(e);
                    }
                    if (nextDayDate.equals(((AlarmRecModel) alarmRecords.get(position)).getScheduleDate())) {
                        holder.daysText.setText(context.getResources().getString(R.string.tommorrow));
                    } else {
                        // Neither today nor tomorrow: the stored date text is shown exactly as
                        // saved.
                        holder.daysText.setText(((AlarmRecModel) alarmRecords.get(position)).getScheduleDate());
                    }
                }
            } else {
                // No repeat days and no schedule date: the label comes from the alarm time, but a
                // snoozing alarm always shows the localized today instead.
                String alarmDayLabel = CommonMethod.getAlarmDayLabel(context, ((AlarmRecModel) alarmRecords.get(position)).getTime());

                if (Boolean.parseBoolean(((AlarmRecModel) alarmRecords.get(position)).getIsSnooz())) {
                    holder.daysText.setText(context.getResources().getString(R.string.today));
                } else {
                    holder.daysText.setText(alarmDayLabel);
                }
            }
        } else {
            // The off state wins over every other field, so an off alarm with days or a date still
            // reads as not scheduled.
            holder.daysText.setText(context.getResources().getString(R.string.notScheduled));
        }
    }

    /**
     * Holder whose view fields are all filled by onCreateViewHolder right after construction; the
     * constructor only passes the row view to RecyclerView.ViewHolder.
     */
    public class ViewData extends RecyclerView.ViewHolder {
        public TextView amPm;
        public View bottomSpace;
        public TextView daysText;
        public TextView datesDiffText;
        public LinearLayout daysLayout;
        public Switch daysSwitch;
        public LinearLayout deleteLayout;
        public LinearLayout labelHeader;
        public ImageView labelIcon;
        public TextView manageText;
        public TextView mondayView;
        public TextView saturdayView;
        public TextView snoozeInfo;
        public TextView soundName;
        public TextView fridayView;
        public TextView sundayView;
        public TextView thursdayView;
        public TextView time;
        public RadioButton vibrateButton;
        public ImageView addButton;
        public TextView title;
        public TextView tuesdayView;
        public TextView wednesdayView;

        public ViewData(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the remove icon and gives the listener the actions in the order passed, together with
     * the position. Callers here pass one or two actions.
     */
    public final void bindRemoveButton(AlarmRecordAdapter.ViewData holder, int position, String... actions) {
        holder.addButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_remove_circle_outline));
        holder.addButton.setOnClickListener(new AlarmRecordClickListener(this, actions, position));
    }

    /**
     * Animation subclass whose willChangeBounds reports that it alters the animated view's bounds.
     */
    static class FirstExpandAnimation
        extends Animation
    {
        @Override
        public final boolean willChangeBounds()
        {
            // Returning true tells the Animation framework that this animation affects the view's
            // bounds and not only its drawing.
            return true;
        }

        @Override
        public final void applyTransformation(float paramFloat, Transformation paramTransformation)
        {
            throw null;
        }
    }

    /**
     * Reports bound changes in the same way as FirstExpandAnimation.
     */
    static class SecondExpandAnimation
        extends Animation
    {
        @Override
        public final boolean willChangeBounds()
        {
            return true;
        }

        @Override
        public final void applyTransformation(float paramFloat, Transformation paramTransformation)
        {
            throw null;
        }
    }

    /**
     * Animation subclass that reports bound changes and treats the final frame separately in
     * applyTransformation.
     */
    static class FirstCollapseAnimation
        extends Animation
    {
        @Override
        public final boolean willChangeBounds()
        {
            return true;
        }

        @Override
        public final void applyTransformation(float paramFloat, Transformation paramTransformation)
        {
            // paramFloat is the interpolated time, which reaches 1.0 on the animation's final
            // frame.
            if (paramFloat == 1.0F)
            {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same structure as FirstCollapseAnimation: bounds change, and the final frame is checked
     * separately.
     */
    static class SecondCollapseAnimation
        extends Animation
    {
        @Override
        public final boolean willChangeBounds()
        {
            return true;
        }

        @Override
        public final void applyTransformation(float paramFloat, Transformation paramTransformation)
        {
            // The comparison singles out the last frame, where the interpolated time equals 1.0.
            if (paramFloat == 1.0F)
            {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same structure as the other collapse animations, with its own final-frame check.
     */
    static class ThirdCollapseAnimation
        extends Animation
    {
        @Override
        public final boolean willChangeBounds()
        {
            return true;
        }

        @Override
        public final void applyTransformation(float paramFloat, Transformation paramTransformation)
        {
            if (paramFloat == 1.0F)
            {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Reports bound changes in the same way as the other expand animations.
     */
    static class ThirdExpandAnimation
        extends Animation
    {
        @Override
        public final boolean willChangeBounds()
        {
            return true;
        }

        @Override
        public final void applyTransformation(float paramFloat, Transformation paramTransformation)
        {
            throw null;
        }
    }
}
