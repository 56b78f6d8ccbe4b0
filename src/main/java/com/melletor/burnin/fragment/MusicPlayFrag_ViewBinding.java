/*
 * Connects MusicPlayFrag's @BindView fields to the inflated layout and later releases them.
 * ButterKnife.bind in the fragment runs this constructor with the fragment and its root view, and
 * the constructor assigns each field by resource id. unbind then nulls the same fields, so the
 * fragment stops holding views. Both lists must match the @BindView fields declared in
 * MusicPlayFrag.
 */
package com.melletor.burnin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletor.burnin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicPlayFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; that null is how a repeated unbind is
   * detected.
   */
  private MusicPlayFrag target;

  @UiThread
  public MusicPlayFrag_ViewBinding(MusicPlayFrag target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field text in its message, when the id is missing from
    // the layout or the view has another type. A layout change therefore fails at bind time rather
    // than as a later null.
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    target.rlIn = Utils.findRequiredViewAsType(source, R.id.rl_in, "field 'rlIn'", RelativeLayout.class);
    target.llPlayIn = Utils.findRequiredViewAsType(source, R.id.ll_play_in, "field 'llPlayIn'", LinearLayout.class);
    target.rlPlayOut = Utils.findRequiredViewAsType(source, R.id.rl_play_out, "field 'rlPlayOut'", RelativeLayout.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicSinger = Utils.findRequiredViewAsType(source, R.id.tv_music_singer, "field 'tvMusicSinger'", TextView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.sbPlayTime = Utils.findRequiredViewAsType(source, R.id.sb_play_time, "field 'sbPlayTime'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    target.ivPausePlay = Utils.findRequiredViewAsType(source, R.id.iv_pause_play, "field 'ivPausePlay'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.llPlayOut = Utils.findRequiredViewAsType(source, R.id.ll_play_out, "field 'llPlayOut'", LinearLayout.class);
    target.ivMusicPlay = Utils.findRequiredViewAsType(source, R.id.iv_music_play, "field 'ivMusicPlay'", CircleImageView.class);
    target.mainrootLayout = Utils.findRequiredViewAsType(source, R.id.mainroot_layout, "field 'mainrootLayout'", RelativeLayout.class);
    target.ivPausePlaySmall = Utils.findRequiredViewAsType(source, R.id.iv_pause_play_small, "field 'ivPausePlaySmall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first call clears this.target, so every later call throws. Because of @CallSuper,
    // subclasses that override this must still call it.
    MusicPlayFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Same fields as the constructor assigns. After this the fragment's view fields are null, so
    // its methods that touch views must not run.
    target.sbVolume = null;
    target.rlIn = null;
    target.llPlayIn = null;
    target.rlPlayOut = null;
    target.tvMusicName = null;
    target.tvMusicSinger = null;
    target.tvAlbumName = null;
    target.tvCurrentTime = null;
    target.sbPlayTime = null;
    target.tvTotalTime = null;
    target.ivPrevious = null;
    target.ivPausePlay = null;
    target.ivNext = null;
    target.llPlayOut = null;
    target.ivMusicPlay = null;
    target.mainrootLayout = null;
    target.ivPausePlaySmall = null;
  }
}
