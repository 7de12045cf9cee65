/*
 * Handles the stopwatch notification buttons that StopWatchService.createAction broadcasts,
 * choosing the case by the one-letter action extra. Each case updates the stopwatch values kept in
 * AppPreference, acts on the service's static state, and then calls updateNotification. The
 * preference flags are written before that call because it reads them back. Unrecognised actions
 * do nothing.
 */
package com.rensalia.clock.Services.StopWatchServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.rensalia.clock.Model.LapsHistoryModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import java.util.ArrayList;

import unnamed.StringHelper;

public class StopwatchNotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("actionClicked00", "action is :" + intent.getStringExtra("action"));
        switch (intent.getStringExtra("action")) {
            // Reset clears the stored time, the laps and the lap count, then has
            // updateNotification stop the service through the ResetSW callback.
            case "r":
                Log.v("actionClicked", "r");
                AppPreference.putBoolean("swRunningInBackgraund", false);
                AppPreference.putBoolean("swWasTimerRunning", false);
                AppPreference.putLong("swTimerSeconds", 0L);
                AppPreference.putLong("swTimerMilliSeconds", 0L);
                AppPreference.saveLapsList(new ArrayList<>());
                AppPreference.putInt(0, "CurrnetLaps");
                // The service writes its own time back when it stops, so it is zeroed too.
                StopWatchService.instance.seconds = 0;
                StopWatchService.instance.milliseconds = 0;
                AppPreference.putBoolean("swNotiResetAll", true);
                StopWatchService.updateNotification(AppPreference.getLong("swTimerSeconds"), AppPreference.getBoolean("swRunningInBackgraund"), "ResetSW");
                return;
            case "l":
                Log.v("actionClicked", "l");
                ArrayList<LapsHistoryModel> lapsHistoryList = AppPreference.getLapsList();
                // When there are no laps yet, a first entry is created whose stop and total times
                // both equal the current time, so the adjustment below adds nothing to it.
                if (lapsHistoryList.isEmpty()) {
                    lapsHistoryList = new ArrayList<>();
                    int nextId = lapsHistoryList.size() + 1;
                    lapsHistoryList.add(new LapsHistoryModel(nextId, AppPreference.getLong("swTimerMilliSeconds"), AppPreference.getLong("swTimerMilliSeconds")));
                }
                Log.d("checkLapsTimes", "onReceive: check stop time her " + (AppPreference.getLong("swTimerMilliSeconds") - ((LapsHistoryModel) StringHelper.getFromEnd(lapsHistoryList, 1)).getTotalTime()));
                // The newest entry is the lap under way, which only the screen's tick keeps current:
                // it ends now.
                LapsHistoryModel runningLap = (LapsHistoryModel) StringHelper.getFromEnd(lapsHistoryList, 1);
                // Adds the time since the entry's recorded total to its stop time, then moves the
                // total up to now. Example: stop 1,200 and total 3,800 with 5,000 ms elapsed give
                // stop 2,400 and total 5,000. The new lap then starts with stop 0 and total 5,000.
                runningLap.setStopTime(runningLap.getStopTime() + AppPreference.getLong("swTimerMilliSeconds") - runningLap.getTotalTime());
                runningLap.setTotalTime(AppPreference.getLong("swTimerMilliSeconds"));
                lapsHistoryList.add(new LapsHistoryModel(lapsHistoryList.size()+1, 0L, AppPreference.getLong("swTimerMilliSeconds")));
                // Set before updateNotification so the notification text shows the new lap number.
                // The list itself is saved only after that call.
                AppPreference.putInt(lapsHistoryList.size(), "CurrnetLaps");
                StopWatchService.updateNotification(AppPreference.getLong("swTimerSeconds"), AppPreference.getBoolean("swRunningInBackgraund"), "LapsSW");
                AppPreference.saveLapsList(lapsHistoryList);
                return;
            case "p":
                Log.v("actionClicked", "p");
                // Pause stops the tick and sets needsActions so the notification switches to START
                // and RESET. The service itself keeps running.
                StopWatchService.handler.removeCallbacks(StopWatchService.tickRunnable);
                AppPreference.putBoolean("swRunningInBackgraund", false);
                AppPreference.putBoolean("swWasTimerRunning", false);
                StopWatchService.needsActions = true;
                StopWatchService.updateNotification(AppPreference.getLong("swTimerSeconds"), AppPreference.getBoolean("swRunningInBackgraund"), "PauseSW");
                return;
            case "s":
                Log.v("actionClicked", "s");
                // Any pending tick is removed first, so at most one tick is ever queued.
                StopWatchService.handler.removeCallbacks(StopWatchService.tickRunnable);
                // The tick's own interval; the paused time is not counted, as the first tick
                // counts from here.
                StopWatchService.instance.lastTickAt = SystemClock.elapsedRealtime();
                StopWatchService.handler.postDelayed(StopWatchService.tickRunnable, 100);
                AppPreference.putBoolean("swRunningInBackgraund", true);
                AppPreference.putBoolean("swWasTimerRunning", true);
                // Rebuilds the buttons as PAUSE and LAP, because the stored running flag is now
                // true.
                StopWatchService.needsActions = true;
                StopWatchService.updateNotification(AppPreference.getLong("swTimerSeconds"), AppPreference.getBoolean("swRunningInBackgraund"), "StartSW");
                return;
            default:
                return;
        }
    }
}
