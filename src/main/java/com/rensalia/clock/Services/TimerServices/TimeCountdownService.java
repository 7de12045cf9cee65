/*
 * Keeps a process-wide list of countdown timers and ticks every playing one down by 1000 ms each
 * second on a Handler, writing each tick to the record database and broadcasting the changed timer
 * as JSON. Incoming intents add or replace the list, replace one timer by id, or carry
 * notification button actions; each of these ends in handleTimerAction, which applies the change
 * to the list entry with that id. A foreground notification is rebuilt on each tick and after
 * pauses: it shows one timer with its own buttons, or a count of timers with a reset-all button.
 * Once a timer's time goes below zero, sendTimerUpdate starts the music service, gated by the
 * static canStartMusic flag, and stopMusicIfNoneLeft stops that service when no times-up timer
 * remains. The tick loop ends by itself when no timer is playing, and startTimer must be called to
 * start it again.
 */
package com.rensalia.clock.Services.TimerServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.TimerRecModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.util.ArrayList;
import java.util.Iterator;

public class TimeCountdownService extends Service
{
    /**
     * Static, so the list outlives one service instance while the process lives. The replace loops
     * overwrite every entry with a matching id, but handleTimerAction acts only on the first
     * match.
     */
    public static final ArrayList<TimerRecModel> timers = new ArrayList<>();

    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, so ticks
     * run in turn with onStartCommand calls and never at the same time.
     */
    public final Handler handler = new Handler();
    /**
     * Non-null only while a tick loop exists; the loop sets it back to null when it finds no
     * playing timer.
     */
    public Runnable ticker;

    /**
     * Static gate so the music service is started once per times-up episode instead of on every
     * tick.
     */
    public static boolean canStartMusic = true;

