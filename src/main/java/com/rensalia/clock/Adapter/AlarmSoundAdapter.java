/*
 * Shows a list of alarm or sleep sounds in a RecyclerView, one row per AlarmSoundModel, and
 * reports taps through ItemClickInterface. Each bind takes the row title from the stored
 * soundName, the highlight from the playing flag, the Lottie animation from the selected flag, and
 * the icon and menu from soundType and whether the row is at position 0. A row tap sends the
 * position with the negated selected flag as "true" or "false", and the remove item in the row's
 * popup sends "clickMenu" instead. The list is stored without copying, so changes the caller makes
 * to it show on the next bind.
 */
package com.rensalia.clock.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alarm.app.tools.R;
import com.rensalia.clock.Model.AlarmSoundModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.ArrayList;

public class AlarmSoundAdapter extends RecyclerView.Adapter<AlarmSoundAdapter.ViewData> {

    public final Activity activity;
    public final ArrayList<AlarmSoundModel> sounds;
    /**
     * These two strings choose how rows are labelled and decorated; "DeviceSound" is the only
     * soundType value the binds test for.
     */
    public final String soundType, sourceMode;
    public final ItemClickInterface listener;

    /**
     * sourceMode comes before soundType here, unlike the field order. Both are compared with
     * equals() in every bind, so neither may be null.
     */
    public AlarmSoundAdapter(Activity activity, String sourceMode, String soundType,
                             ArrayList<AlarmSoundModel> sounds, ItemClickInterface listener) {
        this.activity = activity;
        this.sounds = sounds;
        this.soundType = soundType;
        this.sourceMode = sourceMode;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AlarmSoundAdapter.ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches rows itself.
        view = LayoutInflater.from(activity).inflate(R.layout.item_sound, parent, false);
        return new AlarmSoundAdapter.ViewData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AlarmSoundAdapter.ViewData holder, final int position) {
        String name;

        // In sleep-sound mode, device sounds are named from their URI; every other case asks
        // CommonMethod for a display name built from soundName.
        if (sourceMode.equals(ConstantVal.sleepSoundMode)) {
            if (soundType.equals("DeviceSound")) {
                Uri alarmUri = Uri.parse(sounds.get(position).soundName);
                // Strips a "sleep_<position>_" prefix from the last path segment, so
                // "sleep_3_rain" at position 3 shows as "rain"; the prefix only matches when the
                // number in the name equals the row's position.
                name = alarmUri.getLastPathSegment().replace("sleep_" + position + "_", "");
            } else {
                Log.i("onBindViewHolder11", "onBindViewHolder: check here file path picked : " + sounds.get(position).soundName);
                name = CommonMethod.getRingtoneDisplayName(activity, sounds.get(position).soundName);
            }
        } else {
            name = CommonMethod.getRingtoneDisplayName(activity, sounds.get(position).soundName);
        }
        holder.songName.setText(name);

        // Both branches set every view they touch, so a recycled holder never keeps the previous
        // row's highlight, text tint or check icon.
        if (sounds.get(position).playing) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(activity.getColor(R.color.main_app_blue_color_12));
            holder.songName.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            holder.menuIcon.setColorFilter(ContextCompat.getColor(activity, R.color.text_white_color));

        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.itemView.setBackground(null);
            holder.songName.setTextColor(activity.getResources().getColor(R.color.whiteH));
            holder.menuIcon.setColorFilter(ContextCompat.getColor(activity, R.color.songMenuBlack));
        }

        if (sounds.get(position).selected) {
            // Row 0 never shows the animation, even when selected; a recycled holder's is reset.
            if (position != 0) {
                holder.playAnimation.setVisibility(View.VISIBLE);
                holder.playAnimation.setColorFilter(activity.getResources().getColor(R.color.main_app_blue_color));
                holder.playAnimation.playAnimation();
            } else {
                holder.playAnimation.cancelAnimation();
                holder.playAnimation.setVisibility(View.GONE);
            }
        } else {
            holder.playAnimation.cancelAnimation();
            holder.playAnimation.setVisibility(View.GONE);
        }
        // Device sounds never show the remove menu, and their row 0 gets the silent bell. For
        // other sounds, row 0 gets the add icon and no menu, and later rows get a bell and a menu.
        if (soundType.equals("DeviceSound")) {
            holder.menuIcon.setVisibility(View.GONE);
            holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.xml_appcolor_round_full_light));
            if (position == 0) {
                holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_bell_silent));
            } else {
                holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_bell_on));
            }
        } else {
            if (position == 0) {
                holder.menuIcon.setVisibility(View.GONE);
                holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_add_white_small));
                holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.xml_appcolor_round_light));
            } else {
                holder.menuIcon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_bell_on));
                holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.xml_appcolor_round_full_light));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toggled state as a string: an unselected row reports "true" and a
                // selected one "false", with the position captured at bind time.
                listener.onItemClicked(position, String.valueOf(!(sounds.get(position).selected)));
            }
        });
        holder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                // The popup is inflated with no parent, so its size comes from the WRAP_CONTENT
                // values given to PopupWindow.
                View popupView = inflater.inflate(R.layout.lay_popup_dictionary, null);

                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
                LinearLayout llRemove = popupView.findViewById(R.id.llRemove);

                llRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Dismisses the popup first, then reports "clickMenu" with this row's
                        // position.
                        listener.onItemClicked(position, "clickMenu");
                    }
                });
                // Taps outside the popup dismiss it, and it opens anchored below the row's menu
                // icon.
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(holder.menuIcon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    /**
     * Holds the row's views, found once per inflated row so binds don't search the layout again.
     */
    public class ViewData extends RecyclerView.ViewHolder {
        public final ImageView icon, selectedIcon, menuIcon;
        public final TextView songName;
        public final LottieAnimationView playAnimation;

        public ViewData(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            songName = itemView.findViewById(R.id.tvSongName);
            playAnimation = itemView.findViewById(R.id.lottiPlay);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
            menuIcon = itemView.findViewById(R.id.ivMenu);
        }
    }
}
