package com.melletor.burnin.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picker wheel: shows the adapter's current item in the middle with two neighbours on each side,
 * and turns one item for each item height that a finger drags it up or down. A cyclic wheel wraps
 * past its ends; any other stops at them. Without an adapter it shows nothing.
 */
public class WheelView extends View
{
	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter adapter;
	private int currentItem;
	private boolean isCyclic;
	private final int itemHeight;
	private final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
	private float lastY;
	/** Drag distance not yet turned into whole items; it shifts the drawn items. */
	private float scrollOffset;

	public WheelView( Context context )
	{
		this( context, null );
	}

	public WheelView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		itemHeight = (int) ( 40 * getResources().getDisplayMetrics().density );
		paint.setTextSize( 22 * getResources().getDisplayMetrics().scaledDensity );
		paint.setTextAlign( Paint.Align.CENTER );
	}

	public void setAdapter( WheelAdapter adapter )
	{
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void setCurrentItem( int index )
	{
		if ( adapter == null || adapter.getItemsCount() == 0 )
		{
			return;
		}
		int count = adapter.getItemsCount();
		currentItem = isCyclic ? ( index % count + count ) % count : Math.max( 0, Math.min( count - 1, index ) );
		invalidate();
	}

	public void setCyclic( boolean isCyclic )
	{
		this.isCyclic = isCyclic;
		invalidate();
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		setMeasuredDimension( resolveSize( getSuggestedMinimumWidth(), widthMeasureSpec ),
				resolveSize( itemHeight * VISIBLE_ITEMS, heightMeasureSpec ) );
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		if ( adapter == null )
		{
			return;
		}
		int count = adapter.getItemsCount();
		float baseline = getHeight() / 2f + scrollOffset - ( paint.descent() + paint.ascent() ) / 2;
		for ( int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++ )
		{
			int index = currentItem + i;
			if ( isCyclic )
			{
				index = ( index % count + count ) % count;
			}
			else if ( index < 0 || index >= count )
			{
				continue;
			}
			paint.setColor( i == 0 ? 0xFFFF7F00 : 0x7fFFFFFF );
			canvas.drawText( adapter.getItem( index ), getWidth() / 2f, baseline + i * itemHeight, paint );
		}
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		if ( adapter == null )
		{
			return super.onTouchEvent( event );
		}
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastY;
				lastY = event.getY();
				// Dragging up brings the following items to the middle.
				int items = (int) ( scrollOffset / itemHeight );
				if ( items != 0 )
				{
					setCurrentItem( currentItem - items );
					scrollOffset -= items * itemHeight;
				}
				break;
			default:
				scrollOffset = 0;
				break;
		}
		invalidate();
		return true;
	}
}
