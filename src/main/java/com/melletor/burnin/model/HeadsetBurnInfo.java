/*
 * Plain mutable record of public fields: an integer id and type, several long values, and two
 * strings. It has no behaviour of its own.
 */
package com.melletor.burnin.model;

public class HeadsetBurnInfo {

    public int _id;
    public int type;
    public long time;
    public long loose;
    public long finishLoose;
    public long thunder;
    public long finishThunder;
    public long relaxSinews;
    public long finishRS;
    public long learnMartial;
    public long finishLearnMartial;
    public String headsetName;
    public String uuid;
}
