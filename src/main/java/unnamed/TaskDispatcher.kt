/*
 * Runs one of several jobs picked by an integer kind: kinds 8 and 9 show an app-open ad on the
 * manager's current activity, and every other kind advances a stopwatch fragment by one tick. On a
 * tick, the elapsed time is added up from the clock, shown as minutes, seconds and hundredths, and
 * saved to preferences. When there are at least two laps, the current lap's times and the circular
 * progress are updated too. The tick then posts the fragment's timerTask again after 100 ms.
 */
package unnamed

import com.rensalia.clock.Ads.AppOpenAppResumeManager
import com.rensalia.clock.Ads.AppOpenManager
import com.rensalia.clock.Fragments.StopwatchFragment
import com.rensalia.clock.Model.LapsHistoryModel
import com.rensalia.clock.Utility.AppPreference
import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Holds only the target and the kind, and reads or writes no state of its own.
 */
class TaskDispatcher(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        // The target is cast to the type each kind expects; a mismatched pair throws
        // ClassCastException. Any kind not listed is handled as a StopwatchFragment.
        when (kind) {
            8 -> {
                val manager = target as AppOpenAppResumeManager
                manager.appOpenAd.show(manager.currentActivity)
            }
            9 -> {
                val manager = target as AppOpenManager
                manager.appOpenAd.show(manager.currentActivity)
            }
            else -> {
                val fragment = target as StopwatchFragment
                // If the fragment is not resumed, nothing is posted again, so the chain of ticks
                // ends here.
                if (fragment.resumed) {
                    // Each tick adds the time since the last tick, or since the start, by the
                    // clock. 65300 ms gives elapsedSeconds 65 and milliSecond 300.
                    val now = SystemClock.elapsedRealtime()
                    fragment.elapsedMillis += now - fragment.lastTickAt
                    fragment.lastTickAt = now
                    fragment.elapsedSeconds = fragment.elapsedMillis / 1000
                    val milliSecond = fragment.elapsedMillis - fragment.elapsedSeconds * 1000L
                    // Hundredths of a second in the two-digit field: 300 ms prints as "30".
                    val formattedString = String.format("%02d", milliSecond / 10)
                    fragment.binding.tvMillies.text = formattedString

                    val elapsedMinutes = TimeUnit.SECONDS.toMinutes(fragment.elapsedSeconds.toLong())
                    // Seconds are what is left after whole minutes: 65 s gives 1 minute and 5
                    // seconds.
                    val seconds = fragment.elapsedSeconds - TimeUnit.MINUTES.toSeconds(elapsedMinutes)

                    // Minutes with two or more digits are used as they are. A one-digit value goes
                    // through StringHelper.concatObject with "0".
                    val minutesText = if (elapsedMinutes.toString().length >= 2) {
                        elapsedMinutes.toString()
                    } else {
                        StringHelper.concatObject(elapsedMinutes, "0")
                    }

                    val stringBuilder = StringHelper.newBuilder(minutesText).append(":")

                    // Seconds are always from 0 to 59, so a one-digit value gets a leading zero: 5
                    // prints as "05".
                    if (seconds.toString().length == 2) {
                        stringBuilder.append(seconds.toString())
                    } else {
                        stringBuilder.append("0$seconds")
                    }

                    fragment.timeText = stringBuilder.toString()

                    fragment.binding.tvTime.text = fragment.timeText

                    val lapsList = fragment.lapsList
                    val adapter = fragment.lapsAdapter

                    // The lap is updated only when both the list and the adapter exist and the
                    // list holds more than one entry.
                    if (lapsList != null && adapter != null && lapsList.size > 1) {
                        fragment.currentLap.setTotalTime(fragment.elapsedMillis)
                        // The stop time is the total minus the total time of the entry that
                        // StringHelper.getFromEnd returns for 2.
                        fragment.currentLap.setStopTime(
                            fragment.elapsedMillis - (StringHelper.getFromEnd(
                                fragment.lapsList,
                                2
                            ) as LapsHistoryModel).getTotalTime()
                        )

                        // The adapter is told of the change, with the lap as payload, only while
                        // auto scroll is off.
                        if (!fragment.autoScrollEnabled) {
                            adapter.notifyItemChanged(
                                fragment.currentLapIndex,
                                fragment.currentLap
                            )
                        }
                        val lap = fragment.currentLap
                        val firsLapsMilli = AppPreference.getLong("FirsLapsMilli")
                        val stopTime = lap.getStopTime()
                        // This is the part of the stored first-lap length still left. With 10000
                        // and a stop time of 2500 it gives 75, so the progress is set to 25.
                        val lapsMemory = ((firsLapsMilli - stopTime).toDouble() / firsLapsMilli) * 100
                        if (lapsMemory > 0) {
                            fragment.binding.customCircularProgress.setProgress((100.0 - lapsMemory).toInt(), true)
                        } else {
                            // Once the stop time reaches or passes the stored length, the progress
                            // is held at 100. It is written only if it differs.
                            if (fragment.binding.customCircularProgress.progress != 100) {
                                fragment.binding.customCircularProgress.progress = 100
                            }
                        }
                    }

                    // Both values are saved on every tick, about ten times a second.
                    AppPreference.putLong("swTimerSeconds", fragment.elapsedSeconds.toLong())
                    AppPreference.putLong("swTimerMilliSeconds", fragment.elapsedMillis)
                    fragment.handler.postDelayed(fragment.timerTask, 100)
                }
            }
        }
    }
}
