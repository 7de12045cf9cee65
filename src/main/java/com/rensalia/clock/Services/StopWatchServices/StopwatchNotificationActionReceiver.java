package com.rensalia.clock.Services.StopWatchServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.rensalia.clock.Model.AlarmRecModel;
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
            case "r":
                Log.v("actionClicked", "r");
                AlarmRecModel alarmRecModel = ConstantVal.a;
                AppPreference.putBoolean2("swRunningInBackgraund", false);
                AppPreference.putBoolean2("swWasTimerRunning", false);
                AppPreference.putLong2("swTimerSeconds", 0L);
                AppPreference.putLong2("swTimerMilliSeconds", 0L);
                AppPreference.saveLapsList(new ArrayList<>());
                AppPreference.putInt2(0, "CurrnetLaps");
                // The service writes its own time back when it stops, so it is zeroed too.
                StopWatchService.instance.seconds = 0;
                StopWatchService.instance.milliseconds = 0;
                AppPreference.putBoolean2("swNotiResetAll", true);
                StopWatchService.updateNotification(AppPreference.getLong2("swTimerSeconds"), AppPreference.getBoolean2("swRunningInBackgraund"), "ResetSW");
                return;
            case "l":
                Log.v("actionClicked", "l");
                AlarmRecModel alarmRecModel1 = ConstantVal.a;
                ArrayList<LapsHistoryModel> lapsHistoryList = AppPreference.getLapsList();
                if (lapsHistoryList.isEmpty()) {
                    lapsHistoryList = new ArrayList<>();
                    int nextId = lapsHistoryList.size() + 1;
                    lapsHistoryList.add(new LapsHistoryModel(nextId, AppPreference.getLong2("swTimerMilliSeconds"), AppPreference.getLong2("swTimerMilliSeconds")));
                }
                Log.d("checkLapsTimes", "onReceive: check stop time her " + (AppPreference.getLong2("swTimerMilliSeconds") - ((LapsHistoryModel) StringHelper.getFromEnd(lapsHistoryList, 1)).getTotalTime()));
                // The newest entry is the lap under way, which only the screen's tick keeps current:
                // it ends now.
                LapsHistoryModel runningLap = (LapsHistoryModel) StringHelper.getFromEnd(lapsHistoryList, 1);
                runningLap.setStopTime(runningLap.getStopTime() + AppPreference.getLong2("swTimerMilliSeconds") - runningLap.getTotalTime());
                runningLap.setTotalTime(AppPreference.getLong2("swTimerMilliSeconds"));
                lapsHistoryList.add(new LapsHistoryModel(lapsHistoryList.size()+1, 0L, AppPreference.getLong2("swTimerMilliSeconds")));
                AppPreference.putInt2(lapsHistoryList.size(), "CurrnetLaps");
                StopWatchService.updateNotification(AppPreference.getLong2("swTimerSeconds"), AppPreference.getBoolean2("swRunningInBackgraund"), "LapsSW");
                AppPreference.saveLapsList(lapsHistoryList);
                return;
            case "p":
                Log.v("actionClicked", "p");
                StopWatchService.handler.removeCallbacks(StopWatchService.tickRunnable);
                AlarmRecModel alarmRecModel3 = ConstantVal.a;
                AppPreference.putBoolean2("swRunningInBackgraund", false);
                AppPreference.putBoolean2("swWasTimerRunning", false);
                StopWatchService.needsActions = true;
                StopWatchService.updateNotification(AppPreference.getLong2("swTimerSeconds"), AppPreference.getBoolean2("swRunningInBackgraund"), "PauseSW");
                return;
            case "s":
                Log.v("actionClicked", "s");
                StopWatchService.handler.removeCallbacks(StopWatchService.tickRunnable);
                // The tick's own interval; the paused time is not counted, as the first tick
                // counts from here.
                StopWatchService.instance.lastTickAt = SystemClock.elapsedRealtime();
                StopWatchService.handler.postDelayed(StopWatchService.tickRunnable, 100);
                AlarmRecModel alarmRecModel4 = ConstantVal.a;
                AppPreference.putBoolean2("swRunningInBackgraund", true);
                AppPreference.putBoolean2("swWasTimerRunning", true);
                StopWatchService.needsActions = true;
                StopWatchService.updateNotification(AppPreference.getLong2("swTimerSeconds"), AppPreference.getBoolean2("swRunningInBackgraund"), "StartSW");
                return;
            default:
                return;
        }
    }
}
