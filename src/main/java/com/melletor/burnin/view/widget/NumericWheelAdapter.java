package com.melletor.burnin.view.widget;

/**
 * The whole numbers from min to max, each shown with the given format such as "%02d".
 */
public class NumericWheelAdapter implements WheelAdapter
{
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter( int minValue, int maxValue, String format )
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount()
	{
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem( int index )
	{
		return String.format( format, minValue + index );
	}

	@Override
	public int getMaximumLength()
	{
		return Math.max( getItem( 0 ).length(), getItem( getItemsCount() - 1 ).length() );
	}
}
