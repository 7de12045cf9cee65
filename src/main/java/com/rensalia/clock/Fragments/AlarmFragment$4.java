package com.rensalia.clock.Fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Attaches the current static adapter with a vertical LinearLayoutManager. It is posted to the UI
 * thread because views may only be changed there.
 */
class AlarmFragment$4 implements Runnable {
    public final AlarmFragment fragment;

    public AlarmFragment$4(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlarmFragment alarmFragment = this.fragment;
        alarmFragment.recyclerView.setAdapter(AlarmFragment.recordAdapter);
        alarmFragment.recyclerView.setLayoutManager(new LinearLayoutManager(alarmFragment.getActivity()));
    }
}
