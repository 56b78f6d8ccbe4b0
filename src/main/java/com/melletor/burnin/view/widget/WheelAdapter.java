/*
 * Supplies a wheel's items by index, their count and maximum length.
 */
package com.melletor.burnin.view.widget;

public interface WheelAdapter
{

	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
