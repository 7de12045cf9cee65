package com.rensalia.clock.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class SelectAlarmMusicActivity extends AppCompatActivity {
}
