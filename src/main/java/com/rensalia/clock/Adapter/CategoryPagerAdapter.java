/*
 * Supplies the five main screens to a ViewPager: page count and titles come from tabTitles, while
 * getItem maps positions 0 to 4 to the alarm, clock, timer, stopwatch and bedtime fragments, and
 * any other position to an alarm fragment.
 */
package com.rensalia.clock.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Fragments.BedTimeFragment;
import com.rensalia.clock.Fragments.ClockFragment;
import com.rensalia.clock.Fragments.StopwatchFragment;
import com.rensalia.clock.Fragments.TimerFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<String> tabTitles;

    public CategoryPagerAdapter(ArrayList<String> tabTitles, @NonNull FragmentManager fm) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, so tabTitles must list its titles in this same
        // order, and any titles past the fifth get an alarm page.
        if (position == 0) {
            return new AlarmFragment();
        } else if (position == 1) {
            return new ClockFragment();
        } else if (position == 2) {
            return new TimerFragment();
        } else if (position == 3) {
            return new StopwatchFragment();
        } else if (position == 4) {
            return new BedTimeFragment();
        } else {
            return new AlarmFragment();
        }
    }
}
