/*
 * onResume starts and binds MusicService through MediaPlayerManager and starts a 200 ms poll, and
 * onPause stops the poll and unbinds. Song taps from MusicAdapter go to playById, followed at once
 * by updatePlayer. updatePlayer compares the player's song id and state with shownSongId and
 * shownState and pushes changes to MusicPlayFrag and the adapter. It also refreshes the play time
 * on every tick unless the bar is being dragged. The panel's EXPANDED and COLLAPSED states choose
 * which of the fragment's two layouts is visible.
 */
package com.melletor.burnin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.adapter.MusicAdapter;
import com.melletor.burnin.fragment.MusicPlayFrag;
import com.melletor.burnin.inface.OnPlayerMusicBySongId;
import com.melletor.burnin.service.MediaPlayerManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * 音乐: the online and local song lists in a pager, and the player panel (MusicPlayFrag) that
 * slides up from the bottom. What the panel and the lists show follows the player.
 */
public class MusicActivity extends BaseActivity {

    @BindView(R.id.rl_music_back)
    RelativeLayout rlMusicBack;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;
    @BindView(R.id.vp_music)
    ViewPager vpMusic;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.quickcontrols_container)
    FrameLayout quickcontrolsContainer;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    /**
     * True while the play time bar is dragged, so the player's position does not move it.
     */
    public boolean isSeekDrag = false;
    /**
     * Made in onCreate but bound only in onResume, so until the service connects its getters
     * return 0, -1 or null.
     */
    public MediaPlayerManager mediaPlayerManager;
    /**
     * Built from BurnApp.playId and playState, so the playing row can show before the service
     * connects.
     */
    public MusicAdapter adapter;
    private MusicPlayFrag musicPlayFrag;
    private Handler handler = new Handler();
    /**
     * The song and state the panel and lists show, so they are updated only when the player's change.
     */
    private int shownSongId = -1;
    /**
     * 0 matches the player's "nothing loaded" and -1 matches getSongId with no song, so with
     * nothing playing the first update changes nothing.
     */
    private int shownState = 0;

    @OnClick(R.id.rl_music_back)
    public void back() {
        finish();
    }

    /**
     * Page 0 is the online list and page 1 the local one.
     */
    @OnClick(R.id.tv_online)
    public void onLineSelect() {
        vpMusic.setCurrentItem(0);
    }

    @OnClick(R.id.tv_local)
    public void localSelect() {
        vpMusic.setCurrentItem(1);
    }

    public SlidingUpPanelLayout getSlidingLayout() {
        return slidingLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        ButterKnife.bind(this);

        mediaPlayerManager = new MediaPlayerManager(this);
        mediaPlayerManager.setConnectionListener(new MediaPlayerManager.ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                // Updates as soon as the binding completes instead of waiting for the next 200 ms
                // tick.
                updatePlayer();
            }

            @Override
            public void onServiceDisconnected() {
            }
        });

        adapter = new MusicAdapter(this, BurnApp.playId, BurnApp.playState);
        adapter.setOnPlayerMusicBySongId(new OnPlayerMusicBySongId() {
            @Override
            public void onPlayerMusicBySongId(String _id) {
                // Does nothing while the service is unbound; the update that follows shows the new
                // song without waiting for the poll.
                mediaPlayerManager.playById(_id);
                updatePlayer();
            }
        });
        vpMusic.setAdapter(adapter);
        // Opens on the local list.
        vpMusic.setCurrentItem(1);

        musicPlayFrag = new MusicPlayFrag();
        getSupportFragmentManager().beginTransaction().replace(R.id.quickcontrols_container, musicPlayFrag).commit();
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // Only these two states swap the layouts; dragging or any other state leaves
                // visibility as it was.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    musicPlayFrag.getLlPlayIn().setVisibility(View.VISIBLE);
                    musicPlayFrag.getLlPlayOut().setVisibility(View.INVISIBLE);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    musicPlayFrag.getLlPlayIn().setVisibility(View.INVISIBLE);
                    musicPlayFrag.getLlPlayOut().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound each time the screen shows and unbound on pause; the start call keeps the player
        // alive in between.
        mediaPlayerManager.startAndBindService();
        // post runs the first update right away, and it then reschedules itself.
        handler.post(playerUpdater);
    }

    @Override
    protected void onPause() {
        // Stopped first; otherwise the runnable would keep posting itself every 200 ms while the
        // screen is hidden.
        handler.removeCallbacks(playerUpdater);
        mediaPlayerManager.unbindService();
        super.onPause();
    }

    /**
     * Follows the player five times a second while the screen shows, so a new song or state shows
     * at once and the play time each second.
     */
    private Runnable playerUpdater = new Runnable() {
        @Override
        public void run() {
            updatePlayer();
            // Reposts itself, so only removeCallbacks in onPause ends the loop.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Shows the player's song, state and time in the panel and the playing row in the lists.
     */
    private void updatePlayer() {
        int songId = mediaPlayerManager.getSongId();
        int state = mediaPlayerManager.getPlayerState();
        // For example, a pause keeps songId and moves state from 3 to 2, so only the play state
        // and the list row are updated.
        if (songId != shownSongId || state != shownState) {
            String[] song = mediaPlayerManager.getSong();
            // The song details are sent only for a new song; song is null after a stop (id -1).
            // Indices follow SongDao.searchByAll: 6 picture path, 1 name, 2 artist, 3 album.
            if (song != null && songId != shownSongId) {
                musicPlayFrag.updatePrepare(song[6], song[1], song[2], song[3],
                        mediaPlayerManager.getDuration(), mediaPlayerManager.getCurrentPosition());
            }
            musicPlayFrag.updatePlayState(state);
            // With nothing loaded the id is passed as "-1".
            adapter.setPlayerInfo(String.valueOf(songId), state);
            shownSongId = songId;
            shownState = state;
        }
        // With nothing loaded (state 0) the time is left as it is.
        if (state != 0 && !isSeekDrag) {
            musicPlayFrag.updatePlayTime(mediaPlayerManager.getCurrentPosition(), mediaPlayerManager.getDuration());
        }
    }
}