    /**
     * Stops startTimer from posting a second loop, which would make timers count down twice per
     * second.
     */
    public boolean tickerRunning = false;
    public TimeCountdownService serviceInstance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Kept as the context passed to the service-running check in sendTimerUpdate.
        serviceInstance = TimeCountdownService.this;
        Log.e("checkServiceCurr", "onCreate: check +01");
        // Low importance and no sound keep the once-a-second notification rebuilds silent; the id
        // must match the one the builders use.
        NotificationChannel channel = new NotificationChannel("timer_channel", "Timer Service Channel", NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);  // Set sound to null
        NotificationManager manager = getSystemService(NotificationManager.class); // Get NotificationManager from the system
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if(intent != null)
        {
            String action = intent.getAction();
            // "AddItem" appends one playing timer; any other OprTypes replaces the whole list, and
            // an absent or empty list is ignored so the running timers stay.
            if("timer.ADD_TIMER".equals(action))
            {
                if(intent.getStringExtra("OprTypes").equals("AddItem"))
                {
                    // Current and total time both come from the same "millis" extra, and a missing
                    // extra gives 0; with 0, the first tick makes it -1000 and marks it TimesUp.
                    timers.add(new TimerRecModel(intent.getLongExtra("id",0),intent.getStringExtra("title"), intent.getLongExtra("millis", 0), intent.getLongExtra("millis", 0),true, 0, "Pending"));
                    // If the loop is already running this does nothing; the loop reads the list on
                    // each tick, so it picks up the new timer.
                    startTimer("0");
                }
                else
                {
                    ArrayList<TimerRecModel> newTimers = intent.getParcelableArrayListExtra("timer_list");
                    if(newTimers != null && !newTimers.isEmpty())
                    {
                        timers.clear();
                        timers.addAll(newTimers);
                        startTimer("1");
                    }
                }
            }
            else if("timer.UPDATE_TIMER".equals(action)) //Timer Changes
            {
                // The decoded copy replaces the list entry with the same id, so handleTimerAction
                // then works on this copy rather than on the old object.
                TimerRecModel model = new Gson().fromJson(intent.getStringExtra("ItemData"), TimerRecModel.class);
                for (int i = 0; i < timers.size(); i++)
                {
                    if(timers.get(i).getId() == model.getId())
                        timers.set(i, model);
                }
                String updateAction = intent.getStringExtra("updateAction");
                handleTimerAction(model.getId(),updateAction);
            }
            else if("timer.NOTIFICATION_ACTION".equals(action))
            {
                String updateAction = intent.getStringExtra("updateAction");
                // These branches serve the notification buttons; each carries the timer JSON taken
                // when the notification was last built, and that snapshot overwrites the list
                // entry.
                if(updateAction.equals("timer.ADD_MINUTE"))
                {
                    TimerRecModel model = new Gson().fromJson(intent.getStringExtra("ItemData"), TimerRecModel.class);
                    // Tracks the total minutes added: 0 becomes 60000, then 120000 after a second
                    // press.
                    if(model.getUpdatedTime() != 0)
                        model.setUpdatedTime(model.getUpdatedTime()+(1000*60));
                    else
                        model.setUpdatedTime(1000*60);

                    // A timer already past zero comes back into play: -5000 becomes 55000, and
                    // "addMinute" marks it Pending again.
                    model.setCurrentTime(model.getCurrentTime()+(1000*60));

                    for (int i = 0; i < timers.size(); i++)
                    {
                        if(timers.get(i).getId() == model.getId())
                            timers.set(i, model);
                    }

                    handleTimerAction(model.getId(),"addMinute");
                }
                else if(updateAction.equals("timer.ACTION_RESET_ALL_TIMER"))
                {
                    // Only timers whose ids are in the notification's list are reset; the service
                    // stops only if that list was non-empty.
                    ArrayList<TimerRecModel> newTimers = intent.getParcelableArrayListExtra("allTimerList");
                    if(newTimers != null && !newTimers.isEmpty())
                    {
                        for (TimerRecModel model : newTimers)
                        {
                            for (int i = 0; i < timers.size(); i++)
                            {
                                if(timers.get(i).getId() == model.getId())
                                {
                                    timers.get(i).setPlaying(false);
                                    handleTimerAction(timers.get(i).getId(), "reset");
                                }
                            }
                        }
                        stopSelf();
                    }
                }
                else if(updateAction.equals("timer.ACTION_PAUSE_TIMER"))
                {
                    TimerRecModel model = new Gson().fromJson(intent.getStringExtra("ItemData"), TimerRecModel.class);
                    // The copy is marked not playing before it replaces the entry, so the next
                    // tick skips it and the loop ends if no other timer plays.
                    model.setPlaying(false);
                    for (int i = 0; i < timers.size(); i++)
                    {
                        if(timers.get(i).getId() == model.getId())
                            timers.set(i, model);
                    }

                    handleTimerAction(model.getId(), "pause");
                    // The pause type gives a single timer Resume and Reset buttons; the full list
                    // is passed, so no filtering by playing state happens.
                    showForegroundNotification(timers, "timer.ACTION_PAUSE_TIMER");
                    // Every timer is saved, not only the paused one.
                    for (TimerRecModel timer: timers) {
                        new RecordDatabase(this).updateTimerRecord(timer);
                    }
                }
                else if(updateAction.equals("timer.ACTION_RESUME_TIMER"))
                {
                    TimerRecModel model = new Gson().fromJson(intent.getStringExtra("ItemData"), TimerRecModel.class);
                    // handleTimerAction's resume case calls startTimer, which starts the loop
                    // again if it had ended.
                    model.setPlaying(true);
                    for (int i = 0; i < timers.size(); i++)
                    {
                        if(timers.get(i).getId() == model.getId())
                            timers.set(i, model);
                    }
                    handleTimerAction(model.getId(), "resume");
                }
                else if(updateAction.equals("timer.ACTION_RESET_TIMER"))
                {
                    // This copy is not put in the list; the reset case resets the list entry with
                    // this id from that entry's own total time.
                    TimerRecModel model = new Gson().fromJson(intent.getStringExtra("ItemData"), TimerRecModel.class);
                    model.setPlaying(false);
                    handleTimerAction(model.getId(),"reset");
                    stopMusicIfNoneLeft();
                    stopSelf();
                }
            }
        }
        // After a kill the system may recreate the service with a null intent, and then no branch
        // above runs.
        return START_STICKY;
    }

    /**
     * Looks for the first entry with the id, applies the action, broadcasts it and stops looking;
     * an unknown action still broadcasts the entry.
     */
    public void handleTimerAction(long updateTimerId, String action)
    {
        //Outer
        for (int i = 0; i < timers.size(); i++)
        {
            Log.d("CheckActionApply", "handleTimerAction: check items compare: List Id: "+timers.get(i).getId() +" :Click Id: "+updateTimerId);
            if(timers.get(i).getId() == updateTimerId)
            {
                TimerRecModel model = timers.get(i);
                switch (action)
                {
                    case "resume":
                        timers.get(i).setPlaying(true);
                        startTimer("3");
                        break;
                    case "reset":
                        // Reset goes back to the total time; adding a minute changes only current
                        // and updated time, so a 300000 ms timer with a minute added resets to
                        // 300000.
                        timers.get(i).setCurrentTime(timers.get(i).getTotalTime());
                        timers.get(i).setUpdatedTime(0);
                        timers.get(i).setPlaying(false);
                        timers.get(i).setStatus("TimerOFF");
                        new RecordDatabase(this).updateTimerRecord(timers.get(i));
                        // The status is already TimerOFF here, so this timer no longer counts as
                        // times up in the music check.
                        stopMusicIfNoneLeft();
                        break;
                    case "stop":
                        Log.e("cehckStopCat", "handleTimerAction: check here times up : "+timers.size());
                        // The loop breaks right after this, so removing by object does not upset
                        // the index.
                        timers.remove(timers.get(i));
                        stopMusicIfNoneLeft();
                        break;
                    case "addMinute":
                        Log.e("checkAction01", "handleTimerAction: check current time : "+timers.get(i).getCurrentTime() + " :: "+timers.get(i).getTotalTime() +" :: "+timers.get(i).getUpdatedTime());
                        // A timer the minute brings back above zero is no longer up, as the tick
                        // would mark it, so the music check below no longer counts it.
                        if (timers.get(i).getCurrentTime() > 0)
                            timers.get(i).setStatus("Pending");
                        stopMusicIfNoneLeft();
                        break;
                    case "pause":
                        Log.i("CheckActionApply", "handleTimerAction: check here set pause");
                        timers.get(i).setPlaying(false);
                        timers.get(i).setStatus("Pending");
                        showForegroundNotification(timers, "timer.ACTION_PAUSE_TIMER");
                        new RecordDatabase(this).updateTimerRecord(timers.get(i));
                        break;
                }
                // model was taken before the switch, so a timer removed by "stop" is still
                // broadcast.
                sendTimerUpdate(model);
                break;
            }
        }
    }

    public void sendTimerUpdate(TimerRecModel data)
    {
        Log.e("sendBroadcast", "sendBroadcast: here check item ids: "+data.getId());
        String updatedTimerData = new Gson().toJson(data);
        sendBroadcast(new Intent("timer.UPDATE").putExtra("ItemData", updatedTimerData));

        // Zero is reached only when the start value is a multiple of 1000: 3000 goes 2000, 1000,
        // 0, and here the gate reopens if no music is playing, so -1000 starts it. A 1500 timer
        // goes 500, -500 and skips this check.
        if(data.getCurrentTime() == 0)
        {
            if(!CommonMethod.isServiceRunning(serviceInstance, TimerMusicService.class))
            {
                canStartMusic = true;
            }
        }
        // Each update below zero also copies the whole list into remindTimerList and broadcasts
        // UPDATE_TITLE, which happens every tick during overtime.
        if (data.getCurrentTime() < 0)
        {
            if(canStartMusic)
            {
                startForegroundService(new Intent(this, TimerMusicService.class));
                // Closing the gate stops each later negative tick from starting the music again.
                canStartMusic = false;
            }

            Log.e("setRemindNotification", "setRemindNotification: check here refresh calling service: "+TimeCountdownService.timers);
            ConstantVal.remindTimerList.clear();
            ConstantVal.remindTimerList.addAll(TimeCountdownService.timers);

            sendBroadcast(new Intent("UPDATE_TITLE"));
        }
    }

    /**
     * caller is only logged.
     */
    public void startTimer(String caller)
    {
        Log.d("startTimerCome", "startTimer: check here come for : "+caller);
        if(!tickerRunning)
        {
            tickerRunning = true;
            if (ticker == null)
            {
                ticker = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Set when any timer is playing, times up or not; it decides whether the
                        // loop goes on.
                        boolean isAtLeastOneTimesUp = false;
                        for (int i = 0; i < timers.size(); i++)
                        {
                            if(timers.get(i).isPlaying())
                            {
                                isAtLeastOneTimesUp = true;
                                // Time keeps dropping after zero, so a negative value counts the
                                // overtime.
                                if (timers.get(i).getCurrentTime() > 0)
                                    timers.get(i).setCurrentTime(timers.get(i).getCurrentTime() - 1000);
                                else
                                    timers.get(i).setCurrentTime(timers.get(i).getCurrentTime() - 1000);

                                // Zero already counts as TimesUp.
                                if(timers.get(i).getCurrentTime() > 0)
                                    timers.get(i).setStatus("Pending");
                                else
                                    timers.get(i).setStatus("TimesUp");

                                // Every playing timer is saved and broadcast on each tick.
                                new RecordDatabase(TimeCountdownService.this).updateTimerRecord(timers.get(i));
                                sendTimerUpdate(timers.get(i));
                            }

                        }
                        // The next tick is posted 1000 ms after this one ends, so the time spent
                        // here adds to the real interval.
                        if (isAtLeastOneTimesUp) {
                            showForegroundNotification(timers, "HandlerRefresh");
                            handler.postDelayed(this, 1000);
                        }
                        else
                        {
                            // Resetting both fields lets the next startTimer build and post a new
                            // loop.
                            handler.removeCallbacks(ticker);
                            ticker = null;
                            tickerRunning = false;
                        }
                    }
                };
                // post runs the first tick without waiting, so a 3000 ms timer shows 2000 right
                // after it starts.
                handler.post(ticker);
            }
        }
    }

    /**
     * Works on a copy of the list; on a tick refresh only playing timers are kept, and exactly one
     * left gives the single-timer layout, while any other count gives the summary layout.
     */
    public void showForegroundNotification(ArrayList<TimerRecModel> triggeredTimers, String type)
    {
        Log.e("checkServiceCurr", "onCreate: check +02");
        Log.e("showNotification11", "showNotification: cjeck come from here : "+triggeredTimers.size());
        Notification notification;
        ArrayList<TimerRecModel> tempTimers = new ArrayList<>();
        // Copied so the filtering below never removes entries from the shared list.
        tempTimers.addAll(triggeredTimers);

        // Keep only running timers while ticking
        if(type.equals("HandlerRefresh"))
        {
            Iterator<TimerRecModel> iterator = tempTimers.iterator();
            while (iterator.hasNext())
            {
                TimerRecModel model = iterator.next();
                if (!model.isPlaying())
                {
                    iterator.remove();
                }
            }
        }

        if(tempTimers.size() == 1)
        {
            // The snapshot goes into every button intent and later overwrites the list entry when
            // a button is pressed.
            String listItemData = new Gson().toJson(tempTimers.get(0));

            PendingIntent notifyIntent = PendingIntent.getActivity(this, 1002,
                    new Intent(this, MainActivityNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(ConstantVal.selectedMenuKey, getResources().getString(R.string.menu_timer)).putExtra("LastOpenCategory", 2), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent stopServiceIntent = new Intent(this, TimeCountdownService.class);
            stopServiceIntent.setAction("timer.NOTIFICATION_ACTION");
            stopServiceIntent.setAction("timer.STOP_TIMER");
            stopServiceIntent.putExtra("ItemData", listItemData);
            PendingIntent stopServicePendingIntent = PendingIntent.getService(this, 1, stopServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Action to resume the timer
            Intent resetResumeServiceIntent = new Intent(this, TimeCountdownService.class);
            resetResumeServiceIntent.setAction("timer.NOTIFICATION_ACTION");
            resetResumeServiceIntent.putExtra("updateAction", "timer.ACTION_RESUME_TIMER");
            resetResumeServiceIntent.putExtra("ItemData", listItemData);
            // PendingIntent matching ignores extras, so each button needs its own request code;
            // FLAG_UPDATE_CURRENT swaps in the latest snapshot on every rebuild.
            PendingIntent resetResumePendingIntent = PendingIntent.getService(this, 2, resetResumeServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

            // Action to reset the timer
            Intent resetServiceIntent = new Intent(this, TimeCountdownService.class);
            resetServiceIntent.setAction("timer.NOTIFICATION_ACTION");
            resetServiceIntent.putExtra("updateAction", "timer.ACTION_RESET_TIMER");
            resetServiceIntent.putExtra("ItemData", listItemData);
            PendingIntent resetPendingIntent = PendingIntent.getService(this, 3, resetServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

            // Action to pause the timer
            Intent pauseSubServiceIntent = new Intent(this, TimeCountdownService.class);
            pauseSubServiceIntent.setAction("timer.NOTIFICATION_ACTION");
            pauseSubServiceIntent.putExtra("updateAction", "timer.ACTION_PAUSE_TIMER");
            pauseSubServiceIntent.putExtra("ItemData", listItemData);
            PendingIntent pauseSubPendingIntent = PendingIntent.getService(this, 4, pauseSubServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

            // Action to add a minute to the timer
            Intent addMinuteServiceIntent = new Intent(this, TimeCountdownService.class);
            addMinuteServiceIntent.setAction("timer.NOTIFICATION_ACTION");
            addMinuteServiceIntent.putExtra("updateAction", "timer.ADD_MINUTE");
            addMinuteServiceIntent.putExtra("ItemData", listItemData);
            PendingIntent addMinutePendingIntent = PendingIntent.getService(this, 5, addMinuteServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

            // Build the notification with actions
            NotificationCompat.Builder timerBuilder = new NotificationCompat.Builder(this, "timer_channel")
                    .setContentTitle("Timer Running") // Main title
                    .setContentText("Time remaining: " + CommonMethod.formatDuration(Math.max(tempTimers.get(0).getCurrentTime(), 0))) // Time Remaining as separate text
                    .setSmallIcon(R.drawable.notification_timer)
                    .setContentIntent(notifyIntent)
                    .setStyle(null)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOnlyAlertOnce(true)  // Only alert once
                    .setAutoCancel(true);

            // The buttons follow the call type, not the timer's state: a tick refresh gives Pause
            // and Add 1 Minute, any other type gives Resume and Reset. The shown time is clamped
            // to zero during overtime.
            if(type.equals("HandlerRefresh")) //if category play mode
            {
                timerBuilder.addAction(R.drawable.img_pause, "Pause", pauseSubPendingIntent);
                timerBuilder.addAction(R.drawable.ic_add_circle_outline_white, "Add 1 Minute", addMinutePendingIntent);
            }
            else
            {
                timerBuilder.addAction(R.drawable.img_play, "Resume", resetResumePendingIntent);
                timerBuilder.addAction(R.drawable.img_reset, "Reset", resetPendingIntent);
            }

            notification = timerBuilder.build();
        }
        else
        {
            // Create the PendingIntent to open the main activity
            PendingIntent notifyIntent = PendingIntent.getActivity(
                    this, 1002,
                    new Intent(this, MainActivityNew.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra(ConstantVal.selectedMenuKey, getResources().getString(R.string.menu_timer)).putExtra("LastOpenCategory", 2),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            // Intent to reset all timers
            Intent stopServiceIntent = new Intent(this, TimeCountdownService.class);
            stopServiceIntent.setAction("timer.NOTIFICATION_ACTION");
            stopServiceIntent.putExtra("updateAction", "timer.ACTION_RESET_ALL_TIMER");
            // The filtered copy is sent, so Reset All affects only the timers in this
            // notification.
            stopServiceIntent.putParcelableArrayListExtra("allTimerList", tempTimers);
            PendingIntent stopServicePendingIntent = PendingIntent.getService(this, 0, stopServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

            // The title uses this timer's current time without the clamp to zero that the single
            // layout applies.
            TimerRecModel smallestTimer = CommonMethod.findEarliestTimer(tempTimers);

            // Build the notification with actions
            NotificationCompat.Builder timerBuilder = new NotificationCompat.Builder(this, "timer_channel")
                    .setContentTitle(CommonMethod.formatDuration(smallestTimer.getCurrentTime())) // Main title
                    .setContentText(tempTimers.size() + " Timers") // Time Remaining as separate text
                    .setSmallIcon(R.drawable.notification_timer)
                    .setOnlyAlertOnce(true)  // Only alert once
                    .setContentIntent(notifyIntent)
                    .setAutoCancel(true)
                    .setStyle(null)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .addAction(R.drawable.notification_timer, "Reset All Timers", stopServicePendingIntent);
            notification = timerBuilder.build();
        }
        // The same id on each call replaces the notification and keeps the service in the
        // foreground.
        startForeground(1001, notification);
    }

    public void stopMusicIfNoneLeft()
    {
        boolean hasTimesUp = CommonMethod.hasTimesUpTimer(timers);
        Log.e("stopTimerReminderService", "stopTimerReminderService: chek nay times up here : " + timers.size() + " :: " + hasTimesUp);
        // Music stops only when the helper finds no times-up timer in the list.
        if (!hasTimesUp) {
            stopService(new Intent(this, TimerMusicService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is used only through started intents.
        return null;
    }

    @Override
    public void onDestroy()
    {
        // Each timer is broadcast as not playing but not saved; the static list and canStartMusic
        // outlive this instance, while tickerRunning starts false in a new one.
        for (int i = 0; i < timers.size(); i++)
        {
            timers.get(i).setPlaying(false);
            sendTimerUpdate(timers.get(i));
        }
        handler.removeCallbacks(ticker);  // Stop the handler when the service is destroyed
        super.onDestroy();
    }
}
