/*
 * Runs a stopwatch screen whose elapsed time, running flag and lap list live in AppPreference, so
 * the fragment and StopWatchService can hand the count between them. onCreateView binds the views,
 * builds the lap list, service intent, blink task and handler, and wires the play/pause, reset and
 * lap buttons. Play/pause decides by whether timerTask is queued on the handler; pausing starts a
 * 500 ms blink of the time text and starting stops it. onPause stores state and starts the service
 * as a foreground service if running; onResume reads state back, shows it as mm:ss, restores laps,
 * resumes or shows the paused state, then stops the service. Laps are taken from the stored
 * millisecond total and shown in a RecyclerView whose container grows with a height animation the
 * first time.
 */
package com.rensalia.clock.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.rensalia.clock.Adapter.LapsAdapter;
import com.rensalia.clock.Model.LapsHistoryModel;
import com.rensalia.clock.Services.StopWatchServices.StopWatchService;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.FragmentStopwatchBinding;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.StringHelper;
import unnamed.TaskDispatcher;

public class StopwatchFragment extends BaseFragment {
    /**
     * Set false in onPause and true in onResume; no shown code reads it.
     */
    public boolean resumed = true;
    /**
     * Whole seconds, derived in onResume as elapsedMillis / 1000 and shown as mm:ss.
     */
    public long elapsedSeconds = 0;
    /**
     * Restored in onResume from the "swTimerMilliSeconds" preference and saved back to it in
     * onPause while running.
     */
    public long elapsedMillis = 0;
    /** The clock reading of the last tick, or of the start the next tick counts from. */
    public long lastTickAt = 0;
    public String timeText = "00:00";
    public boolean isRunning = false;
    public Runnable timerTask;
    public Handler handler;
    /**
     * Raw list of LapsHistoryModel; replaced by the saved list in onResume and handed to
     * LapsAdapter by displayLaps.
     */
    public ArrayList lapsList;
    public LapsHistoryModel currentLap;
    public int currentLapIndex;
    /**
     * Static, and rebuilt on every onCreateView; onResume uses it to stop the service.
     */
    public static Intent serviceIntent;
    public Runnable blinkRunnable;

