package com.rensalia.clock.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationPermissionActivity extends AppCompatActivity {
    public static int DEFAULT_INT = 0;
}
