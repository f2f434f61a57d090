/*
 * A started, unbound service driven only by intent actions. START_ACTION creates the channel and
 * promotes the service to the foreground with an ongoing notification. STOP_ACTION removes that
 * notification and ends the service. Any other or missing action just returns.
 */
package qa.aspirezone.hc.chatassistant.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import qa.aspirezone.hc.chatassistant.R;

/**
 * Keeps the app in the foreground, with an ongoing notification, while turn-by-turn guidance
 * runs. The map screens send START_ACTION when guidance starts and STOP_ACTION when it ends.
 */
public class ForegroundService extends Service {
    public static final String START_ACTION = "qa.aspirezone.hc.chatassistant.service.START_GUIDANCE";
    public static final String STOP_ACTION = "qa.aspirezone.hc.chatassistant.service.STOP_GUIDANCE";
    private static final String CHANNEL_ID = "guidance";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches neither constant.
        String action = intent == null ? null : intent.getAction();
        if (START_ACTION.equals(action)) {
            // Notification channels exist only from API 26; creating the "guidance" channel again
            // on each start keeps the existing one.
            if (Build.VERSION.SDK_INT >= 26) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, getString(R.string.guidance_channel), NotificationManager.IMPORTANCE_LOW));
            }
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon_startnavigation)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.guidance_running))
                    .setOngoing(true)
                    .build());
        } else if (STOP_ACTION.equals(action)) {
            // Passing true removes the notification as the service leaves the foreground; stopSelf
            // then ends the service itself.
            stopForeground(true);
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated, so
        // START_ACTION must be sent again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
