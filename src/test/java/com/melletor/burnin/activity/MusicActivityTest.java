/*
 * Robolectric tests of the music side: scanning device songs into the song table, the music
 * screen's pages and list, the quick-control panel driving the player, and music and burn stopping
 * each other. setUp registers a fake media store with two songs before Host.restart, so
 * BurnApp.onCreate scans them, and then launches BurnActivity. Most tests call openMusic, which
 * follows BurnActivity's music entry to MusicActivity and finds the panel fragment's view that tap
 * and icon use. Playback and scrolling are checked by letting looper time pass through Host.
 */
package com.melletor.burnin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.Host;
import com.melletor.burnin.R;
import com.melletor.burnin.adapter.MusicLocalAdapter;
import com.melletor.burnin.dao.DBHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private BurnApp app;
    private ActivityController<BurnActivity> burn;
    private ActivityController<MusicActivity> music;
    /**
     * View of the quick-control fragment; it is set by openMusic and null before that.
     */
    private View panel;

    /** The device's media store with two songs. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Values are in COLUMNS order; a duration of 180000 ms is the 03:00 the tests expect.
         */
        private static final Object[][] SONGS = {
                {"Song A", "a.mp3", "Artist A", "Album A", 180000L, 100L, "/music/a.mp3", "audio/mpeg"},
                {"Song B", "b.mp3", "Artist B", "Album B", 180000L, 200L, "/music/b.mp3", "audio/mpeg"}};
        private static final String[] COLUMNS = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.MIME_TYPE};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds each row in the caller's projection order by looking up each requested
            // column's position in COLUMNS. Selection, arguments and sort order are ignored. Every
            // requested column must be one of COLUMNS, since indexOf returns -1 otherwise and the
            // array read throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : SONGS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = song[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * onCreate reports success so the provider can be set up; the write operations change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = Host.start();
        // The provider must exist before Host.restart reruns BurnApp.onCreate, so that scan finds
        // the two songs.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Host.restart(app);
        burn = Robolectric.buildActivity(BurnActivity.class).setup();
    }

    /**
     * Follows the menu entry as a user would, then pauses and stops BurnActivity, as when another
     * screen covers it, before building MusicActivity from the started intent.
     */
    private void openMusic() {
        burn.get().findViewById(R.id.rl_music).performClick();
        Host.idle();
        Intent intent = shadowOf(burn.get()).getNextStartedActivity();
        burn.pause().stop();
        music = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        Host.idle();
        // The panel is looked up after idling, once the fragment has its view.
        panel = music.get().getSupportFragmentManager().findFragmentById(R.id.quickcontrols_container).getView();
    }

    private ListView localList() {
        // Finds the local page by its adapter type rather than by child position; throws if no
        // page has one.
        for (int i = 0; i < music.get().vpMusic.getChildCount(); i++) {
            ListView list = music.get().vpMusic.getChildAt(i).findViewById(R.id.music_list);
            if (list.getAdapter() instanceof MusicLocalAdapter) {
                return list;
            }
        }
        throw new AssertionError("no local page");
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        panel.findViewById(id).performClick();
        Host.idle();
    }

    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Sends a down, ten evenly spaced moves and an up, one millisecond apart. For example,
        // dragging y from 10 to 400 puts the fifth move at 205.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, toX, toY, 0));
        Host.idle();
    }

    private void playFirstSong() {
        ListView list = localList();
        // Clicks the first row, which plays Song A.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.idle();
    }

    @Test
    public void scanStoresDeviceMusicOncePerStart() throws Exception {
        // setUp's start already ran a scan. A second restart must still leave exactly two songs.
        assertFalse(BurnApp.isScanning);
        Host.restart(app);
        List<String[]> songs = BurnApp.songDao.searchByAll();
        assertEquals(2, songs.size());
        // Row fields 1 to 5 hold title, artist, album, path and the duration formatted as mm:ss.
        assertEquals("Song A", songs.get(0)[1]);
        assertEquals("Artist A", songs.get(0)[2]);
        assertEquals("Album A", songs.get(0)[3]);
        assertEquals("/music/a.mp3", songs.get(0)[4]);
        assertEquals("03:00", songs.get(0)[5]);
    }

    @Test
    public void upgradeRemakesMusicTablesAndKeepsHeadsets() throws Exception {
        Host.storeHeadset("A", 60000, 0, 0, 0);
        DBHelper helper = new DBHelper(app);
        // Upgrading from version 1 to 2 drops the music tables. The restart's scan refills them,
        // and the headset row keeps its 60000 ms.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        Host.restart(app);
        assertEquals(2, BurnApp.songDao.searchByAll().size());
        assertEquals(60000, BurnApp.headSetBurnDao.getHeadSetBurnByName("A").get(0).finishRS);
    }

    @Test
    public void musicScreenListsLocalSongsAndSwitchesPages() {
        openMusic();
        // The pager opens on the local page at index 1; the online page is index 0.
        assertEquals(1, music.get().vpMusic.getCurrentItem());
        View row = localList().getChildAt(1);
        assertEquals("Song B", text(row, R.id.tv_music_name));
        assertEquals("Artist B", text(row, R.id.tv_artist_name));
        assertEquals("03:00", text(row, R.id.tv_time));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) localList().getParent();
        // A pull from y 10 to 400 at the top of the list starts a refresh.
        drag(refresh, 100, 10, 100, 400);
        assertTrue(refresh.isRefreshing());

        music.get().tvOnline.performClick();
        Host.idle();
        assertEquals(0, music.get().vpMusic.getCurrentItem());
        music.get().tvLocal.performClick();
        Host.idle();
        assertEquals(1, music.get().vpMusic.getCurrentItem());
        // A pager that lets its pages go takes them off the screen.
        music.get().vpMusic.setAdapter(null);
        assertEquals(0, music.get().vpMusic.getChildCount());
        music.get().rlMusicBack.performClick();
        // The back entry finishes the music screen.
        assertTrue(music.get().isFinishing());
    }

    @Test
    public void tappedSongPlaysAndPanelFollowsIt() {
        openMusic();
        // With no song chosen, play only shows the no_music_play toast.
        tap(R.id.iv_pause_play);
        assertEquals(app.getString(R.string.no_music_play), ShadowToast.getTextOfLatestToast());

        playFirstSong();
        // Player states are compared as the raw numbers the manager returns.
        assertEquals(3, music.get().mediaPlayerManager.getPlayerState());
        assertEquals("Song A", text(panel, R.id.tv_music_name));
        assertEquals("Artist A", text(panel, R.id.tv_music_singer));
        assertEquals("Album A", text(panel, R.id.tv_album_name));
        assertEquals("03:00", text(panel, R.id.tv_total_time));
        assertEquals(R.mipmap.pause_big, icon(R.id.iv_pause_play));
        View row = localList().getChildAt(0);
        // The playing row shows its play marker; after next, the marker moves to row 1.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_play).getVisibility());
        Host.idleFor(3000);
        assertEquals("00:02", text(panel, R.id.tv_current_time));

        tap(R.id.iv_pause_play);
        assertEquals(2, music.get().mediaPlayerManager.getPlayerState());
        assertEquals(R.mipmap.play_big, icon(R.id.iv_pause_play));
        tap(R.id.iv_pause_play_small);
        assertEquals(4, music.get().mediaPlayerManager.getPlayerState());
        assertEquals(R.mipmap.pause_small, icon(R.id.iv_pause_play_small));

        tap(R.id.iv_next);
        // Switching songs takes looper time before the panel shows the new title.
        Host.idleFor(200);
        assertEquals("Song B", text(panel, R.id.tv_music_name));
        assertEquals(View.VISIBLE, localList().getChildAt(1).findViewById(R.id.iv_play).getVisibility());
        tap(R.id.iv_previous);
        Host.idleFor(200);
        assertEquals("Song A", text(panel, R.id.tv_music_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekAndVolumeBarsMoveThePlayer() {
        openMusic();
        music.get().slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
        Host.frames(music.get(), 1000);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_play_in).getVisibility());
        playFirstSong();
        Host.frames(music.get(), 200);
        // On the default screen every control of the open panel shows whole and usable.
        SeekBar volume = panel.findViewById(R.id.sb_volume);
        View volumeLabel = ((ViewGroup) volume.getParent()).getChildAt(0);
        for (View control : new View[]{panel.findViewById(R.id.tv_music_name), panel.findViewById(R.id.tv_music_singer),
                panel.findViewById(R.id.iv_music_play), panel.findViewById(R.id.tv_album_name),
                panel.findViewById(R.id.tv_current_time), panel.findViewById(R.id.sb_play_time),
                panel.findViewById(R.id.tv_total_time), panel.findViewById(R.id.iv_previous),
                panel.findViewById(R.id.iv_pause_play), panel.findViewById(R.id.iv_next), volume, volumeLabel}) {
            Rect shown = new Rect();
            // Each control must be on screen, shown at its full height or more, and at least 16 px
            // tall.
            assertTrue(control.getGlobalVisibleRect(shown));
            // The cover turns while a song plays, so its box may grow past its height.
            assertTrue(shown.height() >= control.getHeight());
            assertTrue(control.getHeight() >= 16);
        }
        SeekBar seek = panel.findViewById(R.id.sb_play_time);
        // Dragging from the left edge to the middle of a 180000 ms song should seek to about 90000
        // ms. The wide range allows for padding.
        drag(seek, seek.getPaddingLeft() + 1, seek.getHeight() / 2f, seek.getWidth() / 2f, seek.getHeight() / 2f);
        int position = music.get().mediaPlayerManager.getCurrentPosition();
        assertTrue(position > 60000 && position < 120000);

        drag(volume, volume.getPaddingLeft() + 1, volume.getHeight() / 2f, volume.getWidth() / 2f, volume.getHeight() / 2f);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(volume.getProgress() > 0);
        // The volume bar's progress is written straight to the music stream.
        assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void musicAndBurnStopEachOther() {
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.idle();
        burn.get().findViewById(R.id.iv_pause_play).performClick();
        // 5000 ms covers the lead-in, so the burn is running.
        Host.idleFor(5000);
        assertTrue(BurnApp.isBurn);

        openMusic();
        playFirstSong();
        // Playing a song stops the burn, and the burn screen hides its stop control.
        assertFalse(BurnApp.isBurn);
        assertEquals(0, BurnApp.playStatus);
        assertEquals(View.INVISIBLE, burn.get().findViewById(R.id.ll_stop).getVisibility());

        music.get().back();
        music.pause().stop().destroy();
        // Restarting and resuming BurnActivity after the music screen is destroyed, as when the
        // user comes back.
        burn.restart().resume();
        Host.idle();
        burn.get().findViewById(R.id.iv_pause_play).performClick();
        Host.idle();
        // Play on the burn screen starts a new lead-in, now that music no longer holds the player.
        assertEquals(0, BurnApp.playState);
        assertEquals(View.VISIBLE, burn.get().findViewById(R.id.rl_begin_burn).getVisibility());
    }
}
