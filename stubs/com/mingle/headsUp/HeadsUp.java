package com.mingle.headsUp;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the heads-up notification library, which no registry serves: a built notification
 * that HeadsUpManager posts through Android's NotificationManager. Only the members that
 * TimedReminderReceiver calls are here.
 */
public class HeadsUp {
    private final Notification notification;

    HeadsUp(Notification notification) {
        this.notification = notification;
    }

    /**
     * Nothing to do here: a system notification already stays until it is opened or cleared.
     */
    public void setSticky(boolean sticky) {
    }

    Notification getNotification() {
        return notification;
    }

    /**
     * Android's own notification builder; buildHeadUp wraps what it builds.
     */
    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context);
        }

        public HeadsUp buildHeadUp() {
            return new HeadsUp(build());
        }
    }
}
