/*
 * Callbacks for when a wheel view's scrolling starts and finishes.
 */
package com.melletor.burnin.view.widget;

import android.view.View;

public interface OnWheelScrollListener
{
	void onScrollingStarted(View wheel);

	void onScrollingFinished(View wheel);
}