    public FragmentStopwatchBinding binding;
    public boolean autoScrollEnabled = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stopwatch, container, false);
        // look up every required view; the first one missing is reported below
        int missingId;
        // Each lookup stores its id in missingId before checking, so a break leaves the id of the
        // first absent view for the exception below. tvCurrTime, tvItemNo, tvLaps and tvTotalTime
        // are checked for presence only and are not passed to the binding.
        bindViews:
        {
            missingId = R.id.customCircularProgress;
            CircularProgressIndicator customCircularProgress = ViewBindings.findChildViewById(view, missingId);
            if (customCircularProgress == null) {
                break bindViews;
            }
            missingId = R.id.imgPlayPause;
            ImageView imgPlayPause = ViewBindings.findChildViewById(view, missingId);
            if (imgPlayPause == null) {
                break bindViews;
            }
            missingId = R.id.llRecordContainer;
            LinearLayout llRecordContainer = ViewBindings.findChildViewById(view, missingId);
            if (llRecordContainer == null) {
                break bindViews;
            }
            missingId = R.id.relLap;
            RelativeLayout relLap = ViewBindings.findChildViewById(view, missingId);
            if (relLap == null) {
                break bindViews;
            }
            missingId = R.id.relPlayPause;
            RelativeLayout relPlayPause = ViewBindings.findChildViewById(view, missingId);
            if (relPlayPause == null) {
                break bindViews;
            }
            missingId = R.id.relReset;
            RelativeLayout relReset = ViewBindings.findChildViewById(view, missingId);
            if (relReset == null) {
                break bindViews;
            }
            missingId = R.id.rvLaps;
            RecyclerView rvLaps = ViewBindings.findChildViewById(view, missingId);
            if (rvLaps == null) {
                break bindViews;
            }
            missingId = R.id.tvCurrTime;
            if (ViewBindings.findChildViewById(view, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.tvItemNo;
            if (ViewBindings.findChildViewById(view, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.tvLaps;
            if (ViewBindings.findChildViewById(view, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.tvMillies;
            TextView tvMillies = ViewBindings.findChildViewById(view, missingId);
            if (tvMillies == null) {
                break bindViews;
            }
            missingId = R.id.tvStartPause;
            TextView tvStartPause = ViewBindings.findChildViewById(view, missingId);
            if (tvStartPause == null) {
                break bindViews;
            }
            missingId = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(view, missingId);
            if (tvTime == null) {
                break bindViews;
            }
            missingId = R.id.tvTotalTime;
            if (ViewBindings.findChildViewById(view, missingId) == null) {
                break bindViews;
            }
            binding = new FragmentStopwatchBinding((LinearLayout) view, customCircularProgress, imgPlayPause,
                    llRecordContainer, relLap, relPlayPause, relReset, rvLaps, tvMillies, tvStartPause, tvTime);
            lapsList = new ArrayList<>();

            serviceIntent = new Intent(getActivity(),
                    StopWatchService.class);

            // Toggles both time views every 500 ms by reposting itself, so it runs until stopBlink
            // removes it; posting it twice would queue two copies on the handler.
            blinkRunnable = new Runnable() {
                @Override
                public void run() {
                    if (binding.tvTime.getVisibility() == View.VISIBLE) {
                        binding.tvTime.setVisibility(View.GONE);
                    } else {
                        binding.tvTime.setVisibility(View.VISIBLE);
                    }
                    if (binding.tvMillies.getVisibility() == View.VISIBLE) {
                        binding.tvMillies.setVisibility(View.GONE);
                    } else {
                        binding.tvMillies.setVisibility(View.VISIBLE);
                    }
                    handler.postDelayed(this, 500);
                }
            };

            if (handler == null) {
                handler = new Handler();
            }

            // Only ever posted on handler and removed by identity, so the same instance must be
            // kept for removeCallbacks and hasCallbacks to match it.
            timerTask = new TaskDispatcher(this, 29);
            // The third argument turns on reverse layout, so laps are laid out from the bottom up.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
            binding.rvLaps.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // A user drag turns autoScrollEnabled on. When scrolling settles, it stays
                        // on unless the last visible row is the last lap.
                        autoScrollEnabled = true;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoScrollEnabled = layoutManager.findLastVisibleItemPosition() != lapsList.size() - 1;
                    }
                }
            });

            // The tick task being queued is what counts as running here; Handler.hasCallbacks
            // exists only from API level 29.
            binding.relPlayPause.setOnClickListener(v -> {
                if (handler != null) {
                    if (handler.hasCallbacks(timerTask)) {
                        binding.relLap.setVisibility(View.INVISIBLE);
                        binding.relLap.setEnabled(false);
                        handler.removeCallbacks(timerTask);
                        isRunning = false;
                        binding.imgPlayPause.setImageResource(R.drawable.ic_play);
                        AppPreference.putBoolean("swRunningInBackgraund", false);
                        AppPreference.putBoolean("swWasTimerRunning", false);
                        handler.post(blinkRunnable);
                    } else {
                        if (binding.relReset.getVisibility() != View.VISIBLE) {
                            binding.relReset.setVisibility(View.VISIBLE);
                            binding.relReset.setEnabled(true);
                        }
                        binding.relLap.setVisibility(View.VISIBLE);
                        binding.relLap.setEnabled(true);
                        // Resetting lastTickAt to now keeps the paused span out of the first tick
                        // after a restart; the 1 ms delay runs that tick almost at once.
                        lastTickAt = SystemClock.elapsedRealtime();
                        handler.postDelayed(timerTask, 1);
                        isRunning = true;
                        binding.imgPlayPause.setImageResource(R.drawable.ic_pause);
                        AppPreference.putBoolean("swRunningInBackgraund", false);
                        AppPreference.putBoolean("swWasTimerRunning", true);
                        stopBlink();
                    }
                }
            });

            binding.relReset.setOnClickListener(v -> resetStopwatch("Normal"));

            binding.relLap.setOnClickListener(v -> {
                // On the first lap press a seed lap number 1 is added whose lap time and total
                // both equal the stored total, so the first press adds two entries. Example:
                // stored total 5000 ms gives a seed of (1, 5000, 5000), then a current lap
                // numbered 2.
                if (lapsList.size() == 0) {
                    lapsList = new ArrayList<>();
                    lapsList.add(new LapsHistoryModel(lapsList.size() + 1, AppPreference.getLong("swTimerMilliSeconds"), AppPreference.getLong("swTimerMilliSeconds")));
                    AppPreference.putLong("FirsLapsMilli", AppPreference.getLong("swTimerMilliSeconds"));
                }
                LapsHistoryModel s = (LapsHistoryModel) StringHelper.getFromEnd(lapsList, 1);
                // Lap times come from the "swTimerMilliSeconds" preference, not from
                // elapsedMillis: the lap time is that total minus the total time of the entry
                // getFromEnd returns.
                currentLap = new LapsHistoryModel(lapsList.size() + 1, AppPreference.getLong("swTimerMilliSeconds") - s.getTotalTime(), AppPreference.getLong("swTimerMilliSeconds"));
                lapsList.add(currentLap);

                currentLapIndex = lapsList.size() - 1;
                // A size of two or less happens only on the first press after an empty list, when
                // displayLaps must create the adapter; later presses rely on lapsAdapter already
                // existing.
                if (lapsList.size() <= 2) {
                    displayLaps(lapsList);
                } else {
                    lapsAdapter.notifyDataSetChanged();
                }
                binding.customCircularProgress.setProgress(0);
            });
            return binding.getRoot();
        }
        // Only reached through a break in bindViews, naming the first missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Also used to restore both time views, because a blink can be removed while they are in the
     * GONE half of the cycle.
     */
    public final void stopBlink() {
        handler.removeCallbacks(blinkRunnable);
        binding.tvTime.setVisibility(View.VISIBLE);
        binding.tvMillies.setVisibility(View.VISIBLE);
    }

    /**
     * Called with "Normal" from the reset button and "FromNotification" from onResume. The latter
     * skips removing timerTask, since onResume does not post it on that path. An empty lap list is
     * saved too, so a later onResume restores no laps.
     */
    public final void resetStopwatch(String type) {
        binding.rvLaps.setVisibility(View.GONE);
        binding.imgPlayPause.setImageResource(R.drawable.ic_play);
        binding.llRecordContainer.setVisibility(View.GONE);
        lapsList.clear();
        AppPreference.saveLapsList(lapsList);
        isRunning = false;
        if (!type.equals("FromNotification")) {
            handler.removeCallbacks(timerTask);
        }
        elapsedSeconds = 0;
        timeText = "00:00";//reset the clock text
        elapsedMillis = 0;
        binding.tvTime.setText("00:00");
        binding.tvMillies.setText("00");
        AppPreference.putLong("swTimerSeconds", elapsedSeconds);
        AppPreference.putLong("swTimerMilliSeconds", elapsedMillis);
        AppPreference.putBoolean("swWasTimerRunning", false);
        AppPreference.putLong("FirsLapsMilli", 0L);
        // putInt takes the value first and the key second.
        AppPreference.putInt(0, "CurrnetLaps");
        binding.customCircularProgress.setProgress(0);
        binding.relReset.setVisibility(View.INVISIBLE);
        binding.relLap.setVisibility(View.INVISIBLE);
        binding.relReset.setEnabled(false);
        binding.relLap.setEnabled(false);
        binding.tvStartPause.setText(getResources().getString(R.string.start));
        stopBlink();
    }

    @Override
    public final void onPause() {
        // The service is started only when running. ConstantVal.skipStopwatchService skips one
        // start and is cleared as it is used. Any exception from starting the service is printed
        // and ignored, so onPause still finishes.
        if (isRunning) {
            AppPreference.putLong("swTimerSeconds", elapsedSeconds);
            AppPreference.putLong("swTimerMilliSeconds", elapsedMillis);
            Intent intent = new Intent(getActivity(), StopWatchService.class);
            if (lapsList != null && lapsList.size() > 0) {
                AppPreference.putInt(lapsList.size(), "CurrnetLaps");
            }
            if (ConstantVal.skipStopwatchService) {
                ConstantVal.skipStopwatchService = false;
            } else {
                try {
                    ContextCompat.startForegroundService(getActivity(), intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Laps are saved even when paused, so onResume can reload them.
        AppPreference.saveLapsList(lapsList); //save laps for stopwatch work
        super.onPause();
        // Ticking stops whenever the fragment leaves the foreground; "swRunningInBackgraund" marks
        // that state for the next resume.
        handler.removeCallbacks(timerTask);
        AppPreference.putBoolean("swRunningInBackgraund", true);
        resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        Context context = getActivity();
        // A reset requested from the notification is consumed once and ends onResume early, so no
        // state is restored and the service is not stopped on that path.
        if (AppPreference.getBoolean("swNotiResetAll")) {
            AppPreference.putBoolean("swNotiResetAll", false);
            resumed = true;
            resetStopwatch("FromNotification");
            return;
        }
        if ((getActivity().getIntent() != null) && (getActivity().getIntent().getExtras() != null)) {
            // Action "r" with the service running cancels its tick, clears the running flags and
            // saved seconds, and stops it before state is read below.
            if ("r".equals(getActivity().getIntent().getStringExtra("action"))) {
                if (CommonMethod.isServiceRunning(getActivity(), StopWatchService.class)) {
                    StopWatchService.handler.removeCallbacks(StopWatchService.tickRunnable);
                    AppPreference.putBoolean("swRunningInBackgraund", false);
                    AppPreference.putBoolean("swWasTimerRunning", false);
                    AppPreference.putLong("swTimerSeconds", 0L);
                    context.stopService(serviceIntent);
                }
            }
        }
        elapsedMillis = AppPreference.getLong("swTimerMilliSeconds");
        elapsedSeconds = (elapsedMillis / 1000);
        // A zero total never counts as running, even if the flag is set.
        isRunning = elapsedMillis != 0 && AppPreference.getBoolean("swWasTimerRunning");
        Log.e("cehckIsRunning", "onResume: cehck here is running : "+isRunning );

        resumed = true;
        // Example: 754321 ms gives 754 s and 12 minutes, and 754 − 720 = 34 seconds, so "12:34";
        // 65000 ms gives "01:05". Minutes are padded to at least two digits but not capped, so 100
        // minutes shows as three digits.
        long minutes = TimeUnit.SECONDS.toMinutes(elapsedSeconds);

        String baseText;
        if (String.valueOf(minutes).length() >= 2) {
            baseText = "" + minutes;
        } else {
            baseText = "0" + minutes;
        }
        baseText += ":";
        if (String.valueOf(elapsedSeconds - (TimeUnit.MINUTES.toSeconds(minutes))).length() == 2) {
            baseText += (elapsedSeconds - (TimeUnit.MINUTES.toSeconds(minutes)));
        } else {
            baseText += "0" + (elapsedSeconds - (TimeUnit.MINUTES.toSeconds(minutes)));
        }
        timeText = baseText;
        binding.tvTime.setText(timeText);

        // Under one whole second the text is "00:00", so the reset button, the blink and the saved
        // laps are not restored and lapsList keeps its in-memory contents.
        if (!timeText.equals("00:00")) {
            binding.relReset.setVisibility(View.VISIBLE);
            binding.relReset.setEnabled(true);
            if (!isRunning) {
                handler.post(blinkRunnable);
            }
            //get the saved laps
            lapsList = AppPreference.getLapsList();
            if (lapsList.size() > 0) {
                displayLaps(lapsList);
                currentLap = ((LapsHistoryModel) StringHelper.getFromEnd(lapsList, 1));
                currentLapIndex = lapsList.size() - 1;
            }
        }
        if (isRunning) {
            if (handler == null) {
                handler = new Handler();
            }
            // The count starts again from the stored total, and lastTickAt restarts from now.
            lastTickAt = SystemClock.elapsedRealtime();
            handler.postDelayed(timerTask, 1);
            isRunning = true;
            binding.tvStartPause.setText(getResources().getString(R.string.pause));
            binding.relLap.setVisibility(View.VISIBLE);
            binding.relReset.setVisibility(View.VISIBLE);
            binding.relLap.setEnabled(true);
            binding.relReset.setEnabled(true);
        } else {
            binding.relLap.setVisibility(View.INVISIBLE);
            binding.relLap.setEnabled(false);
            binding.tvStartPause.setText(getResources().getString(R.string.start));
        }
        AppPreference.getBoolean("swRunningInBackgraund");
        // Runs on every resume that gets this far, so the fragment takes over counting from the
        // service.
        getActivity().stopService(serviceIntent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removes the self-reposting blink so it does not keep running while stopped; onResume
        // posts it again if paused with time on the clock.
        stopBlink();
    }

    public LapsAdapter lapsAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * The parameter shadows the field, and the adapter is built on the list passed in. A new
     * LapsAdapter is created on every call.
     */
    public final void displayLaps(ArrayList lapsList) {
        if (binding.llRecordContainer.getVisibility() != View.VISIBLE) {
            binding.rvLaps.setVisibility(View.VISIBLE);
            binding.llRecordContainer.setVisibility(View.VISIBLE);
            final View targetView = binding.llRecordContainer;
            // Measures at the parent's exact width with unbounded height to get the container's
            // full height before it is collapsed.
            targetView.measure(
                    View.MeasureSpec.makeMeasureSpec(((View) targetView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = targetView.getMeasuredHeight();

            targetView.getLayoutParams().height = 1;
            targetView.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Height grows with interpolated time from 0 to targetHeight over the 1000 ms
                    // set below; on the last frame it switches to WRAP_CONTENT so later lap rows
                    // can still grow the container.
                    targetView.getLayoutParams().height = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                    targetView.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            a.setDuration(1000);
            targetView.startAnimation(a);
        }

        lapsAdapter = new LapsAdapter(getActivity(), lapsList);
        binding.rvLaps.setAdapter(lapsAdapter);
        binding.rvLaps.setLayoutManager(layoutManager);
    }
}
