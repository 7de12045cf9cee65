/*
 * Shows a list of timer records as rows, each with a title, the remaining time, a play/pause icon
 * and a bar of the elapsed share. onBindViewHolder fills each row from its record and styles it by
 * the record's status string ("TimesUp", "Pending" or any other). Row taps are not handled here:
 * each goes to the ItemClickInterface as the row position plus an action string. runningTimeUi
 * sets a row back to the running style, and both binding and the click handlers use it. The
 * adapter keeps the caller's list by reference, so each bind reads whatever that list holds at
 * that moment.
 */
package com.rensalia.clock.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.CustomView.CircleSeekBarView.CircularSeekBar;
import com.rensalia.clock.Model.TimerRecModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.ArrayList;

import unnamed.TouchListener;

/**
 * Each row is built from item_timer_rec1 and held in a ViewData holder.
 */
public class TimerRecordAdapter extends RecyclerView.Adapter<TimerRecordAdapter.ViewData> {

    /**
     * The caller's list, kept without a copy; the row count and every bind read from it.
     */
    public final ArrayList<TimerRecModel> records;
    public final Activity activity;
    /**
     * Receives each row action as a position plus one of the strings "StartPause", "CancelTimer",
     * "Add1Minut", "RestartTimer" or "AddTitleClick".
     */
    public final ItemClickInterface listener;

    public TimerRecordAdapter(FragmentActivity activity, ArrayList<TimerRecModel> records, ItemClickInterface listener) {
        this.activity=activity;
        this.records=records;
        this.listener=listener;
    }

