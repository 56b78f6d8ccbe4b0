package com.melletor.burnin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts shown by the burn, reminder and music screens.
 */
public class Common {

    /**
     * Remaining burn time as "HH:mm:ss"; hours are not wrapped at 24, so 72 h gives "72:00:00".
     * A stage's last tick can take it past its length, which shows as "00:00:00".
     */
    public static String getTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Clock time of the date as "HH:mm".
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /**
     * A play position or duration in ms, as the player reports it, as "mm:ss".
     */
    public static String formatSecondTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
