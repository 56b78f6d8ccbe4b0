/*
 * Robolectric tests that drive BurnActivity through headset broadcasts, clicks on play, pause and
 * stop, and the back key, then check its views, BurnApp's static fields and what the headset DAO
 * has stored. Each test starts with Host.start, which resets BurnApp's statics and binds
 * MusicService, and then launches the activity. Every helper that acts ends with Host.idle, so
 * work the app posts runs before the asserts. Time moves only through Host.idleFor, so the burn
 * timer's seconds can be counted exactly, and stored headsets get the stage lengths 12, 12, 72 and
 * 24 h.
 */
package com.melletor.burnin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.Host;
import com.melletor.burnin.R;
import com.melletor.burnin.model.HeadsetBurnInfo;
import com.melletor.burnin.service.VoiceController;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BurnActivityTest {
    /**
     * One hour in milliseconds, the unit of the stored stage lengths and finished times.
     */
    private static final long HOUR = 3600000L;
    private BurnApp app;
    private ActivityController<BurnActivity> controller;
    private BurnActivity activity;

    /**
     * Host.start has to come before launch, so the activity is created with reset statics and a
     * bound music service.
     */
    @Before
    public void setUp() throws Exception {
        app = Host.start();
        launch();
    }

    private void launch() {
        // setup() creates, starts and resumes the activity; launch is called again after a
        // simulated process restart.
        controller = Robolectric.buildActivity(BurnActivity.class).setup();
        activity = controller.get();
    }

    private void plug() {
        // A wired-headset plug with state 1 (plugged in). The idle lets the receiver's UI updates
        // run before callers assert.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int playIcon() {
        // Robolectric records which resource a drawable was made from, so the play/pause icon is
        // compared by resource id.
        return shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_pause_play)).getDrawable()).getCreatedFromResId();
    }

    /** A headset stored earlier and chosen as the current one, with the given finished times. */
    private HeadsetBurnInfo storeHeadset(String name, long finishRS, long finishLoose, long finishLM, long finishThunder) {
        HeadsetBurnInfo info = Host.storeHeadset(name, finishRS, finishLoose, finishLM, finishThunder);
        // The name goes both into settings and into BurnApp.headsetName, so the next plug picks
        // this record instead of creating the default "my headset 1".
        BurnApp.settings.edit().putString("headsetName", name).commit();
        BurnApp.headsetName = name;
        return info;
    }

    private HeadsetBurnInfo stored(String name) {
        // Reads the record back from the DAO, taking the first match, to check what was persisted
        // rather than the in-memory BurnApp.headsetBurnInfo.
        return BurnApp.headSetBurnDao.getHeadSetBurnByName(name).get(0);
    }

    /** Plays past the 3-2-1 lead-in. */
    private void startBurn() {
        click(R.id.iv_pause_play);
        assertEquals(View.VISIBLE, visibility(R.id.rl_begin_burn));
        // Right after the click, the lead-in shows a single digit from 0 to 3. 4000 ms covers the
        // whole countdown, so the overlay is gone afterwards.
        assertTrue(text(R.id.tv_countdown).matches("[0-3]"));
        Host.idleFor(4000);
        assertEquals(View.GONE, visibility(R.id.rl_begin_burn));
    }

    @Test
    public void menuOpensDrawerAndEntriesOpenTheirScreens() {
        assertEquals(View.VISIBLE, visibility(R.id.tv_begin));
        click(R.id.rl_open_menu);
        // The drawer slides open, so a second of looper time passes before its state is checked.
        Host.idleFor(1000);
        assertTrue(activity.root.isDrawerOpen(activity.llMenu));

        click(R.id.ll_remind);
        assertEquals(RemindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.rl_music);
        assertEquals(MusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The select entry is only reached once a headset is plugged, as
        // wiredPlugCreatesDefaultHeadset shows.
        plug();
        click(R.id.ll_select);
        assertEquals(SelectHeadsetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.iv_hint);
        Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(BurnHintActivity.class.getName(), hint.getComponent().getClassName());
        // The hint screen is actually built from the started intent, to check that its content is
        // shown.
        BurnHintActivity hintActivity = Robolectric.buildActivity(BurnHintActivity.class, hint).setup().get();
        assertTrue(hintActivity.getWindow().getDecorView().findViewById(android.R.id.content).isShown());
    }

    @Test
    public void playWithoutHeadsetShowsToast() {
        click(R.id.iv_pause_play);
        assertEquals(app.getString(R.string.no_headset), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.rl_end_burn));
    }

    @Test
    public void wiredPlugCreatesDefaultHeadset() {
        plug();
        // The default name is the my_headset string followed by 1. A fresh record starts in the
        // first stage with its full 12 h left.
        String name = app.getString(R.string.my_headset) + "1";
        assertEquals(name, text(R.id.tv_select));
        assertEquals(View.VISIBLE, visibility(R.id.ll_select));
        assertEquals(View.GONE, visibility(R.id.tv_begin));
        assertEquals(app.getString(R.string.rs_stage), text(R.id.tv_stage));
        assertEquals("12:00:00", text(R.id.tv_time));
        assertEquals(name, BurnApp.settings.getString("headsetName", null));
        assertEquals(stored(name)._id, BurnApp.headsetBurnInfo._id);
    }

    /** The player the burn plays its stage sound on. */
    private MediaPlayer player() throws Exception {
        // Reflection reads VoiceController's private player map. The first entry is taken as the
        // burn's player, so the map is expected to hold the one stage sound.
        Field players = VoiceController.class.getDeclaredField("mMediaPlayer");
        players.setAccessible(true);
        return ((Map<String, MediaPlayer>) players.get(BurnApp.mVoiceController)).values().iterator().next();
    }

    /** The burn sets the music stream, which its sound plays on, to this share of its range. */
    private void assertMusicVolume(double share) {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The expected level is the maximum times the share, truncated. For example, with a
        // maximum of 15, 0.20 gives 3 and 0.46 gives 6.
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * share), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void bluetoothConnectionLoadsStoredHeadset() {
        storeHeadset("蓝牙", 12 * HOUR, 12 * HOUR, 0, 0);
        // A connecting Bluetooth headset must not count as a headset; only the later connected
        // state sets isHeadset.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTING);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        Host.idle();
        assertFalse(BurnApp.isHeadset);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        Host.idle();
        assertTrue(BurnApp.isHeadset);
        assertEquals("蓝牙", text(R.id.tv_select));
        // The first two stages of the stored record are complete, so the third stage shows with
        // its full 72 h.
        assertEquals(app.getString(R.string.lm_stage), text(R.id.tv_stage));
        assertEquals("72:00:00", text(R.id.tv_time));
    }

    @Test
    public void playBurnsThenPausesResumesAndStops() throws Exception {
        plug();
        startBurn();
        assertEquals(View.VISIBLE, visibility(R.id.ll_stop));
        assertTrue(BurnApp.isBurn);
        assertEquals(1, BurnApp.playStatus);
        assertMusicVolume(0.20);
        MediaPlayer first = player();
        assertEquals(R.mipmap.pause_big, playIcon());
        assertTrue(activity.findViewById(R.id.iv_pause_play).isShown());
        // The timer credits a second as it starts and then one a second.
        Host.idleFor(3000);
        assertEquals(4000, BurnApp.headsetBurnInfo.finishRS);
        assertEquals("11:59:56", text(R.id.tv_time));

        // Pausing writes progress to the store at once (4000 ms), and the clock stays still during
        // the next three seconds.
        click(R.id.iv_pause_play);
        assertEquals(2, BurnApp.playStatus);
        assertEquals(R.mipmap.play_big, playIcon());
        assertEquals(4000, stored(BurnApp.headsetName).finishRS);
        Host.idleFor(3000);
        assertEquals("11:59:56", text(R.id.tv_time));

        // After resuming, 2000 ms move the display from 11:59:56 to 11:59:53. That is one second
        // credited as the timer starts, plus two ticks.
        click(R.id.iv_pause_play);
        assertEquals(R.mipmap.pause_big, playIcon());
        assertEquals(1, BurnApp.playStatus);
        // The resumed sound plays on a new player; the paused one is let go.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        Host.idleFor(2000);
        assertEquals("11:59:53", text(R.id.tv_time));

        // Stopping saves 7000 ms of progress, which is 12:00:00 minus 7 s as shown. The display
        // then stays frozen.
        click(R.id.ll_stop);
        assertEquals(0, BurnApp.playStatus);
        assertEquals(View.VISIBLE, visibility(R.id.rl_end_burn));
        assertEquals(View.INVISIBLE, visibility(R.id.ll_stop));
        assertEquals(View.VISIBLE, visibility(R.id.ll_select));
        assertEquals(R.mipmap.play_big, playIcon());
        Host.idleFor(2000);
        assertEquals("11:59:53", text(R.id.tv_time));
        assertEquals(7000, stored(BurnApp.headsetName).finishRS);
    }

    @Test
    public void stageThatRunsOutChainsIntoTheNext() {
        // 2000 ms short of the 12 h first stage, so the display reads 00:00:02 and the stage runs
        // out after two seconds of burning.
        storeHeadset("A", 12 * HOUR - 2000, 0, 0, 0);
        plug();
        assertEquals("00:00:02", text(R.id.tv_time));
        startBurn();
        Host.idleFor(2000);
        assertEquals(app.getString(R.string.loose_stage), text(R.id.tv_stage));
        // The finished stage is persisted at its full length, and the next stage keeps playing and
        // starts crediting time.
        assertTrue(stored("A").finishRS >= 12 * HOUR);
        Host.idleFor(1000);
        assertTrue(BurnApp.headsetBurnInfo.finishLoose > 0);
        assertEquals(1, BurnApp.playStatus);
    }

    @Test
    public void thunderSliceSwitchesTypeAndLastOneFinishes() {
        HeadsetBurnInfo info = storeHeadset("B", 12 * HOUR, 12 * HOUR, 72 * HOUR, 24 * HOUR - 2000);
        // type and time are set on the record and saved before the plug, so the activity loads
        // them. After the last 2000 ms, the test expects type 3 with a 30-minute time.
        info.type = 2;
        info.time = 2000;
        BurnApp.headSetBurnDao.updateHeadsetBurn(info);
        plug();
        assertEquals(app.getString(R.string.thunder_stage), text(R.id.tv_stage));
        startBurn();
        // The thunder stage sets a higher share of the music volume than the first stage's 0.20.
        assertMusicVolume(0.46);
        Host.idleFor(2000);
        assertEquals(3, BurnApp.headsetBurnInfo.type);
        assertEquals(30 * 60 * 1000, BurnApp.headsetBurnInfo.time);
        assertEquals(View.VISIBLE, visibility(R.id.ll_burn_finish));
        assertEquals(app.getString(R.string.burn_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BurnApp.playStatus);
        assertEquals("00:00:00", text(R.id.tv_time));
    }

    @Test
    public void finishedHeadsetShowsFinishView() {
        // All four stages are at their full lengths, so the finish view shows on plug and play
        // only repeats the finish toast, without a lead-in.
        storeHeadset("C", 12 * HOUR, 12 * HOUR, 72 * HOUR, 24 * HOUR);
        plug();
        assertEquals(View.VISIBLE, visibility(R.id.ll_burn_finish));
        click(R.id.iv_pause_play);
        assertEquals(app.getString(R.string.burn_finish), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.rl_begin_burn));
    }

    @Test
    public void unplugSavesAndProgressSurvivesRestart() throws Exception {
        plug();
        startBurn();
        Host.idleFor(5000);
        // The becoming-noisy broadcast acts as an unplug. It stops the burn and stores the 6000 ms
        // credited so far.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Host.idle();
        assertFalse(BurnApp.isHeadset);
        assertEquals(0, BurnApp.playStatus);
        String name = BurnApp.headsetName;
        assertEquals(6000, stored(name).finishRS);
        // No time is credited once the headset is gone.
        Host.idleFor(3000);
        assertEquals(6000, BurnApp.headsetBurnInfo.finishRS);

        // The old activity is destroyed before Host.restart resets statics and reruns
        // BurnApp.onCreate. Progress comes back from the store by name: 12 h minus 6 s is
        // 11:59:54.
        controller.pause().stop().destroy();
        Host.restart(app);
        launch();
        plug();
        assertEquals(name, text(R.id.tv_select));
        assertEquals("11:59:54", text(R.id.tv_time));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        // The first back press only shows the exit toast; a second one inside the window finishes.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressesFurtherApartDoNotLeave() throws Exception {
        activity.onBackPressed();
        // Sleeps in real time rather than idling the looper; the 2300 ms gap is past the
        // two-second window the test names.
        Thread.sleep(2300);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotEquals(0, ShadowToast.shownToastCount());
    }
}
