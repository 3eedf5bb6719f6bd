package com.dorneria.storydownloaderforinstagram.activities;

import androidx.appcompat.app.AppCompatActivity;

public class FavoritesActivity extends AppCompatActivity {
}
