package com.melletor.burnin.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.dao.SongDao;
import com.melletor.burnin.event.ScanMusicMessageEvent;
import com.melletor.burnin.model.ScanData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The music scan: made once per run in BurnApp.onCreate, it reads the device's music from the
 * media store into the song, artist and album tables.
 */
public class MusicManager {
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE};

    public MusicManager(Context context) {
        scanLocalMusic(context);
    }

    /**
     * Stores what the media store lists, then clears BurnApp.isScanning and posts the end of the
     * scan. With no media store to ask (a null cursor) the stored songs are kept.
     */
    private void scanLocalMusic(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            List<ScanData> songs = new ArrayList<>();
            while (cursor.moveToNext()) {
                ScanData song = new ScanData();
                song.name = cursor.getString(0);
                song.displayName = cursor.getString(1);
                song.artist = cursor.getString(2);
                song.album = cursor.getString(3);
                song.durationTime = cursor.getLong(4);
                song.size = cursor.getLong(5);
                song.filePath = cursor.getString(6);
                song.mimeType = cursor.getString(7);
                songs.add(song);
            }
            cursor.close();
            BurnApp.filePaths = songs;
            new SongDao(context).saveScanSongs(songs);
        }
        BurnApp.isScanning = false;
        EventBus.getDefault().post(new ScanMusicMessageEvent(false));
    }
}
