package com.melletor.burnin.model;

/**
 * One song found by the music scan, as the device's media store describes it. durationTime is in ms.
 */
public class ScanData {

    public String name;
    public String displayName;
    public String artist;
    public String album;
    public long durationTime;
    public long size;
    public String filePath;
    public String mimeType;
}
