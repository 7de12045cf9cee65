package com.rensalia.clock.Fragments;

public class TimerFragment extends BaseFragment {
}
