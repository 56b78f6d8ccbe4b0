/*
 * Two-method callback: one takes no argument, the other receives a string.
 */
package com.melletor.burnin.inface;

public interface AddHeadsetCancelOkClickListener {

    void cancel();
    void ok(String name);
}
