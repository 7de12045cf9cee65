/*
 * Builds timers from a keypad and controls them, while the countdown itself runs in
 * TimeCountdownService. Each change is written to RecordDatabase and then sent to the service as
 * an intent naming the action. The service reports back with "timer.UPDATE" broadcasts that carry
 * the timer as JSON. timerList mirrors the stored rows and is reloaded on every resume. The
 * service's static timers list shows which timers it already holds, and any it lacks are handed
 * over as a whole list before an update is sent. The receiver is registered in onResume and
 * unregistered in onPause, so the two must stay paired.
 */
package com.rensalia.clock.Fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alarm.app.tools.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.rensalia.clock.Adapter.TimerRecordAdapter;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.TimerRecModel;
import com.rensalia.clock.Services.TimerServices.TimeCountdownService;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.databinding.DialogDeleteBinding;
import com.rensalia.clock.databinding.FragmentTimer1Binding;
import com.rensalia.clock.databinding.ItemDigitsKeybordBinding;
import com.rensalia.clock.interfaces.ItemClickInterface;

import java.util.ArrayList;

/**
 * The timer tab: a keypad to type a duration, and the list of timers, each started, paused, reset,
 * lengthened by a minute, titled or deleted from its row. TimeCountdownService counts the running
 * timers down and keeps their rows in RecordDatabase current; its "timer.UPDATE" broadcasts
 * refresh the list while the tab is resumed.
 */
public class TimerFragment extends BaseFragment implements ItemClickInterface {
    public FragmentTimer1Binding binding;
    /**
     * The adapter shares this list, so every change to it needs a notify call.
     */
    public final ArrayList<TimerRecModel> timerList = new ArrayList<>();
    public TimerRecordAdapter adapter;
    /**
     * Digits typed on the keypad, at most six and without leading zeros, read from the right as
     * hhmmss: "130" is one minute thirty.
     */
    public String typedDigits = "";

    /**
     * Timers are matched by id. A broadcast for a timer no longer in the list, such as one just
     * deleted, is dropped.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "ItemData" is the same key under which sendTimerUpdate sends a timer as Gson JSON.
            TimerRecModel model = new Gson().fromJson(intent.getStringExtra("ItemData"), TimerRecModel.class);
            for (int i = 0; i < timerList.size(); i++) {
                if (timerList.get(i).getId() == model.getId()) {
                    timerList.set(i, model);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTimer1Binding.inflate(inflater, container, false);
        adapter = new TimerRecordAdapter(getActivity(), timerList, this);
        binding.rvTimers.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvTimers.setAdapter(adapter);

        ItemDigitsKeybordBinding keys = binding.timeInput.keyboard;
        // tv00 types "00"; on empty input, the leading-zero strip leaves nothing.
        TextView[] digitKeys = {keys.tv0, keys.tv1, keys.tv2, keys.tv3, keys.tv4, keys.tv5, keys.tv6, keys.tv7, keys.tv8, keys.tv9, keys.tv00};
        for (TextView key : digitKeys) {
            key.setOnClickListener(v -> typeDigits(key.getText().toString()));
        }
        keys.tvBackspace.setOnClickListener(v -> {
            if (!typedDigits.isEmpty()) {
                // Drops the rightmost digit: "130" becomes "13", which shows as 00:00:13.
                typedDigits = typedDigits.substring(0, typedDigits.length() - 1);
            }
            showTypedTime();
        });
        binding.timeInput.tvStart.setOnClickListener(v -> createTimer());
        binding.timeInput.tvCancel.setOnClickListener(v -> showInput(false));
        binding.fabAddTimer.setOnClickListener(v -> showInput(true));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED lets only this app's broadcasts reach the receiver.
        ContextCompat.registerReceiver(getActivity(), updateReceiver, new IntentFilter("timer.UPDATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The stored rows are current: the service saves each tick while the tab is away.
        timerList.clear();
        timerList.addAll(new RecordDatabase(getActivity()).getAllTimerRecords());
        adapter.notifyDataSetChanged();
        // Timers that were running when the process ended count down again.
        if (TimeCountdownService.timers.isEmpty() && CommonMethod.hasPlayingTimer(timerList)) {
            handOverTimers();
        }
        if (timerList.isEmpty()) {
            showInput(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(updateReceiver);
    }

    public void typeDigits(String digits) {
        // Stripping leading zeros keeps zeros from using up the six places: "" plus "0" stays "",
        // while "13" plus "00" becomes "1300".
        String typed = (typedDigits + digits).replaceFirst("^0+", "");
        // A seventh digit is rejected and the earlier value kept. The display is still redrawn.
        if (typed.length() <= 6) {
            typedDigits = typed;
        }
        showTypedTime();
    }

    /** The typed digits as "hhmmss". */
    public String typedTime() {
        // Left-pads to six places: "130" becomes "000130". The six-digit limit keeps the substring
        // index between 0 and 6.
        return ("000000" + typedDigits).substring(typedDigits.length());
    }

