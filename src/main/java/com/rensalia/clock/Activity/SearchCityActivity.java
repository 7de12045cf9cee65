package com.rensalia.clock.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class SearchCityActivity extends AppCompatActivity {
}
