package com.dorneria.storydownloaderforinstagram;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneria.storydownloaderforinstagram.model.Tray;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public static MainActivity mainInstance;
    public TextView refreshText;
    public boolean isLoaded;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public RadioButton selectedSort;
    public List<Tray> trays = new ArrayList<>();

    public void fetchFeed() {
    }

    public void fetchUserInfo() {
    }

    public void sortTrays() {
    }

    public static void showRateDialog(Activity activity, boolean fromMain) {
    }
}
