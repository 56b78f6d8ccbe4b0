/*
 * MusicActivity reaches the package-private methods through MediaPlayerManager and the binder.
 * playById and playNext reload the stored songs from SongDao before choosing one, so index points
 * into the latest list. The MediaPlayer is made on the first play, reset for each song and
 * released in onDestroy. Every state change goes through setState, which keeps the BurnApp mirrors
 * in step.
 */
package com.melletor.burnin.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melletor.burnin.BurnApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The music player: one MediaPlayer over the stored songs (SongDao.searchByAll rows). Its state is
 * 0 nothing loaded, 2 paused, 3 started, 4 resumed, 5 finished, mirrored in BurnApp.playState and,
 * with the song's id, BurnApp.playId.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    private final IBinder binder = new MusicBinder();
    private MediaPlayer mediaPlayer;
    private List<String[]> songs = new ArrayList<>();
    /**
     * Position in songs of the loaded song; getSong and setState read songs at this index.
     */
    private int index = -1;
    private int state = 0;

    public class MusicBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The index is kept, so the finished song stays shown; pauseOrPlay ignores state 5.
        setState(5);
    }

    void playById(String songId) {
        // An id that is not in the list leaves the player unchanged.
        songs = BurnApp.songDao.searchByAll();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i)[0].equals(songId)) {
                play(i);
                return;
            }
        }
    }

    /**
     * Moves by step through the stored songs, wrapping at both ends; with none loaded, next plays
     * the first.
     */
    void playNext(int step) {
        songs = BurnApp.songDao.searchByAll();
        if (songs.size() > 0) {
            // Java's % keeps the sign, hence adding the size. With 5 songs, index 0 and step -1:
            // (-1 % 5 + 5) % 5 = 4. With index -1 and step 1 the result is 0.
            play(((index + step) % songs.size() + songs.size()) % songs.size());
        }
    }

    private void play(int position) {
        index = position;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
        }
        // reset returns the player to idle, which setDataSource needs both for a new song and for
        // the first one.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(songs.get(position)[4]);
            // prepare blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("MusicService", "cannot play " + songs.get(position)[4], e);
            // A file that cannot be opened leaves nothing loaded, as after stop.
            index = -1;
            setState(0);
            return;
        }
        mediaPlayer.start();
        setState(3);
    }

    void pauseOrPlay() {
        if (state == 3 || state == 4) {
            // Only a started or resumed song pauses; in states 0 and 5 the call does nothing.
            mediaPlayer.pause();
            setState(2);
        } else if (state == 2) {
            mediaPlayer.start();
            setState(4);
        }
    }

    void stop() {
        if (state != 0) {
            mediaPlayer.reset();
            // Cleared before setState so that BurnApp.playId becomes null.
            index = -1;
            setState(0);
        }
    }

    void seekTo(int ms) {
        if (state != 0) {
            mediaPlayer.seekTo(ms);
        }
    }

    int getState() {
        return state;
    }

    /**
     * The loaded song's row, or null with none loaded.
     */
    String[] getSong() {
        return index < 0 ? null : songs.get(index);
    }

    int getCurrentPosition() {
        // The state 0 guard covers a player that is null or has just been reset.
        return state == 0 ? 0 : mediaPlayer.getCurrentPosition();
    }

    int getDuration() {
        return state == 0 ? 0 : mediaPlayer.getDuration();
    }

    private void setState(int state) {
        this.state = state;
        BurnApp.playState = state;
        // Reads index, so callers set index first, as play does.
        BurnApp.playId = index < 0 ? null : songs.get(index)[0];
    }
}
