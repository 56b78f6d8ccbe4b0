/*
 * Connects SelectHeadsetActivity to its layout. The constructors look up the back button, the list
 * and the add label by id and store them in the activity's fields. They also route clicks on the
 * two buttons to back() and addHeadset() through debouncing listeners. The one-argument form
 * searches the window's decor view, so it must run after the content view is set. unbind() undoes
 * all of this once.
 */
package com.melletor.burnin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletor.burnin.R;

public class SelectHeadsetActivity_ViewBinding implements Unbinder {
  private SelectHeadsetActivity target;

  private View rlSelectHeadsetBackView;

  private View tvAddHeadsetView;

  @UiThread
  public SelectHeadsetActivity_ViewBinding(SelectHeadsetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHeadsetActivity_ViewBinding(final SelectHeadsetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.rl_select_headset_back, "field 'rlSelectHeadsetBack' and method 'back'");
    target.rlSelectHeadsetBack = Utils.castView(view, R.id.rl_select_headset_back, "field 'rlSelectHeadsetBack'", RelativeLayout.class);
    rlSelectHeadsetBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.lvHeadsetList = Utils.findRequiredViewAsType(source, R.id.lv_headset_list, "field 'lvHeadsetList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_headset, "field 'tvAddHeadset' and method 'addHeadset'");
    target.tvAddHeadset = Utils.castView(view, R.id.tv_add_headset, "field 'tvAddHeadset'", TextView.class);
    tvAddHeadsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHeadset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHeadsetActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectHeadsetBack = null;
    target.lvHeadsetList = null;
    target.tvAddHeadset = null;

    // Listeners are cleared so the views stop referring to the activity.
    rlSelectHeadsetBackView.setOnClickListener(null);
    rlSelectHeadsetBackView = null;
    tvAddHeadsetView.setOnClickListener(null);
    tvAddHeadsetView = null;
  }
}
