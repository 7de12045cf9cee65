/*
 * Hosts the app's five pages in a ViewPager tied to a TabLayout with custom tab views, and routes
 * intents to a page. onCreate builds the titles, pager and tabs before calling openRequestedTab,
 * and onNewIntent calls it again when this activity is reused, so both a first launch and later
 * notification taps land on the named tab. The header icon opens a popup menu, and Back asks
 * before leaving.
 */
package com.rensalia.clock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alarm.app.tools.R;
import com.google.android.material.tabs.TabLayout;
import com.rensalia.clock.AdConsentForm;
import com.rensalia.clock.Adapter.CategoryPagerAdapter;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.ActivityMainNewBinding;
import com.rensalia.clock.databinding.CustomTabsBinding;
import com.rensalia.clock.databinding.HeaderPopupmenuLayBinding;

import java.util.ArrayList;

/**
 * The main screen: the five tabs of CategoryPagerAdapter, the header menu and the exit question.
 * Notification taps name the tab to open with the menu extra or "LastOpenCategory".
 */
public class MainActivityNew extends AppCompatActivity {
    public ActivityMainNewBinding binding;
    /**
     * Page titles in adapter order; a title's index is its page position.
     */
    public ArrayList<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Titles in the adapter's page order; the menu extra carries one of them.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.menu_alarm));
        tabTitles.add(getString(R.string.menu_clock));
        tabTitles.add(getString(R.string.menu_timer));
        tabTitles.add(getString(R.string.menu_stopwatch));
        tabTitles.add(getString(R.string.menu_bedtime));
        // The same list feeds the adapter, so page index and title index agree, which
        // openRequestedTab relies on.
        binding.viewPager.setAdapter(new CategoryPagerAdapter(tabTitles, getSupportFragmentManager()));
        // setupWithViewPager creates the tabs from the adapter's pages, so the custom views can
        // only be attached after it.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            CustomTabsBinding tabBinding = CustomTabsBinding.inflate(getLayoutInflater());
            tabBinding.tvTabTitle.setText(tabTitles.get(i));
            // A separate inflated view for each tab, showing the title at the same index.
            tab.setCustomView(tabBinding.getRoot());
        }

        binding.ivMenu.setOnClickListener(v -> showHeaderMenu());
        openRequestedTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch.
        setIntent(intent);
        openRequestedTab(intent);
    }

    /** Opens the tab that "LastOpenCategory" or, without it, the menu extra names. */
    public void openRequestedTab(Intent intent) {
        // The numeric extra wins; the title is looked up only when no position came, e.g. a menu
        // extra equal to the timer title gives position 2.
        int position = intent.getIntExtra("LastOpenCategory", -1);
        String menu = intent.getStringExtra(ConstantVal.SELECTED_MENU);
        if (position < 0 && menu != null) {
            position = tabTitles.indexOf(menu);
        }
        // An unknown title (indexOf gives -1) or an out-of-range number leaves the current page;
        // false jumps there without the scroll animation.
        if (position >= 0 && position < tabTitles.size()) {
            binding.viewPager.setCurrentItem(position, false);
        }
    }

    public void showHeaderMenu() {
        HeaderPopupmenuLayBinding menuBinding = HeaderPopupmenuLayBinding.inflate(LayoutInflater.from(this));
        // Focusable, so the popup takes touch and key input while it is shown.
        PopupWindow popupWindow = new PopupWindow(menuBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuBinding.tvSettings.setOnClickListener(v -> {
            // Each item dismisses the popup first, so it is not left over the next screen or
            // dialog.
            popupWindow.dismiss();
            startActivity(new Intent(this, SettingActivity.class));
        });
        menuBinding.tvShare.setOnClickListener(v -> {
            popupWindow.dismiss();
            CommonMethod.shareApp(this);
        });
        menuBinding.tvPrivacyPolicy.setOnClickListener(v -> {
            popupWindow.dismiss();
            CommonMethod.openPrivacyPolicy(this, "");
        });
        menuBinding.tvPrivacyOptions.setOnClickListener(v -> {
            popupWindow.dismiss();
            // The callback is empty, so nothing follows when the form closes.
            AdConsentForm.showPrivacyOptionsForm(this, () -> { });
        });
        popupWindow.showAsDropDown(binding.ivMenu);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back alone never leaves; the dialog decides.
        CommonMethod.showExitConfirmDialog(this, getString(R.string.exitTitle), getString(R.string.exitDesc));
    }
}