    @NonNull
    @Override
    public ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return new ViewData(LayoutInflater.from(activity).inflate(R.layout.item_timer_rec1, parent, false));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewData holder, @SuppressLint("RecyclerView") final int position) {

        holder.title.setText(records.get(position).getTitle());

        Log.d("checkTheTimeInMillies", "onBindViewHolder: cehck here milli seconds : "+position+" :: "+records.get(position).isPlaying()+" :: "+records.get(position).getStatus());
        // Negative remaining times are clamped, so -500 ms is formatted as 0.
        holder.timeText.setText(CommonMethod.formatDuration(Math.max(records.get(position).getCurrentTime(), 0L)));

        // The extra bottom space shows only under the final row.
        if(records.size()-1==position){
            holder.bottomSpace.setVisibility(View.VISIBLE);
        }
        else {
            holder.bottomSpace.setVisibility(View.GONE);
        }

        // Only a playing record with status "Pending" gets the pause icon; every other combination
        // shows play. The steps below may set the icon again.
        if (records.get(position).isPlaying()){
            if(records.get(position).getStatus().equals("Pending")){
                holder.playPauseIcon.setImageResource(R.drawable.ic_pause);
            } else if (records.get(position).getStatus().equals("TimerOFF")) {
                holder.playPauseIcon.setImageResource(R.drawable.ic_play);
            }
            else {
                holder.playPauseIcon.setImageResource(R.drawable.ic_play);
            }

        }
        else {
            holder.playPauseIcon.setImageResource(R.drawable.ic_play);
        }

        // Elapsed share of the timer in percent, measured against the updated time when one is set
        double percentageOfTimer = 0.0 ;
        Log.d("checkHere01", "onBindViewHolder: check here : "+records.get(position).getUpdatedTime());
        // With an updated time of 60000 and a current time of 15000, the share is (60000 - 15000)
        // / 60000 * 100 = 75.
        if (  records.get(position).getUpdatedTime() !=0L){
            long totalTime = records.get(position).getUpdatedTime();
            long remainingTime = records.get(position).getCurrentTime();
            percentageOfTimer = ((double)(totalTime - remainingTime)/totalTime)*100;
        }
        else{
            // With no updated time set, the share is measured against the record's total time.
            long totalTime = records.get(position).getTotalTime();
            long remainingTime = records.get(position).getCurrentTime();
            percentageOfTimer = ((double)(totalTime - remainingTime)/(double)totalTime)*100;
         }




        Log.d("checkHerePercentage", "onBindViewHolder: check here percentage : "+position+" :: "+percentageOfTimer+" :: "+records.get(position).getStatus());
        // A current time above the total gives a negative share, and a negative current time gives
        // more than 100. Either one empties the bar; a "TimesUp" status then gets the times-up
        // look, and any other status the running style.
        if (percentageOfTimer>=0 && percentageOfTimer<=100  ){
            // The cast drops the fraction, so 99.9 becomes 99. runningTimeUi then sets the icon
            // from isPlaying alone and replaces the icon chosen above.
            holder.progressSeekBar.setProgress((int) percentageOfTimer);
            runningTimeUi(holder,position);
        }
        else if (records.get(position).getStatus().equals("TimesUp")){
            holder.progressSeekBar.setProgress(0);
            Log.d("CheckTimeUpUi", "runningTimeUi: cehck herer Durinf TimesUp ui ");
            holder.title.setTextColor(activity.getResources().getColor(R.color.timeUpTimerColor));
            holder.timeText.setTextColor(activity.getResources().getColor(R.color.timeUpTimerColor));
            Drawable light_yellow_bg15 = activity.getResources().getDrawable(R.drawable.xml_items_lightyellow_bg15);
            holder.itemBackground.setBackground(light_yellow_bg15);

            int colors = ContextCompat.getColor(activity, R.color.timeUpTimerColor);
            holder.closeButton.setColorFilter(colors);
            holder.resetLayout.setVisibility(View.GONE);
            // A record whose time is up always shows play, whatever its playing flag.
            holder.playPauseIcon.setImageResource(R.drawable.ic_play);
        }
        else {
            holder.progressSeekBar.setProgress(0);
            runningTimeUi(holder,position);
        }

        // The row's final button visibility is set here, after runningTimeUi has made reset
        // visible. "TimesUp" shows add-minute and hides reset. "Pending" shows both. Any other
        // status makes add-minute INVISIBLE, so its space stays in the layout, and sets reset to
        // GONE.
        if (records.get(position).getStatus() != null ) {
            if (records.get(position).getStatus().equals("TimesUp")) {
                if (holder.addMinuteButton.getVisibility() != View.VISIBLE) {
                    holder.addMinuteButton.setVisibility(View.VISIBLE);
                }
                if (holder.resetLayout.getVisibility() == View.VISIBLE) {
                    holder.resetLayout.setVisibility(View.GONE);
                }
            } else if (records.get(position).getStatus().equals("Pending")) {
                if (holder.addMinuteButton.getVisibility() != View.VISIBLE) {
                    holder.addMinuteButton.setVisibility(View.VISIBLE);
                }
                if (holder.resetLayout.getVisibility() != View.VISIBLE) {
                    holder.resetLayout.setVisibility(View.VISIBLE);
                }

            } else {
                if (holder.addMinuteButton.getVisibility() == View.VISIBLE) {
                    holder.addMinuteButton.setVisibility(View.INVISIBLE);
                }
                if (holder.resetLayout.getVisibility() == View.VISIBLE) {
                    holder.resetLayout.setVisibility(View.GONE);
                }

            }
        }




        // Listeners are set again on every bind. Each lambda keeps the position it was bound with.
        holder.playPauseLayout.setOnClickListener(view -> {
            listener.onItemClicked(position, "StartPause");
            // After the listener is told, a times-up row goes straight back to the running style.
            if (records.get(position).getStatus().equals("TimesUp")){
                runningTimeUi(holder,position);
            }
        });

        holder.closeButton.setOnClickListener(view -> {
               listener.onItemClicked(position, "CancelTimer");

        });

        // The row gets the running style before the listener learns of the added minute.
        holder.addMinuteButton.setOnClickListener(view -> {
            runningTimeUi(holder, position);
            listener.onItemClicked(position, "Add1Minut");
        });

        // Restart restyles the row the same way, and then notifies the listener.
        holder.resetLayout.setOnClickListener(view -> {
            runningTimeUi(holder,position);
            listener.onItemClicked(position, "RestartTimer");
        });
        holder.title.setOnClickListener(view -> {
            listener.onItemClicked(position, "AddTitleClick");
        });



        // A new touch listener is set on the progress bar on each bind, like the click listeners.
        holder.progressSeekBar.setOnTouchListener(new TouchListener(1));

    }

    /**
     * Applies the running style: white title, time and close tint, the normal list background, and
     * a visible reset control. The icon depends only on isPlaying, not on the status.
     */
    public final void runningTimeUi(ViewData holder, int position) {

        Log.d("CheckTimeUpUi", "runningTimeUi: cehck herer Durinf runnign ui ");

        holder.title.setTextColor(activity.getResources().getColor(R.color.whiteH));

        int colorCode = activity.getResources().getColor(R.color.whiteH);
        holder.timeText.setTextColor(colorCode);
        Drawable listBackground = activity.getResources().getDrawable(R.drawable.xml_items_list_bg);
        holder.itemBackground.setBackground(listBackground);
        int colors = ContextCompat.getColor(activity, R.color.whiteH);

        holder.closeButton.setColorFilter(colors);
        // A status other than "Pending" hides this again when the call comes from
        // onBindViewHolder, because the status block runs after this method.
        holder.resetLayout.setVisibility(View.VISIBLE);
        if (records.get(position).isPlaying()){
            holder.playPauseIcon.setImageResource(R.drawable.ic_pause);
        }
        else {
            holder.playPauseIcon.setImageResource(R.drawable.ic_play);
        }

    }

    /**
     * Looks up each view of the row once, when the holder is created, so binds do not search the
     * layout again.
     */
    public class ViewData extends RecyclerView.ViewHolder{
        public final TextView title, timeText ,addMinuteButton;
        public final LinearLayout itemBackground;

        public final ImageView closeButton, playPauseIcon;
        public final SeekBar progressSeekBar;
        public final RelativeLayout playPauseLayout, resetLayout;
        public final View bottomSpace;

        public ViewData(@NonNull View itemView) {
            super(itemView);

            title =itemView.findViewById(R.id.tvTitle);
            closeButton =itemView.findViewById(R.id.ivClose);
            timeText =itemView.findViewById(R.id.tvTime);
            addMinuteButton =itemView.findViewById(R.id.tvAdd1Min);
            itemBackground =itemView.findViewById(R.id.llItemBg);
            bottomSpace =itemView.findViewById(R.id.vBottomSpace);
            CircularSeekBar circularSeekBarView =(CircularSeekBar) itemView.findViewById(R.id.circleSeek);
            // This bar takes the elapsed percentage set in onBindViewHolder.
            progressSeekBar =itemView.findViewById(R.id.seekbar);
            playPauseLayout =itemView.findViewById(R.id.relPlayPause);
            resetLayout =itemView.findViewById(R.id.relReset);
            playPauseIcon =itemView.findViewById(R.id.imgPlayPause);
        }
    }
}
