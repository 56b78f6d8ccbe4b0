package com.melletor.burnin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melletor.burnin.model.HeadsetBurnInfo;
import com.melletor.burnin.service.MusicService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What Android does for the app on a device, which Robolectric leaves to the test: a new process
 * (static state as it starts), media that the MediaPlayer can open, and the music service bound.
 */
public class Host {
    private static final long FRAME = 20;

    /**
     * The app as Robolectric started it from the manifest, in a fresh process.
     */
    public static BurnApp start() throws Exception {
        BurnApp app = (BurnApp) RuntimeEnvironment.getApplication();
        newProcess(app);
        return app;
    }

    /**
     * Static state as a new process has it, then BurnApp.onCreate again: an app restart.
     */
    public static void restart(BurnApp app) throws Exception {
        newProcess(app);
        app.onCreate();
    }

    private static void newProcess(Application app) throws Exception {
        BurnApp.playId = null;
        BurnApp.playState = -1;
        BurnApp.playStatus = 0;
        BurnApp.isHeadset = false;
        BurnApp.isBurn = false;
        BurnApp.headsetBurnInfo = null;
        BurnApp.isScanning = true;
        BurnApp.filePaths = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Frames run as the clock moves, as on a device; by default Robolectric moves the clock to
        // run them, so a running animation would make time jump.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
    }

    /**
     * Runs what is due, giving the next frame its time: a view that waits for its first layout
     * holds back what follows it, as on a device.
     */
    public static void idle() {
        idleFor(FRAME);
    }

    /**
     * Lets ms pass a frame at a time, so that each timer tick in between runs at its own time.
     */
    public static void idleFor(long ms) {
        for (long passed = 0; passed < ms; passed += FRAME) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, ms - passed)));
        }
    }

    /**
     * Lets ms pass as idleFor does, drawing the activity's window each frame as a display would:
     * scrolls and view animations move only when drawn.
     */
    public static void frames(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long passed = 0; passed < ms; passed += FRAME) {
            idleFor(FRAME);
            root.draw(canvas);
        }
    }

    /** Stores a headset with the app's stage lengths (12, 12, 72 and 24 h) and the given finished times. */
    public static HeadsetBurnInfo storeHeadset(String name, long finishRS, long finishLoose, long finishLM, long finishThunder) {
        HeadsetBurnInfo info = new HeadsetBurnInfo();
        info.headsetName = name;
        info.relaxSinews = 12 * 3600000L;
        info.loose = 12 * 3600000L;
        info.learnMartial = 72 * 3600000L;
        info.thunder = 24 * 3600000L;
        info.finishRS = finishRS;
        info.finishLoose = finishLoose;
        info.finishLearnMartial = finishLM;
        info.finishThunder = finishThunder;
        BurnApp.headSetBurnDao.saveHeadSetBurnInfo(info);
        return info;
    }

    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
