package com.dorneria.storydownloaderforinstagram.activities;

import androidx.appcompat.app.AppCompatActivity;

public class SearchActivity extends AppCompatActivity {
}
