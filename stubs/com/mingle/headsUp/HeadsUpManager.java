package com.mingle.headsUp;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the heads-up notification library's manager: posts a HeadsUp through Android's
 * NotificationManager under the given id, so a later one with that id replaces it.
 */
public class HeadsUpManager {
    private final NotificationManager notificationManager;

    private HeadsUpManager(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static HeadsUpManager getInstant(Context context) {
        return new HeadsUpManager(context);
    }

    public void notify(int id, HeadsUp headsUp) {
        notificationManager.notify(id, headsUp.getNotification());
    }
}
