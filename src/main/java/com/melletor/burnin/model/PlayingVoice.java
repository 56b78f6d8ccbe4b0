/*
 * Mutable holder of two integers, index and per, with plain getters and setters that do no
 * checking.
 */
package com.melletor.burnin.model;

public class PlayingVoice {
    int index;
    int per;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }
}
