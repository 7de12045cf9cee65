/*
 * Holds one process-wide alarm player and vibrator, which the stop and snooze receivers reach
 * through getInstance to silence a ringing alarm. The instance is built on the first call, with a
 * bare MediaPlayer and the vibrator of that call's context. stopAlarm releases and nulls the
 * player but keeps the instance, so later play calls find no player and can only vibrate.
 */
package com.rensalia.clock.AlarmManager.alarmPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.rensalia.clock.Model.AlarmRecModel;

public class AlarmSound {
    @SuppressLint("StaticFieldLeak")
    public static AlarmSound instance;
    public MediaPlayer mediaPlayer;
    public boolean playing;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public AlarmRecModel alarmRecord;
    public boolean vibrationOn;
    public Vibrator vibrator;

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance with its first context.
     */
    public static synchronized AlarmSound getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmSound();
            Log.d("asdasda_", "AlarmSound:----- ");
            if (instance.mediaPlayer == null) {
                instance.mediaPlayer = new MediaPlayer();
            }
            instance.context = context;
            instance.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        }
        return instance;
    }

    public void play(boolean vibrate) {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
                mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.start()); // Loop playback
            }
        }
        if (vibrate && vibrator != null) {
            long[] pattern = {0, 1000, 1000}; // vibrate for 1s, pause for 1s, repeat
            vibrator.vibrate(pattern, 1); // repeat from index 1
        }
    }

    /**
     * A second call finds the player null, logs that, and only cancels vibration again.
     */
    public void stopAlarm() {
        Log.d("AlarmPlayActivity___", "stop: ");
        Log.d("AlarmPlayActivity___", "stopAlarm: ");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }else{
            Log.d("sadaeee", "stopAlarm: mediaPlayer null");
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
