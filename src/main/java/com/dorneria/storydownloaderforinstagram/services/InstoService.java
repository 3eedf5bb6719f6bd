/*
 * A service whose only work is an ongoing, low-importance notification, posted in onCreate and
 * removed in onDestroy. It posts through notify rather than startForeground, and binding is
 * refused because onBind returns null.
 */
package com.dorneria.storydownloaderforinstagram.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorneria.storydownloaderforinstagram.PhotoDownload;
import com.dorneria.storydownloaderforinstagram.R;

/**
 * Shows an ongoing notification while it runs; tapping it opens PhotoDownload with close=true,
 * which stops this service.
 */
public class InstoService extends Service {
    /**
     * Posting and cancelling use the same id, so the notification lasts as long as the service
     * does.
     */
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8; on earlier versions the builder's
        // channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so every onCreate can safely
            // make this call.
            manager.createNotificationChannel(new NotificationChannel("insto_service", "Story Saver", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(this, PhotoDownload.class).putExtra("close", true);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
        // request code 0; FLAG_IMMUTABLE stops receivers from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, "insto_service")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Story Saver is running")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }
}
