/*
 * Binds the views of a BurnActivity layout to the activity's fields and routes clicks on seven of
 * them to activity methods, then undoes all of it in unbind. The constructor looks up each view by
 * id under a source view, checks its type and stores it on the activity. Views that also take
 * clicks are kept in this object's own fields, so unbind can later remove their listeners. The
 * constructor must run on the UI thread before the activity touches any bound field. unbind may
 * run only once, and it leaves every bound field on the activity null.
 */
package com.melletor.burnin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletor.burnin.R;
import com.melletor.burnin.view.CircleProgressView;
import com.melletor.burnin.view.RippleBackground;

public class BurnActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private BurnActivity target;

  /**
   * Each of these seven fields holds a view that got a click listener, kept only so unbind can
   * detach that listener.
   */
  private View openMenuView;

  private View musicView;

  private View hintView;

  private View selectView;

  private View stopView;

  private View remindView;

  private View pausePlayView;

  @UiThread
  public BurnActivity_ViewBinding(BurnActivity target) {
    // The window's decor view is the root for every id lookup, so all ids must sit somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BurnActivity_ViewBinding(final BurnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_open_menu, "field 'rlOpenMenu' and method 'openMenu'");
    // castView checks that the found view is a RelativeLayout and fails with the field description
    // if it is not.
    target.rlOpenMenu = Utils.castView(view, R.id.rl_open_menu, "field 'rlOpenMenu'", RelativeLayout.class);
    openMenuView = view;
    // DebouncingOnClickListener drops a further click that comes before the previous one has been
    // handled, so a double tap calls openMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music, "field 'rlMusic' and method 'goMusic'");
    target.rlMusic = Utils.castView(view, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'goHint'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHint();
      }
    });
    // Views without a click handler are looked up and type-checked in one call, and this object
    // keeps no reference to them.
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'selectHeadset'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHeadset();
      }
    });
    target.rlEndBurn = Utils.findRequiredViewAsType(source, R.id.rl_end_burn, "field 'rlEndBurn'", RelativeLayout.class);
    target.rlBeginBurn = Utils.findRequiredViewAsType(source, R.id.rl_begin_burn, "field 'rlBeginBurn'", RelativeLayout.class);
    target.tvBurnVolume = Utils.findRequiredViewAsType(source, R.id.tv_burn_volume, "field 'tvBurnVolume'", TextView.class);
    target.llBurnVolume = Utils.findRequiredViewAsType(source, R.id.ll_burn_volume, "field 'llBurnVolume'", LinearLayout.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_stop, "field 'llStop' and method 'stop'");
    target.llStop = Utils.castView(view, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stop();
      }
    });
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind, "field 'llRemind' and method 'goRemind'");
    target.llRemind = Utils.castView(view, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRemind();
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    // The layout's root must be a DrawerLayout, or the type check here fails.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", DrawerLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.llPausePlay = Utils.findRequiredViewAsType(source, R.id.ll_pause_play, "field 'llPausePlay'", LinearLayout.class);
    target.pgTime = Utils.findRequiredViewAsType(source, R.id.pg_time, "field 'pgTime'", CircleProgressView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rbContent = Utils.findRequiredViewAsType(source, R.id.rb_content, "field 'rbContent'", RippleBackground.class);
    target.llBurnFinish = Utils.findRequiredViewAsType(source, R.id.ll_burn_finish, "field 'llBurnFinish'", LinearLayout.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    // Clicks on the pause/play image call beginBurn; no separate pause method is bound.
    view = Utils.findRequiredView(source, R.id.iv_pause_play, "field 'ivPausePlay' and method 'beginBurn'");
    target.ivPausePlay = Utils.castView(view, R.id.iv_pause_play, "field 'ivPausePlay'", ImageView.class);
    pausePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginBurn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so that this.target can be cleared before the fields are nulled.
    BurnActivity target = this.target;
    // A second unbind finds target already null and throws, which also keeps the listener code
    // below from running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected even if the activity
    // object lives on.
    target.rlOpenMenu = null;
    target.rlMusic = null;
    target.ivHint = null;
    target.tvBegin = null;
    target.tvSelect = null;
    target.llSelect = null;
    target.rlEndBurn = null;
    target.rlBeginBurn = null;
    target.tvBurnVolume = null;
    target.llBurnVolume = null;
    target.ivStop = null;
    target.llStop = null;
    target.ivRemind = null;
    target.llRemind = null;
    target.llMenu = null;
    target.root = null;
    target.tvCountdown = null;
    target.llPausePlay = null;
    target.pgTime = null;
    target.tvStage = null;
    target.tvTime = null;
    target.rbContent = null;
    target.llBurnFinish = null;
    target.rlHint = null;
    target.ivPausePlay = null;

    // Each anonymous listener holds the activity, so detaching it drops that reference from the
    // view; the field is then nulled.
    openMenuView.setOnClickListener(null);
    openMenuView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    pausePlayView.setOnClickListener(null);
    pausePlayView = null;
  }
}
