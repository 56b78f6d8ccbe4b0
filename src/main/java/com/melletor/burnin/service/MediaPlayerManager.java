package com.melletor.burnin.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A screen's handle on MusicService: starts and binds it, and passes the screen's calls on. Until
 * the service is connected there is nothing loaded.
 */
public class MediaPlayerManager {
    private Context context;
    private MusicService service;
    private ServiceConnectionListener connectionListener;

    public interface ServiceConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((MusicService.MusicBinder) binder).getService();
            connectionListener.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            connectionListener.onServiceDisconnected();
        }
    };

    public MediaPlayerManager(Context context) {
        this.context = context;
    }

    public void setConnectionListener(ServiceConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Started as well as bound, so the music goes on while no screen is bound.
     */
    public void startAndBindService() {
        Intent intent = new Intent(context, MusicService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        context.unbindService(connection);
        service = null;
    }

    public void playById(String songId) {
        if (service != null) {
            service.playById(songId);
        }
    }

    public void stop() {
        if (service != null) {
            service.stop();
        }
    }

    public void seekTo(int ms) {
        if (service != null) {
            service.seekTo(ms);
        }
    }

    public void pauseOrPlayer() {
        if (service != null) {
            service.pauseOrPlay();
        }
    }

    public void previousPlayer() {
        if (service != null) {
            service.playNext(-1);
        }
    }

    public void nextPlayer() {
        if (service != null) {
            service.playNext(1);
        }
    }

    /**
     * 0 nothing loaded, 2 paused, 3 started, 4 resumed, 5 finished.
     */
    public int getPlayerState() {
        return service == null ? 0 : service.getState();
    }

    /**
     * The loaded song's id, or -1 with none loaded.
     */
    public int getSongId() {
        String[] song = getSong();
        return song == null ? -1 : Integer.parseInt(song[0]);
    }

    /**
     * The loaded song's SongDao.searchByAll row, or null.
     */
    public String[] getSong() {
        return service == null ? null : service.getSong();
    }

    public int getCurrentPosition() {
        return service == null ? 0 : service.getCurrentPosition();
    }

    public int getDuration() {
        return service == null ? 0 : service.getDuration();
    }
}
