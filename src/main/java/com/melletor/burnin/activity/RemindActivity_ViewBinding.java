/*
 * Connects RemindActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's field. For the back area and the seven weekday buttons, it also sets
 * a DebouncingOnClickListener that calls the matching handler. Those eight clickable views are
 * kept here so unbind can detach their listeners. unbind clears every bound field and may run only
 * once; a second call throws IllegalStateException.
 */
package com.melletor.burnin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletor.burnin.R;
import com.melletor.burnin.view.SwitchButton;
import com.melletor.burnin.view.widget.WheelView;

public class RemindActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private RemindActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View rlRemindBackView;

  private View buttonMondayView;

  private View buttonTuesdayView;

  private View buttonWednesdayView;

  private View buttonThursdayView;

  private View buttonFridayView;

  private View buttonSaturdayView;

  private View buttonSundayView;

  @UiThread
  public RemindActivity_ViewBinding(RemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindActivity_ViewBinding(final RemindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the text names the field and method for
    // that error message. castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_remind_back, "field 'rlRemindBack' and method 'back'");
    target.rlRemindBack = Utils.castView(view, R.id.rl_remind_back, "field 'rlRemindBack'", RelativeLayout.class);
    rlRemindBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the pending one has been handled,
    // so a quick double tap does not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Each weekday button follows the same pattern. It is looked up, cast to TextView and kept for
    // unbind, and its clicks go to the day handler that flips its weight in repeat.
    view = Utils.findRequiredView(source, R.id.button_monday, "field 'buttonMonday' and method 'monday'");
    target.buttonMonday = Utils.castView(view, R.id.button_monday, "field 'buttonMonday'", TextView.class);
    buttonMondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monday();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_tuesday, "field 'buttonTuesday' and method 'tuesday'");
    target.buttonTuesday = Utils.castView(view, R.id.button_tuesday, "field 'buttonTuesday'", TextView.class);
    buttonTuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_wednesday, "field 'buttonWednesday' and method 'wednesday'");
    target.buttonWednesday = Utils.castView(view, R.id.button_wednesday, "field 'buttonWednesday'", TextView.class);
    buttonWednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wednesday();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_thursday, "field 'buttonThursday' and method 'thursday'");
    target.buttonThursday = Utils.castView(view, R.id.button_thursday, "field 'buttonThursday'", TextView.class);
    buttonThursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thursday();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_friday, "field 'buttonFriday' and method 'friday'");
    target.buttonFriday = Utils.castView(view, R.id.button_friday, "field 'buttonFriday'", TextView.class);
    buttonFridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.friday();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_saturday, "field 'buttonSaturday' and method 'saturday'");
    target.buttonSaturday = Utils.castView(view, R.id.button_saturday, "field 'buttonSaturday'", TextView.class);
    buttonSaturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saturday();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sunday, "field 'buttonSunday' and method 'sunday'");
    target.buttonSunday = Utils.castView(view, R.id.button_sunday, "field 'buttonSunday'", TextView.class);
    buttonSundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sunday();
      }
    });
    // Views without click handlers are looked up and cast in one step and are not kept here.
    target.beginSwitch = Utils.findRequiredViewAsType(source, R.id.begin_switch, "field 'beginSwitch'", SwitchButton.class);
    target.alarmSleepLayout = Utils.findRequiredViewAsType(source, R.id.alarm_sleep_layout, "field 'alarmSleepLayout'", LinearLayout.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.hourUnit = Utils.findRequiredViewAsType(source, R.id.hour_unit, "field 'hourUnit'", WheelView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", WheelView.class);
    target.minUnit = Utils.findRequiredViewAsType(source, R.id.min_unit, "field 'minUnit'", WheelView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the null check and the clearing below act on one
    // reference.
    RemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind call fail at the check above.
    this.target = null;

    target.rlRemindBack = null;
    target.buttonMonday = null;
    target.buttonTuesday = null;
    target.buttonWednesday = null;
    target.buttonThursday = null;
    target.buttonFriday = null;
    target.buttonSaturday = null;
    target.buttonSunday = null;
    target.beginSwitch = null;
    target.alarmSleepLayout = null;
    target.hour = null;
    target.hourUnit = null;
    target.min = null;
    target.minUnit = null;
    target.mScrollView = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous listener classes.
    rlRemindBackView.setOnClickListener(null);
    rlRemindBackView = null;
    buttonMondayView.setOnClickListener(null);
    buttonMondayView = null;
    buttonTuesdayView.setOnClickListener(null);
    buttonTuesdayView = null;
    buttonWednesdayView.setOnClickListener(null);
    buttonWednesdayView = null;
    buttonThursdayView.setOnClickListener(null);
    buttonThursdayView = null;
    buttonFridayView.setOnClickListener(null);
    buttonFridayView = null;
    buttonSaturdayView.setOnClickListener(null);
    buttonSaturdayView = null;
    buttonSundayView.setOnClickListener(null);
    buttonSundayView = null;
  }
}
