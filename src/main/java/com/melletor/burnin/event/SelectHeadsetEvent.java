/*
 * Carries the name of a selected headset, fixed at construction.
 */
package com.melletor.burnin.event;

public class SelectHeadsetEvent {
    private String headsetName;

    public String getHeadsetName() {
        return headsetName;
    }

    public SelectHeadsetEvent(String headsetName) {
        this.headsetName = headsetName;
    }
}