    public void showTypedTime() {
        String time = typedTime();
        // Hours, minutes and seconds are shown two digits each, as typed, so a value such as 99
        // seconds is not carried into minutes.
        binding.timeInput.tvInputTime.setText(getString(R.string.timerInput, time.substring(0, 2), time.substring(2, 4), time.substring(4)));
    }

    /** The keypad starts empty; without any timer it is all the tab shows. */
    public void showInput(boolean show) {
        typedDigits = "";
        showTypedTime();
        // With no timers the keypad is always shown, whatever show asks for.
        show = show || timerList.isEmpty();
        binding.timeInput.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps Cancel's space in the layout. Cancel is hidden when there is no list to
        // go back to.
        binding.timeInput.tvCancel.setVisibility(timerList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        binding.fabAddTimer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the typed duration as a new running timer and hands it to the service. A zero
     * duration would be up at once, with no length to measure its ring against: nothing is made.
     */
    public void createTimer() {
        String time = typedTime();
        // "000130" gives (0 + 60 + 30) × 1000 = 90000 ms. The largest input, "999999", gives
        // (356400 + 5940 + 99) × 1000 = 362439000 ms, well within a long.
        long millis = (Long.parseLong(time.substring(0, 2)) * 3600 + Long.parseLong(time.substring(2, 4)) * 60 + Long.parseLong(time.substring(4))) * 1000;
        if (millis == 0) {
            return;
        }
        // 0 is passed as the id, and the database returns the id it assigned.
        long id = new RecordDatabase(getActivity()).insertTimerRecord(new TimerRecModel(0, "", millis, millis, true, 0, "Pending"));
        // The in-memory copy carries the returned id, so the list, the database and the service
        // all refer to the timer by the same id.
        timerList.add(new TimerRecModel(id, "", millis, millis, true, 0, "Pending"));
        adapter.notifyDataSetChanged();
        // "AddItem" adds this one timer to the service, whereas handOverTimers sends the whole
        // list with "AddList".
        getActivity().startService(new Intent(getActivity(), TimeCountdownService.class).setAction("timer.ADD_TIMER")
                .putExtra("OprTypes", "AddItem").putExtra("id", id).putExtra("title", "").putExtra("millis", millis));
        // The list is no longer empty here, so the keypad is hidden and the add button shown.
        showInput(false);
    }

    @Override
    public void onItemClicked(int position, String title) {
        TimerRecModel model = timerList.get(position);
        switch (title) {
            case "StartPause":
                // A timer that is up stops ringing and starts over, as Stop on its notification does.
                if (model.getStatus().equals("TimesUp")) {
                    sendTimerUpdate(model, "reset");
                } else {
                    sendTimerUpdate(model, model.isPlaying() ? "pause" : "resume");
                }
                break;
            case "RestartTimer":
                sendTimerUpdate(model, "reset");
                break;
            case "Add1Minut":
                // The model is changed before the database write and the service update, so both
                // receive the lengthened timer.
                addMinute(model);
                new RecordDatabase(getActivity()).updateTimerRecord(model);
                sendTimerUpdate(model, "addMinute");
                break;
            case "AddTitleClick":
                showTitleDialog(model);
                break;
            case "CancelTimer":
                showDeleteDialog(model);
                break;
        }
    }

    /**
     * A timer that is up gets a new minute; any other gets a minute more. updatedTime holds the
     * new length, which the row measures its progress against.
     */
    public void addMinute(TimerRecModel model) {
        // A timer that is up restarts from zero, so it ends with 60000 ms left and a length of
        // 60000.
        if (model.getStatus().equals("TimesUp")) {
            model.setCurrentTime(0);
            model.setUpdatedTime(0);
            model.setStatus("Pending");
        } else if (model.getUpdatedTime() == 0) {
            model.setUpdatedTime(model.getTotalTime());
        }
        // For example, a total of 300000 with 120000 left and an updatedTime of 0 becomes 180000
        // left with a length of 360000.
        model.setCurrentTime(model.getCurrentTime() + 60 * 1000);
        model.setUpdatedTime(model.getUpdatedTime() + 60 * 1000);
    }

    /**
     * The service takes the row's timer as sent, then applies the action. Timers it does not hold
     * (the process was restarted) are handed over first.
     */
    public void sendTimerUpdate(TimerRecModel model, String action) {
        if (!isInService(model.getId())) {
            // The whole list is sent first, so the service already holds this timer when the
            // update intent arrives.
            handOverTimers();
        }
        getActivity().startService(new Intent(getActivity(), TimeCountdownService.class).setAction("timer.UPDATE_TIMER")
                .putExtra("ItemData", new Gson().toJson(model)).putExtra("updateAction", action));
    }

    public boolean isInService(long id) {
        // The service's static list is read directly, which works because both run in the same
        // process.
        for (TimerRecModel timer : TimeCountdownService.timers) {
            if (timer.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public void handOverTimers() {
        // Every timer in the list is sent, paused ones included, so the service holds the same set
        // as the database.
        getActivity().startService(new Intent(getActivity(), TimeCountdownService.class).setAction("timer.ADD_TIMER")
                .putExtra("OprTypes", "AddList").putParcelableArrayListExtra("timer_list", timerList));
    }

    public void showTitleDialog(TimerRecModel model) {
        Dialog dialog = CommonMethod.createWrappedDialog(getActivity(), R.layout.dialog_add_label);
        dialog.show();
        TextInputEditText tieTitle = dialog.findViewById(R.id.tieTitle);
        tieTitle.setText(model.getTitle());
        dialog.findViewById(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvOk).setOnClickListener(v -> {
            // The title is trimmed, and an empty title is accepted.
            model.setTitle(tieTitle.getText().toString().trim());
            new RecordDatabase(getActivity()).updateTimerRecord(model);
            // The service saves its own copy each tick, so it takes the title too.
            sendTimerUpdate(model, "title");
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
    }

    public void showDeleteDialog(TimerRecModel model) {
        Dialog dialog = new Dialog(getActivity());
        DialogDeleteBinding deleteBinding = DialogDeleteBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(deleteBinding.getRoot());
        deleteBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        deleteBinding.tvDelete.setOnClickListener(v -> {
            new RecordDatabase(getActivity()).deleteTimerRecord(model.getId());
            // model is the instance taken from this list, so the same object is found and removed.
            timerList.remove(model);
            adapter.notifyDataSetChanged();
            // The check is made against the service's own list, which the removal from timerList
            // above does not change.
            if (isInService(model.getId())) {
                // The service drops it, and its sound if it was the one ringing.
                sendTimerUpdate(model, "stop");
            }
            // With nothing left running, the countdown notification goes with its service.
            if (!CommonMethod.hasPlayingTimer(timerList)) {
                getActivity().stopService(new Intent(getActivity(), TimeCountdownService.class));
            }
            if (timerList.isEmpty()) {
                showInput(true);
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}
