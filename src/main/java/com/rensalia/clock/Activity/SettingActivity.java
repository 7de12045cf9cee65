package com.rensalia.clock.Activity;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
    public static int state;
    public Binding binding;

    public static class Binding {
        public TextView clockTypeValue;
        public TextView volumeButtonValue;
    }
}
