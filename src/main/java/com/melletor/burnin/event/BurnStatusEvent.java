/*
 * Carries one integer burn status, set at construction and read through getStatus.
 */
package com.melletor.burnin.event;

public class BurnStatusEvent {
    public int getStatus() {
        return status;
    }

    int status;

    public BurnStatusEvent(int status) {
        this.status = status;
    }
}
