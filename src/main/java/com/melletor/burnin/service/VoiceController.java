/*
 * Plays one of three bundled audio tracks chosen by an integer id and keeps the MediaPlayer in a
 * map keyed by that id as a string. Status goes to the shared BurnApp.playStatus field: 0 after
 * stopping, 1 after starting, 2 after pausing. init must run first, because MediaPlayer.create
 * needs its Context. stop and playOrPause also post a BurnStatusEvent on the default EventBus,
 * while voiceControl and stopPre only change the field.
 */
package com.melletor.burnin.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.event.BurnStatusEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VoiceController {

    boolean isPlay = false;
    Context mContext;

    /**
     * Keys look like "1". Because voiceControl clears the map before adding, it leaves at most one
     * entry.
     */
    Map<String, MediaPlayer> mMediaPlayer = new HashMap<>();

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 播放
     */
    public void voiceControl(final int id) {
        // Earlier players are released, so none plays on or holds its resources once dropped.
        for (MediaPlayer player : mMediaPlayer.values()) {
            player.release();
        }
        mMediaPlayer.clear();
        // After clear() this test always passes, so every call builds a fresh player.
        if(!mMediaPlayer.containsKey(""+id)) {
            // Only ids 1, 2 and 3 map to a track; any other id adds no entry.
            switch (id) {
                case 1:
                    mMediaPlayer.put("1", MediaPlayer.create(mContext, R.raw.whitenoise));
                    break;
                case 2:
                    mMediaPlayer.put("2", MediaPlayer.create(mContext, R.raw.pinknoise));
                    break;
                case 3:
                    mMediaPlayer.put("3", MediaPlayer.create(mContext, R.raw.burn_loose_music));
                    break;
            }
            mMediaPlayer.get(""+id).setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the track ends, the player restarts itself, so it repeats and the status goes
            // back to 1.
            mMediaPlayer.get(""+id).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mMediaPlayer.get(""+id).start();
                    BurnApp.playStatus = 1;
                }
            });
        }

        // A newly created player is not playing, so this normally takes the start branch. start
        // runs on a new thread, while playStatus is set to 1 at once on the calling thread.
        if(!mMediaPlayer.get(""+id).isPlaying()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    mMediaPlayer.get(""+id).start();
                }
            }).start();
            BurnApp.playStatus = 1;
        } else {
            mMediaPlayer.get(""+id).pause();
            BurnApp.playStatus = 2;
        }

    }

    /**
     * 停止
     */
    public void stop() {
        if(mMediaPlayer != null) {
            for (String key : mMediaPlayer.keySet()){
                // Players are stopped but stay in the map unreleased.
                mMediaPlayer.get(key).stop();
            }
        }
        BurnApp.playStatus = 0;
        EventBus.getDefault().post(new BurnStatusEvent(BurnApp.playStatus));
    }

    public void stopPre() {
        if(mMediaPlayer != null) {
            for (String key : mMediaPlayer.keySet()) {
                mMediaPlayer.get(key).stop();
                BurnApp.playStatus = 0;
            }
        }
    }

    public void playOrPause(String key) {
        mMediaPlayer.get(key).setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping is turned on before the check, so from now on the track repeats by itself.
        mMediaPlayer.get(key).setLooping(true);
        if(mMediaPlayer.get(key).isPlaying()) {
            mMediaPlayer.get(key).pause();
            BurnApp.playStatus = 2;
            EventBus.getDefault().post(new BurnStatusEvent(BurnApp.playStatus));
        } else {
            BurnApp.playStatus = 1;
            EventBus.getDefault().post(new BurnStatusEvent(BurnApp.playStatus));
        }
    }

    public boolean isPlay() {
        return isPlay;
    }
}
