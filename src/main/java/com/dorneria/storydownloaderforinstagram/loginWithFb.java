package com.dorneria.storydownloaderforinstagram;

import androidx.appcompat.app.AppCompatActivity;

public class loginWithFb extends AppCompatActivity {
}
