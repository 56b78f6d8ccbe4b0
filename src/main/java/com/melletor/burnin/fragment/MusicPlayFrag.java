/*
 * Playback panel hosted by MusicActivity that shows the current track, its elapsed time and
 * buffered share, the music volume and a spinning cover image. The activity pushes changes in
 * through updatePrepare, updatePlayTime, updateDownload and updatePlayState. The fragment's
 * buttons and seek bars act on the activity's mediaPlayerManager, adapter and isSeekDrag flag.
 * Views are bound in onCreateView, the host and audio service are taken in onActivityCreated, and
 * a volume broadcast receiver lives from onStart to onStop. Rotation state is shared by startAnim,
 * pauseAnim and stopAnim through rotateAnim and currentValue.
 */
package com.melletor.burnin.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.activity.MusicActivity;
import com.melletor.burnin.util.Common;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicPlayFrag extends Fragment implements View.OnClickListener {

    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @BindView(R.id.rl_in)
    RelativeLayout rlIn;
    @BindView(R.id.ll_play_in)
    LinearLayout llPlayIn;
    @BindView(R.id.rl_play_out)
    RelativeLayout rlPlayOut;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_music_singer)
    TextView tvMusicSinger;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.sb_play_time)
    SeekBar sbPlayTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_pause_play)
    ImageView ivPausePlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.ll_play_out)
    LinearLayout llPlayOut;
    @BindView(R.id.mainroot_layout)
    RelativeLayout mainrootLayout;
    @BindView(R.id.iv_music_play)
    CircleImageView ivMusicPlay;
    @BindView(R.id.iv_pause_play_small)
    ImageView ivPausePlaySmall;
    private AudioManager audioManager;
    private MyVolumeReceiver mVolumeReceiver;
    private MusicActivity activity;
    private ContentObserver mVoiceObserver;
    private boolean isRunning = false;
    /**
     * Single rotation animator for the cover; startAnim replaces it whenever it is absent or not
     * running.
     */
    private ObjectAnimator rotateAnim;
    /**
     * Last rotation angle in degrees written by the animator. It lets a restarted spin continue
     * where a pause left the cover, and stopAnim resets it to 0.
     */
    private float currentValue = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_play, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a MusicActivity; later handlers read its
        // mediaPlayerManager, adapter and isSeekDrag.
        activity = (MusicActivity) getActivity();
        // Only rlIn starts a drag of the sliding panel. The collapsed controls in llPlayOut are
        // shown at first, and the expanded ones are hidden but keep their space.
        activity.getSlidingLayout().setDragView(rlIn);
        llPlayIn.setVisibility(View.INVISIBLE);
        llPlayOut.setVisibility(View.VISIBLE);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so a new receiver exists only while the
        // fragment is started.
        myRegisterReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        activity.unregisterReceiver(mVolumeReceiver);
    }

    private void init() {
        // Using the music stream's own maximum makes the bar's progress equal the volume index.
        // For example, a maximum of 15 gives positions 0 to 15, with no scaling when the value is
        // written back.
        sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        Log.i("lyj_ring", "mVoiceSeekBar max voluem = " + audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        // Both bars share one listener, which tells them apart by view id.
        sbVolume.setOnSeekBarChangeListener(seekBarChangeListener);
        sbPlayTime.setOnSeekBarChangeListener(seekBarChangeListener);

        mVoiceObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            }
        };
        // All four buttons route to this fragment's onClick.
        ivPrevious.setOnClickListener(this);
        ivPausePlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivPausePlaySmall.setOnClickListener(this);
    }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_volume) {
                AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                Log.v("lyj_ring", "mVoiceSeekBar max progress = " + progress);
                // This also fires for setProgress calls from init and the volume receiver, which
                // writes the current value back. Flag 0 shows no system volume UI. The system
                // stream gets the same share of its own range.
                mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) / seekBar.getMax(), 0);
                // The value maps one to one onto the music stream because init set the bar's
                // maximum to that stream's maximum.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            } else if (seekBar.getId() == R.id.sb_play_time && activity.isSeekDrag) {
                tvCurrentTime.setText(Common.formatSecondTime(progress));
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play_time) {
                // The flag is set before the first drag move so onProgressChanged updates the
                // label. The label is refreshed at once to show the position under the thumb.
                activity.isSeekDrag = true;
                tvCurrentTime.setText(Common.formatSecondTime(seekBar.getProgress()));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_play_time) {
                // The player seeks only when the thumb is released, and only to the final
                // progress, so dragging does not seek on every move.
                activity.isSeekDrag = false;
                activity.mediaPlayerManager.seekTo(seekBar.getProgress());
            }
        }
    };

    // Player states: 2 paused, 3 started, 4 resumed, 5 stopped
    public void updatePlayState(int state) {
        // States 3 and 4 stop BurnApp's voice controller and clear isBurn, so starting music ends
        // any burn-in run, then show pause icons and spin the cover. State 2 keeps the cover at
        // its angle, while state 5 resets it; any other state changes nothing.
        if (state == 3 || state == 4) {
            BurnApp.mVoiceController.stop();
            BurnApp.isBurn = false;
            ivPausePlaySmall.setImageResource(R.mipmap.pause_small);
            ivPausePlay.setImageResource(R.mipmap.pause_big);
            startAnim();
        } else if (state == 2) {
            ivPausePlaySmall.setImageResource(R.mipmap.play_small);
            ivPausePlay.setImageResource(R.mipmap.play_big);
            pauseAnim();
        } else if (state == 5) {
            ivPausePlaySmall.setImageResource(R.mipmap.play_small);
            ivPausePlay.setImageResource(R.mipmap.play_big);
            stopAnim();
        }
    }

    /**
     * Both values go to Common.formatSecondTime and to the seek bar, so they must share one time
     * unit, and the bar's maximum follows duration.
     */
    public void updatePlayTime(int currPosition, int duration) {
        tvCurrentTime.setText(Common.formatSecondTime(currPosition));
        tvTotalTime.setText(Common.formatSecondTime(duration));
        sbPlayTime.setProgress(currPosition);
        sbPlayTime.setMax(duration);
    }

    public void updatePrepare(String albumPic, String musicTitle, String musicArtist,
                              String musicAlbum, int duration, int position) {
        tvMusicName.setText(musicTitle);
        tvMusicSinger.setText(musicArtist);
        tvAlbumName.setText(musicAlbum);
        // An empty path gives the default artwork. Otherwise the path is first decoded as a local
        // file, and only when that returns null, for example for a URL, is it handed to Glide with
        // the default image as placeholder.
        if(TextUtils.isEmpty(albumPic)){
            ivMusicPlay.setImageResource(R.mipmap.play_basic_zhuanjifengmian);
        } else {
            Bitmap artwork = BitmapFactory.decodeFile(albumPic);
            if(artwork != null){
                ivMusicPlay.setImageBitmap(artwork);
            }else {
                Glide.with(activity)
                        .load(albumPic)
                        .placeholder(R.mipmap.play_basic_zhuanjifengmian)
                        .centerCrop()
                        .into(ivMusicPlay);
            }
        }
        tvCurrentTime.setText(Common.formatSecondTime(position));
        tvTotalTime.setText(Common.formatSecondTime(duration));
        sbPlayTime.setMax(duration);
        sbPlayTime.setProgress(position);
        // Clears the buffered bar left by the previous track.
        sbPlayTime.setSecondaryProgress(0);
    }

    public void updateDownload(int percent) {
        // Scales a 0–100 percentage to the bar's range: with a maximum of 240000 and 50 percent,
        // 50 * 2400.0 gives 120000. Float division keeps small ranges working, so a maximum of 50
        // gives 25 rather than 0.
        percent = (int) (percent * (sbPlayTime.getMax() / 100f));
        sbPlayTime.setSecondaryProgress(percent);
    }


    /**
     * These getters return the bound layouts, which are null before onCreateView binds them.
     */
    public RelativeLayout getRlIn() {
        return rlIn;
    }

    public RelativeLayout getRlPlayOut() {
        return rlPlayOut;
    }

    public LinearLayout getLlPlayIn() {
        return llPlayIn;
    }

    public LinearLayout getLlPlayOut() {
        return llPlayOut;
    }

    private void myRegisterReceiver() { // 注册音量广播接收
        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        // Action string of the platform's volume-changed broadcast; the receiver checks it again
        // before acting.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        activity.registerReceiver(mVolumeReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both pause/play buttons follow the same rules. State 0 (nothing loaded) and state 5
            // only show a toast. Otherwise the player toggles, and the icons and the list adapter
            // get the new state and song id.
            case R.id.iv_pause_play:
                if (activity.mediaPlayerManager.getPlayerState() == 0) {
                    Toast.makeText(activity, getResources().getString(R.string.no_music_play), Toast.LENGTH_SHORT).show();
                } else if (activity.mediaPlayerManager.getPlayerState() == 5) {
                    Toast.makeText(activity, getResources().getString(R.string.music_play_finish1), Toast.LENGTH_SHORT).show();
                } else {
                    activity.mediaPlayerManager.pauseOrPlayer();
                    updatePlayState(activity.mediaPlayerManager.getPlayerState());
                    activity.adapter.setPlayerInfo(String.valueOf(activity.mediaPlayerManager.getSongId()),
                            activity.mediaPlayerManager.getPlayerState());
                }
                break;
            case R.id.iv_pause_play_small:
                if (activity.mediaPlayerManager.getPlayerState() == 0) {
                    Toast.makeText(activity, getResources().getString(R.string.no_music_play), Toast.LENGTH_SHORT).show();
                } else if (activity.mediaPlayerManager.getPlayerState() == 5) {
                    Toast.makeText(activity, getResources().getString(R.string.music_play_finish1), Toast.LENGTH_SHORT).show();
                } else {
                    activity.mediaPlayerManager.pauseOrPlayer();
                    activity.adapter.setPlayerInfo(String.valueOf(activity.mediaPlayerManager.getSongId()),
                            activity.mediaPlayerManager.getPlayerState());
                    updatePlayState(activity.mediaPlayerManager.getPlayerState());
                }
                break;
            case R.id.iv_previous: //导航到上一首
                // After a skip, the icons follow whatever state the player reports.
                activity.mediaPlayerManager.previousPlayer();
                updatePlayState(activity.mediaPlayerManager.getPlayerState());
                break;
            case R.id.iv_next: //导航到下一首
                activity.mediaPlayerManager.nextPlayer();
                updatePlayState(activity.mediaPlayerManager.getPlayerState());
                break;
            default:
                break;
        }
    }

    /**
     * Keeps sbVolume in step with the music stream when the volume changes outside the bar, for
     * example through hardware keys.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                sbVolume.setProgress(currVolume);
            }
        }
    }

    public void startAnim() {
        // The guard keeps a second animator from stacking while one runs, since both state 3 and
        // state 4 call this. For example, if the cover was paused at 90 degrees, the new animator
        // runs from -270 to 90. That starts at the same visible angle and turns once every 20000
        // ms, linearly and without end.
        if (rotateAnim == null || !rotateAnim.isRunning()) {
            rotateAnim = ObjectAnimator.ofFloat(ivMusicPlay, "rotation",
                    currentValue - 360, currentValue);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setDuration(20000);
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Recording each frame's angle is what lets pauseAnim followed by startAnim
                    // resume at that angle.
                    currentValue = (float) animation.getAnimatedValue();
                }
            });
            rotateAnim.start();
        }
    }

    public void stopAnim() {
        if (rotateAnim != null) {
            // end() runs before the reset, so the reset to 0 is the last write to currentValue.
            // The next start then spins from -360 to 0.
            rotateAnim.end();
        }
        currentValue = 0;
    }

    public void pauseAnim() {
        if (rotateAnim != null) {
            // cancel() leaves the cover at its current angle and keeps currentValue. It also stops
            // the animator, so the next startAnim builds a fresh one.
            rotateAnim.cancel();
        }
    }
}
