/*
 * Binds the views of a MusicActivity layout to the activity's fields and sends clicks on three of
 * them, the back area and the online and local tabs, to activity methods. The constructor finds
 * each view by id, checks its type, sets the field and keeps the clicked views so unbind can
 * remove their listeners. unbind clears the target first, so calling it a second time throws.
 */
package com.melletor.burnin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletor.burnin.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have been released.
   */
  private MusicActivity target;

  private View backView;

  private View onlineView;

  private View localView;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    // Ids are looked up under the window's decor view, the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, naming the field and the back method in the message.
    view = Utils.findRequiredView(source, R.id.rl_music_back, "field 'rlMusicBack' and method 'back'");
    target.rlMusicBack = Utils.castView(view, R.id.rl_music_back, "field 'rlMusicBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // rlMusic is bound here without a click handler; clicks on it do nothing through this class.
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
    target.vpMusic = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'vpMusic'", ViewPager.class);
    // The online and local text views each call their own select method, with repeat clicks
    // debounced.
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onLineSelect'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local, "field 'tvLocal' and method 'localSelect'");
    target.tvLocal = Utils.castView(view, R.id.tv_local, "field 'tvLocal'", TextView.class);
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localSelect();
      }
    });
    target.quickcontrolsContainer = Utils.findRequiredViewAsType(source, R.id.quickcontrols_container, "field 'quickcontrolsContainer'", FrameLayout.class);
    // The sliding panel must be a SlidingUpPanelLayout, or the type check fails.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference the nulled listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMusicBack = null;
    target.rlMusic = null;
    target.vpMusic = null;
    target.tvOnline = null;
    target.tvLocal = null;
    target.quickcontrolsContainer = null;
    target.slidingLayout = null;

    // Removing each listener drops its hidden reference to the activity before the field itself is
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
    localView.setOnClickListener(null);
    localView = null;
  }
}
