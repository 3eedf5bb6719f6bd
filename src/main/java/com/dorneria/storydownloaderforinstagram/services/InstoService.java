package com.dorneria.storydownloaderforinstagram.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstoService extends Service {
    public IBinder onBind(Intent intent) {
        return null;
    }
}
