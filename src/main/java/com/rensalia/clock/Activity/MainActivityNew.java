package com.rensalia.clock.Activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivityNew extends AppCompatActivity {
    public Binding binding;

    public static class Binding {
        public View ivPermission;
    }
}
