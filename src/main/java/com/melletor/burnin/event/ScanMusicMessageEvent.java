/*
 * Holds a flag telling whether a music scan is running; it is set in the constructor and can be
 * changed later.
 */
package com.melletor.burnin.event;

public class ScanMusicMessageEvent {
    private boolean isScanning;

    public ScanMusicMessageEvent(boolean isScanning) {
        this.isScanning = isScanning;
    }

    public boolean isScanning() {
        return isScanning;
    }

    public void setScanning(boolean scanning) {
        isScanning = scanning;
    }
}
