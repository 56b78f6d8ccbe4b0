/*
 * Runs a four-stage headphone burn-in screen. Per-headset progress lives in the shared
 * BurnApp.headsetBurnInfo, a CountDownTimer times the current stage, and BurnApp.mVoiceController
 * plays sound at a set music-stream volume. getBurnStage picks the first unfinished stage and
 * loads its remaining time and volume into fields. burn() counts that time down one second at a
 * time while adding to the stage's finished total, and on finish it saves progress and chains to
 * the next stage. Wired and Bluetooth headset broadcasts load or create the progress record and
 * enable the controls, and EventBus status events stop, pause or resume the same timer.
 */
package com.melletor.burnin.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.event.BurnStatusEvent;
import com.melletor.burnin.event.SelectHeadsetEvent;
import com.melletor.burnin.model.HeadsetBurnInfo;
import com.melletor.burnin.service.MediaPlayerManager;
import com.melletor.burnin.util.Common;
import com.melletor.burnin.view.CircleProgressView;
import com.melletor.burnin.view.RippleBackground;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife in onCreate and are null before that. The BurnApp static fields
 * read and written here (isBurn, isHeadset, playStatus, headsetBurnInfo, headsetName) are shared
 * with other screens and with the voice controller.
 */
public class BurnActivity extends BaseActivity {

    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.root)
    DrawerLayout root;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.ll_stop)
    LinearLayout llStop;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.ll_burn_volume)
    LinearLayout llBurnVolume;
    @BindView(R.id.tv_burn_volume)
    TextView tvBurnVolume;
    @BindView(R.id.ll_burn_finish)
    LinearLayout llBurnFinish;
    @BindView(R.id.iv_pause_play)
    ImageView ivPausePlay;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_remind)
    ImageView ivRemind;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.iv_stop)
    ImageView ivStop;
    @BindView(R.id.pg_time)
    CircleProgressView pgTime;
    @BindView(R.id.rb_content)
    RippleBackground rbContent;
    @BindView(R.id.rl_begin_burn)
    RelativeLayout rlBeginBurn;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.rl_end_burn)
    RelativeLayout rlEndBurn;
    @BindView(R.id.ll_pause_play)
    LinearLayout llPausePlay;
    @BindView(R.id.rl_music)
    RelativeLayout rlMusic;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.rl_open_menu)
    RelativeLayout rlOpenMenu;

    /**
     * Obtained in onCreate; used to read the music stream's maximum and to set its volume in
     * control.
     */
    private AudioManager audioManager;
    private MyVolumeReceiver mVolumeReceiver;  //监听声音变化的广播接受器
    /**
     * The running stage timer, kept so that stop, pause, unplug and destroy can cancel it. Only
     * disconnectHeadset sets it back to null.
     */
    private CountDownTimer timer;
    /**
     * Length in ms of the next burn() run, set by getBurnStage. For stages 1 to 3 it is the
     * remaining stage time; for stage 4 it is the current slice.
     */
    private long time;
    /**
     * Music-stream volume index for the stage, a fraction of max truncated to int. For example,
     * with max 15, 0.20 gives 3 and 0.46 gives 6 (6.9 truncated).
     */
    private int volume;
    /**
     * Maximum music-stream volume, read once in onCreate and scaled by every stage.
     */
    private int max;
    /**
     * Current stage from getBurnStage: 1 to 4, or 0 when every stage is done. onTick and onFinish
     * branch on it.
     */
    private int burnStage;
    private int currVolume;
    /**
     * Its service is started and bound in onResume and unbound in onPause. beginBurn stops it
     * before burn-in sound starts.
     */
    public MediaPlayerManager mediaPlayerManager;
    HashMap<String, String> mMap = new HashMap<>();
    private boolean isValue = false;
    /**
     * Set by the first back press and cleared by a Timer two seconds later. A second press while
     * it is set exits.
     */
    private boolean isExit = false;

    @OnClick(R.id.ll_remind)
    public void goRemind() {
        Intent intent = new Intent(this, RemindActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
        // stacking a new one; the other navigation handlers do the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @OnClick(R.id.ll_stop)
    public void stop() {
        // Only clears the flag and stops the sound. The timer is cancelled in burnStatusChanged
        // when a status 0 event arrives.
        BurnApp.isBurn = false;
        BurnApp.mVoiceController.stop();
    }

    @OnClick(R.id.iv_pause_play)
    public void beginBurn() {
        // Nothing starts without a headset. getBurnStage also refreshes the stage view and loads
        // the time and volume that burn() will use.
        if (BurnApp.isHeadset) {
            burnStage = getBurnStage();
            if (burnStage != 0) {
                mediaPlayerManager.stop();

                // playStatus 0 starts a fresh run behind a short countdown. Any other value hands
                // play/pause to the voice controller, and timer changes then come through
                // burnStatusChanged.
                if (BurnApp.playStatus == 0) {
                    ivPausePlay.setImageResource(R.mipmap.pause_big);
                    // The button is disabled during the countdown, so a second tap cannot start
                    // another countdown and timer chain.
                    ivPausePlay.setClickable(false);
                    rlEndBurn.setVisibility(View.GONE);
                    rlBeginBurn.setVisibility(View.VISIBLE);
                    new CountDownTimer(4000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows whole seconds left minus one; with 3000 ms left it shows 2.
                            tvCountdown.setText("" + (millisUntilFinished / 1000 - 1));
                        }

                        @Override
                        public void onFinish() {
                            ivPausePlay.setClickable(true);
                            rlBeginBurn.setVisibility(View.GONE);
                            llStop.setVisibility(View.VISIBLE);
                            llRemind.setVisibility(View.VISIBLE);
                            rbContent.setVisibility(View.VISIBLE);
                            rlHint.setVisibility(View.VISIBLE);
                            burn();
                        }
                    }.start();
                } else {
                    BurnApp.isBurn = false;
                    // Stage 4 plays by its slice type (2 or 3), not by the stage number, matching
                    // what control receives in burn().
                    if (burnStage != 4){
                        BurnApp.mVoiceController.playOrPause(String.valueOf(burnStage));
                    }else{
                        BurnApp.mVoiceController.playOrPause(String.valueOf(BurnApp.headsetBurnInfo.type));
                    }
                }
            } else {
                Toast.makeText(mContext, R.string.burn_finish, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.no_headset, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs burnStage, time and volume set by getBurnStage first. Each tick adds 1000 ms to the
     * current stage's finished total in headsetBurnInfo, so progress survives cancellation, and a
     * later getBurnStage resumes from the saved totals.
     */
    private void burn() {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (burnStage == 1) {
                    BurnApp.headsetBurnInfo.finishRS += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishRS);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.relaxSinews - BurnApp.headsetBurnInfo.finishRS));
                } else if (burnStage == 2) {
                    BurnApp.headsetBurnInfo.finishLoose += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishLoose);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.loose - BurnApp.headsetBurnInfo.finishLoose));
                } else if (burnStage == 3) {
                    BurnApp.headsetBurnInfo.finishLearnMartial += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishLearnMartial);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.learnMartial - BurnApp.headsetBurnInfo.finishLearnMartial));
                } else if (burnStage == 4) {
                    // In stage 4 the slice counts down while the thunder total counts up. After 60
                    // ticks of a fresh slice it holds 1,740,000 ms, and finishThunder has grown by
                    // 60,000.
                    BurnApp.headsetBurnInfo.time -= 1000;
                    BurnApp.headsetBurnInfo.finishThunder += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishThunder);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.thunder - BurnApp.headsetBurnInfo.finishThunder));
                }
            }

            @Override
            public void onFinish() {
                // Clearing isBurn lets the next stage's burn() call control and start its sound.
                BurnApp.isBurn = false;
                BurnApp.mVoiceController.stopPre();

                // Applies one more one-second step, the same as onTick, before saving.
                if (burnStage == 1) {
                    BurnApp.headsetBurnInfo.finishRS += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishRS);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.relaxSinews - BurnApp.headsetBurnInfo.finishRS));
                } else if (burnStage == 2) {
                    BurnApp.headsetBurnInfo.finishLoose += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishLoose);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.loose - BurnApp.headsetBurnInfo.finishLoose));
                } else if (burnStage == 3) {
                    BurnApp.headsetBurnInfo.finishLearnMartial += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishLearnMartial);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.learnMartial - BurnApp.headsetBurnInfo.finishLearnMartial));
                } else if (burnStage == 4) {
                    BurnApp.headsetBurnInfo.time -= 1000;
                    BurnApp.headsetBurnInfo.finishThunder += 1000;
                    pgTime.setProgress(BurnApp.headsetBurnInfo.finishThunder);
                    tvTime.setText(Common.getTime(BurnApp.headsetBurnInfo.thunder - BurnApp.headsetBurnInfo.finishThunder));
                }
                // Progress is written to storage at the end of every stage and every stage-4
                // slice.
                BurnApp.headSetBurnDao.updateHeadsetBurn(BurnApp.headsetBurnInfo);

                // Stage 4 alternates 30-minute (1,800,000 ms) slices. A type 2 slice is followed
                // by type 3 at 20% volume, and any other type by type 2 at 46%. getBurnStage then
                // recomputes the volume from the new type.
                if (burnStage == 4) {
                    if (BurnApp.headsetBurnInfo.type == 2) {
                        volume = (int) (max * 0.20);
                        BurnApp.headsetBurnInfo.type = 3;
                    } else {
                        volume = (int) (max * 0.46);
                        BurnApp.headsetBurnInfo.type = 2;
                    }
                    BurnApp.headsetBurnInfo.time = 30 * 60 * 1000;
                } else {
                    rbContent.stopRippleAnimation();
                }

                // Chains straight into the next stage or slice without user input. A result of 0
                // means all four stages are done, so the finished view is shown.
                burnStage = getBurnStage();
                if (burnStage != 0) {
                    burn();
                } else {
                    BurnApp.mVoiceController.stop();
                    llBurnFinish.setVisibility(View.VISIBLE);
                    rbContent.setVisibility(View.GONE);
                    rlHint.setVisibility(View.GONE);
                    rbContent.stopRippleAnimation();
                    Toast.makeText(mContext, R.string.burn_finish, Toast.LENGTH_SHORT).show();
                }
            }
        }.start();

        // Runs after the timer has started. Stage 4 calls control on every slice, since its type
        // changes. Stages 1 to 3 call it only while isBurn is false and then set it, so repeated
        // burn() calls with isBurn still true skip control.
        if (burnStage == 4) {
            llSelect.setVisibility(View.INVISIBLE);
            if (!rbContent.isRippleAnimationRunning()) {
                rbContent.startRippleAnimation();
            }
            control(BurnApp.headsetBurnInfo.type, volume);
            rbContent.startRippleAnimation();
        } else if (burnStage != 0) {
            llSelect.setVisibility(View.INVISIBLE);
            if (!BurnApp.isBurn) {
                BurnApp.isBurn = true;
                control(burnStage, volume);
            }
            rbContent.startRippleAnimation();
        } else {
            // Select is shown again only when a headset is present.
            if (BurnApp.isHeadset) {
                llSelect.setVisibility(View.VISIBLE);
            }
            BurnApp.mVoiceController.stop();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
            // java.util.Timer runs on its own thread and only resets the flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Picks the first stage with time left, in the fixed order 1 to 4, and returns 0 when all four
     * are done. It also sets the progress ring, stage label, ripple count, remaining-time text and
     * `time` and `volume`, so call it before `burn()`.
     */
    private int getBurnStage() {
        long remainRS = BurnApp.headsetBurnInfo.relaxSinews - BurnApp.headsetBurnInfo.finishRS;
        long remainLoose = BurnApp.headsetBurnInfo.loose - BurnApp.headsetBurnInfo.finishLoose;
        long remainLM = BurnApp.headsetBurnInfo.learnMartial - BurnApp.headsetBurnInfo.finishLearnMartial;
        long remainThunder = BurnApp.headsetBurnInfo.thunder - BurnApp.headsetBurnInfo.finishThunder;

        if (remainRS > 0) {
            pgTime.setMaxProgress(BurnApp.headsetBurnInfo.relaxSinews);
            pgTime.setProgress(BurnApp.headsetBurnInfo.finishRS);
            tvStage.setText(R.string.rs_stage);
            rbContent.setRippleAmount(1);
            tvTime.setText(Common.getTime(remainRS));
            volume = (int) (max * 0.20);
            time = remainRS;
            return 1;
        } else if (remainLoose > 0) {
            pgTime.setMaxProgress(BurnApp.headsetBurnInfo.loose);
            pgTime.setProgress(BurnApp.headsetBurnInfo.finishLoose);
            tvStage.setText(R.string.loose_stage);
            rbContent.setRippleAmount(2);
            tvTime.setText(Common.getTime(remainLoose));
            volume = (int) (max * 0.20);
            time = remainLoose;
            return 2;
        } else if (remainLM > 0) {
            pgTime.setMaxProgress(BurnApp.headsetBurnInfo.learnMartial);
            pgTime.setProgress(BurnApp.headsetBurnInfo.finishLearnMartial);
            tvStage.setText(R.string.lm_stage);
            rbContent.setRippleAmount(3);
            tvTime.setText(Common.getTime(remainLM));
            volume = (int) (max * 0.46);
            time = remainLM;
            return 3;
        } else if (remainThunder > 0) {
            pgTime.setMaxProgress(BurnApp.headsetBurnInfo.thunder);
            pgTime.setProgress(BurnApp.headsetBurnInfo.finishThunder);
            tvStage.setText(R.string.thunder_stage);
            rbContent.setRippleAmount(4);
            tvTime.setText(Common.getTime(remainThunder));

            // Type 0 marks a stage 4 not yet begun. Its first slice is 30 minutes (1,800,000 ms)
            // with type 2.
            if (BurnApp.headsetBurnInfo.type == 0) {
                BurnApp.headsetBurnInfo.time = 30 * 60 * 1000;
                time = BurnApp.headsetBurnInfo.time;
                BurnApp.headsetBurnInfo.type = 2;
            }

            // Stage 4 times only the current slice (`headsetBurnInfo.time`), not the whole
            // remaining thunder time. The slice's volume goes with its type, as `onFinish` sets it.
            time = BurnApp.headsetBurnInfo.time;
            volume = (int) (max * (BurnApp.headsetBurnInfo.type == 3 ? 0.20 : 0.46));
            return 4;
        } else {
            time = 0;
            return 0;
        }
    }

    @OnClick(R.id.ll_select)
    public void selectHeadset() {
        Intent intent = new Intent(this, SelectHeadsetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @OnClick(R.id.rl_hint)
    public void goHint() {
        Intent intent = new Intent(this, BurnHintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so plug events are heard for the
     * screen's whole life, unlike the volume receiver.
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(broadcastReceiver, filter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The adapter's current headset profile state decides between connect and
                // disconnect, not the intent extras; connecting and disconnecting are neither.
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET);
                // A Bluetooth disconnect only shows a toast here; disconnectHeadset runs only on
                // AUDIO_BECOMING_NOISY.
                if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    Toast.makeText(mContext, "蓝牙耳机已拔出", Toast.LENGTH_SHORT).show();
                } else if (state == BluetoothHeadset.STATE_CONNECTED) {
                    discoveryHeadset();
                    Toast.makeText(mContext, "蓝牙耳机已插入", Toast.LENGTH_SHORT).show();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Only plug-in (state nonzero) is handled here. A missing extra or a state of 0
                // does nothing in this branch.
                if (intent.hasExtra("state") && intent.getIntExtra("state", 0) != 0) {
                    discoveryHeadset();
                    Toast.makeText(mContext, "耳机已插入", Toast.LENGTH_SHORT).show();
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // The platform sends BECOMING_NOISY when output is about to leave the headphones.
                // Here it ends the run and saves progress.
                disconnectHeadset();
                Toast.makeText(mContext, "耳机已拔出", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @OnClick(R.id.rl_open_menu)
    public void openMenu() {
        // llMenu is the drawer panel opened inside the DrawerLayout root.
        root.openDrawer(llMenu);
    }

    @OnClick(R.id.rl_music)
    public void goMusic() {
        Intent intent = new Intent(this, MusicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds the annotated views in
        // this layout.
        setContentView(R.layout.activity_burn);
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so status and selection events are delivered while
        // other screens are in front.
        EventBus.getDefault().register(this);

        //注册耳机插拔广播
        registerHeadsetPlugReceiver();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Read here, before onResume first calls getBurnStage, which scales volume by max.
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mediaPlayerManager = new MediaPlayerManager(this);
        mediaPlayerManager.setConnectionListener(mConnectionListener);

    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations, stops the sound and timer, then saves progress so the
        // next launch resumes from it.
        unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
        BurnApp.isBurn = false;
        BurnApp.mVoiceController.stop();

        if (timer != null) {
            timer.cancel();
        }
        if (BurnApp.headsetBurnInfo != null) {
            BurnApp.headSetBurnDao.updateHeadsetBurn(BurnApp.headsetBurnInfo);
        }
        Log.i("BurnActivity", "煲机被销毁了！！！");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // headsetBurnInfo stays null until a headset is found or selected. When it is set, this
        // refreshes the stage view on every return from another screen.
        if (BurnApp.headsetBurnInfo != null) {
            burnStage = getBurnStage();
            if (burnStage == 0) {
                llBurnFinish.setVisibility(View.VISIBLE);
                rbContent.setVisibility(View.GONE);
                rlHint.setVisibility(View.GONE);
            } else {
                llBurnFinish.setVisibility(View.INVISIBLE);
            }
        }

        // Paired with onPause: the service is bound and the volume receiver registered on every
        // resume, and both are released on every pause.
        mediaPlayerManager.startAndBindService();

        myRegisterReceiver();
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mVolumeReceiver);
        mediaPlayerManager.unbindService();
        // The ripple stops when the screen is paused; onWindowFocusChanged restarts it while
        // burning.
        rbContent.stopRippleAnimation();
        super.onPause();
    }

    private void myRegisterReceiver() {
        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(mVolumeReceiver, filter);
    }

    /**
     * Cancelling and nulling the timer freezes the finished totals at the last tick, and those
     * totals are then saved.
     */
    private void disconnectHeadset() {
        BurnApp.isHeadset = false;
        BurnApp.isBurn = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        llSelect.setVisibility(View.GONE);
        tvBegin.setVisibility(View.VISIBLE);
        if (BurnApp.headsetBurnInfo != null) {
            BurnApp.headSetBurnDao.updateHeadsetBurn(BurnApp.headsetBurnInfo);
        }
        // The sound is stopped only when a stage was still unfinished.
        if (burnStage != 0) {
            BurnApp.mVoiceController.stop();
        }
    }

    /**
     * A null stored headsetName means first use. A fresh record is built and saved, and its name
     * is committed to settings, so later discoveries load it by name instead.
     */
    private void discoveryHeadset() {
        BurnApp.isHeadset = true;
        if (BurnApp.headsetName == null) {
            BurnApp.headsetBurnInfo = new HeadsetBurnInfo();
            BurnApp.headsetBurnInfo.headsetName = getResources().getString(R.string.my_headset) + "1";
            // Stage lengths in ms: 12 h (43,200,000) each for stages 1 and 2, 72 h (259,200,000)
            // for stage 3 and 24 h (86,400,000) for stage 4. Each stays well under int's maximum
            // of about 2,147,000,000.
            BurnApp.headsetBurnInfo.relaxSinews = 6 * 2 * 60 * 60 * 1000;
            BurnApp.headsetBurnInfo.finishRS = 0;
            BurnApp.headsetBurnInfo.loose = 6 * 2 * 60 * 60 * 1000;
            BurnApp.headsetBurnInfo.finishLoose = 0;
            BurnApp.headsetBurnInfo.learnMartial = 24 * 3 * 60 * 60 * 1000;
            BurnApp.headsetBurnInfo.finishLearnMartial = 0;
            BurnApp.headsetBurnInfo.thunder = 24 * 60 * 60 * 1000;
            BurnApp.headsetBurnInfo.finishThunder = 0;
            BurnApp.headsetBurnInfo.type = 0;
            BurnApp.headsetBurnInfo.time = 0;
            BurnApp.headSetBurnDao.saveHeadSetBurnInfo(BurnApp.headsetBurnInfo);

            BurnApp.settings.edit().putString("headsetName", BurnApp.headsetBurnInfo.headsetName).commit();
            BurnApp.headsetName = BurnApp.headsetBurnInfo.headsetName;
        } else {
            // A record already in memory is kept. The stored one is used only when none is loaded,
            // and an empty result leaves headsetBurnInfo unchanged.
            List<HeadsetBurnInfo> list = BurnApp.headSetBurnDao.getHeadSetBurnByName(BurnApp.headsetName);
            if (list.size() > 0) {
                if (BurnApp.headsetBurnInfo == null) {
                    BurnApp.headsetBurnInfo = list.get(0);
                }
            }
        }
        // Shows the headset name and play control, then the stage or finished view when a record
        // exists.
        tvSelect.setText(BurnApp.headsetName);
        llSelect.setVisibility(View.VISIBLE);
        tvBegin.setVisibility(View.GONE);
        llPausePlay.setVisibility(View.VISIBLE);
        if (BurnApp.headsetBurnInfo != null) {
            burnStage = getBurnStage();
            //如果是已经完成燃炼，直接显示燃炼完成视图
            if (burnStage == 0) {
                llBurnFinish.setVisibility(View.VISIBLE);
                rbContent.setVisibility(View.GONE);
                rlHint.setVisibility(View.GONE);
            } else {
                llBurnFinish.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 设置音乐音量并播放对应类型的声音
    public void control(int type, int volume) {
        // Flag 0 changes the volume without showing the system volume panel, then starts the sound
        // of the given type.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        BurnApp.mVoiceController.voiceControl(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadSelectedHeadset(SelectHeadsetEvent event) {
        // Reloads by BurnApp.headsetName and takes the first match, so the choice made on the
        // selection screen becomes the active progress record.
        BurnApp.headsetBurnInfo = BurnApp.headSetBurnDao.getHeadSetBurnByName(BurnApp.headsetName).get(0);
        tvSelect.setText(BurnApp.headsetName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void burnStatusChanged(BurnStatusEvent event) {
        // Status 0 is a full stop: the idle layout is restored, the timer cancelled and progress
        // saved. Status 2 pauses, changing only the timer and icon. Status 1 resumes by
        // recomputing the stage from the saved totals, so the new timer runs only for the time
        // left.
        if (event.getStatus() == 0) {
            if (BurnApp.isHeadset) {
                llSelect.setVisibility(View.VISIBLE);
            }
            ivPausePlay.setImageResource(R.mipmap.play_big);
            rlEndBurn.setVisibility(View.VISIBLE);
            rlBeginBurn.setVisibility(View.GONE);
            llStop.setVisibility(View.INVISIBLE);
            llRemind.setVisibility(View.INVISIBLE);
            rbContent.setVisibility(View.INVISIBLE);
            rlHint.setVisibility(View.INVISIBLE);
            if (timer != null) {
                timer.cancel();
            }
            BurnApp.headSetBurnDao.updateHeadsetBurn(BurnApp.headsetBurnInfo);
        } else if (event.getStatus() == 2) {
            if (BurnApp.isHeadset) {
                llSelect.setVisibility(View.VISIBLE);
            }
            timer.cancel();
            ivPausePlay.setImageResource(R.mipmap.play_big);
            BurnApp.headSetBurnDao.updateHeadsetBurn(BurnApp.headsetBurnInfo);
        } else if (event.getStatus() == 1) {
            ivPausePlay.setImageResource(R.mipmap.pause_big);
            burnStage = getBurnStage();
            if (burnStage != 0) {
                llSelect.setVisibility(View.INVISIBLE);
                burn();
            } else {
                Toast.makeText(mContext, R.string.burn_finish, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Restarts the ripple that onPause stopped, if the burn is still running.
        if (BurnApp.isBurn) {
            rbContent.startRippleAnimation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private MediaPlayerManager.ServiceConnectionListener mConnectionListener = new MediaPlayerManager.ServiceConnectionListener() {
        @Override
        public void onServiceConnected() {
        }

        @Override
        public void onServiceDisconnected() {
        }
    };


    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }

    }

}
