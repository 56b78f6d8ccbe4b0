/*
 * Callback giving a wheel view with its old and new values.
 */
package com.melletor.burnin.view.widget;

import android.view.View;

public interface OnWheelChangedListener
{
	void onChanged(View wheel, int oldValue, int newValue);
}
