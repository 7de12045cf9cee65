/*
 * A Runnable that puts the static recordAdapter into the fragment's recyclerView with a vertical
 * list layout.
 */
package com.rensalia.clock.Fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Attaches the current static adapter with a vertical LinearLayoutManager. It is posted to the UI
 * thread because views may only be changed there.
 */
class RecordListAttacher implements Runnable {
    public final AlarmFragment fragment;

    public RecordListAttacher(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlarmFragment alarmFragment = this.fragment;
        // recordAdapter is read when the Runnable runs, not when it is posted, so the adapter
        // present at that moment is the one attached.
        alarmFragment.recyclerView.setAdapter(AlarmFragment.recordAdapter);
        alarmFragment.recyclerView.setLayoutManager(new LinearLayoutManager(alarmFragment.getActivity()));
    }
}
