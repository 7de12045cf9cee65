package com.rensalia.clock.Fragments;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the main screen's tab fragments.
 */
public class BaseFragment extends Fragment {
}
