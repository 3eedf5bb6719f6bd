/*
 * Login screen: three buttons get click listeners, each given this activity. The ads SDK is then
 * initialized with a listener, and the banner view gets its own listener before a request is
 * loaded.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorneria.storydownloaderforinstagram.R;

import app.ui.FacebookLoginClickListener;
import app.ui.InstagramLoginClickListener;
import app.ui.LoginAdFailureListener;
import app.ui.LoginAdListener;
import app.ui.PhotoDownloadClickListener;
import f.d.b.b.a.AdView;
import f.d.b.b.a.MobileAds;
import f.d.b.b.a.e_2;

public class LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_instagram).setOnClickListener(new InstagramLoginClickListener(this));
        findViewById(R.id.btn_facebook).setOnClickListener(new FacebookLoginClickListener(this));
        findViewById(R.id.btn_download).setOnClickListener(new PhotoDownloadClickListener(this));
        MobileAds.initialize(this, new LoginAdListener(this));
        AdView adView = findViewById(R.id.adView);
        // Set before loadAd so that the outcome of the first load reaches this listener.
        adView.setAdListener(new LoginAdFailureListener(this));
        adView.loadAd(new e_2(new e_2.a()));
    }
}
