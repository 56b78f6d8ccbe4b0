/*
 * Swipe-enabled list adapter that shows each headset's four-stage burn-in progress, with rename
 * and delete actions on every row. generateView inflates a row, caches its views in a ViewHolder
 * tag and fills it. fillValues refills a row for a position, first resetting what an earlier
 * headset may have left behind, and records that position in the holder so the click handlers act
 * on the row's current item. Stages unlock in order: a stage's bar is filled only once each
 * earlier stage's finished time equals its total. The first unfinished stage shows the remaining
 * time and a thumb. pos marks the selected headset, and the list is the caller's own object, so
 * edits here change it too.
 */
package com.melletor.burnin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.dialog.AddHeadsetDialog;
import com.melletor.burnin.event.SelectHeadsetEvent;
import com.melletor.burnin.inface.AddHeadsetCancelOkClickListener;
import com.melletor.burnin.model.HeadsetBurnInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;


public class HeadsetAdapter extends BaseSwipeAdapter {

	private List<HeadsetBurnInfo> list;
	private Context context;
	private LayoutInflater inflater;
	//当前选中的项
	private int pos;

	/**
	 * An empty list gives no rows, so pos then has no effect.
	 */
	public HeadsetAdapter(List<HeadsetBurnInfo> list, Context context,int pos) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pos = pos;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for rows to be recoloured.
	 */
	public void setPos(int pos){
		this.pos = pos;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when a row is deleted.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same SwipeLayout id; generateView also uses it to fill the holder's
		// swipe field.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = inflater.inflate(R.layout.headset_item, null, false);
		final ViewHolder viewHolder = new HeadsetAdapter.ViewHolder();
		viewHolder.iv_change_name = (ImageView) v.findViewById(R.id.iv_change_name);
		viewHolder.tv_headset_name = (TextView) v.findViewById(R.id.tv_headset_name);
		viewHolder.tv_stage = (TextView) v.findViewById(R.id.tv_stage);
		viewHolder.tv_hint1 = (TextView) v.findViewById(R.id.tv_hint1);
		viewHolder.tv_hint2 = (TextView) v.findViewById(R.id.tv_hint2);
		viewHolder.tv_remain_time = (TextView) v.findViewById(R.id.tv_remain_time);
		viewHolder.view1 = v.findViewById(R.id.view1);
		viewHolder.view2 = v.findViewById(R.id.view2);
		viewHolder.view3 = v.findViewById(R.id.view3);
		viewHolder.view4 = v.findViewById(R.id.view4);
		viewHolder.sb_stage1_time = (SeekBar) v.findViewById(R.id.sb_stage1_time);
		viewHolder.sb_stage2_time = (SeekBar) v.findViewById(R.id.sb_stage2_time);
		viewHolder.sb_stage3_time = (SeekBar) v.findViewById(R.id.sb_stage3_time);
		viewHolder.sb_stage4_time = (SeekBar) v.findViewById(R.id.sb_stage4_time);
		viewHolder.swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		viewHolder.ll_delete = (LinearLayout) v.findViewById(R.id.ll_delete);
		// The holder is stored as the tag so fillValues can reuse these lookups without searching
		// the row again.
		v.setTag(viewHolder);

		final HeadsetBurnInfo headsetBurnInfo = list.get(position);
		// Stage 1 is always drawn, with its millisecond total as the bar maximum and its finished
		// time as progress, and view1 is always lit.
		viewHolder.sb_stage1_time.setMax((int) headsetBurnInfo.relaxSinews);
		viewHolder.sb_stage1_time.setProgress((int) headsetBurnInfo.finishRS);
		viewHolder.view1.setBackgroundResource(R.drawable.burn_seek_circle_select1);
		// Each nested check opens the next stage only when the current one's finished time exactly
		// equals its total. Completed stages lose their thumb.
		if (headsetBurnInfo.relaxSinews == headsetBurnInfo.finishRS) {
			viewHolder.sb_stage1_time.setThumb(null);
			viewHolder.sb_stage2_time.setMax((int) headsetBurnInfo.loose);
			viewHolder.sb_stage2_time.setProgress((int) headsetBurnInfo.finishLoose);
			viewHolder.view2.setBackgroundResource(R.drawable.burn_seek_circle_select2);
			if (headsetBurnInfo.loose == headsetBurnInfo.finishLoose) {
				viewHolder.sb_stage2_time.setThumb(null);
				viewHolder.sb_stage3_time.setMax((int) headsetBurnInfo.learnMartial);
				viewHolder.sb_stage3_time.setProgress((int) headsetBurnInfo.finishLearnMartial);
				viewHolder.view3.setBackgroundResource(R.drawable.burn_seek_circle_select3);
				if (headsetBurnInfo.learnMartial == headsetBurnInfo.finishLearnMartial) {
					viewHolder.sb_stage3_time.setThumb(null);
					viewHolder.sb_stage4_time.setMax((int) headsetBurnInfo.thunder);
					viewHolder.sb_stage4_time.setProgress((int) headsetBurnInfo.finishThunder);
					viewHolder.view4.setBackgroundResource(R.drawable.burn_seek_circle_select4);
					if (headsetBurnInfo.thunder == headsetBurnInfo.finishThunder) {
						viewHolder.sb_stage4_time.setThumb(null);
						// All four stages are done: the finish text replaces the stage label, both
						// hints are hidden and no remaining time is written.
						viewHolder.tv_stage.setText(R.string.burn_finish_text);
						viewHolder.tv_hint1.setVisibility(View.INVISIBLE);
						viewHolder.tv_hint2.setVisibility(View.INVISIBLE);
					} else {
						// Remaining milliseconds are split into whole hours and leftover minutes.
						// For example, 5400000 gives hour 1 and min 30, shown as "1h 30m", while
						// 1800000 gives hour 0 and just "30m". Seconds are dropped, so anything
						// under 60000 shows "0m".
						long remainThunder = headsetBurnInfo.thunder - headsetBurnInfo.finishThunder;
						viewHolder.tv_stage.setText(R.string.thunder_stage);
						int hour = (int) (remainThunder / 3600000);
						int min = (int) ((remainThunder % 3600000) / 60000);
						if(hour!=0){
							viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
						}else{
							viewHolder.tv_remain_time.setText(min+"m");
						}
						viewHolder.sb_stage4_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
					}
				} else {
					// Stage 3 is in progress; the same hour and minute split applies, with the
					// thumb on the third bar.
					long remainLM = headsetBurnInfo.learnMartial - headsetBurnInfo.finishLearnMartial;
					viewHolder.tv_stage.setText(R.string.lm_stage);
					int hour = (int) (remainLM / 3600000);
					int min = (int) ((remainLM % 3600000) / 60000);
					if(hour!=0){
						viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
					}else{
						viewHolder.tv_remain_time.setText(min+"m");
					}
					viewHolder.sb_stage3_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
				}
			} else {
				// Stage 2 is in progress; the thumb goes on the second bar.
				long remainLoose = headsetBurnInfo.loose - headsetBurnInfo.finishLoose;
				viewHolder.tv_stage.setText(R.string.loose_stage);
				int hour = (int) (remainLoose / 3600000);
				int min = (int) ((remainLoose % 3600000) / 60000);
				if(hour!=0){
					viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
				}else{
					viewHolder.tv_remain_time.setText(min+"m");
				}
				viewHolder.sb_stage2_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
			}
		} else {
			// Stage 1 is unfinished, so later bars keep their layout defaults and only the first
			// bar gets a thumb.
			long remainRS = headsetBurnInfo.relaxSinews - headsetBurnInfo.finishRS;
			viewHolder.tv_stage.setText(R.string.rs_stage);
			int hour = (int) (remainRS / 3600000);
			int min = (int) ((remainRS % 3600000) / 60000);
			if(hour!=0){
				viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
			}else{
				viewHolder.tv_remain_time.setText(min+"m");
			}
			viewHolder.sb_stage1_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
		}

		viewHolder.tv_headset_name.setText(list.get(position).headsetName);
		// Opens the rename dialog with the current name filled in. On OK, the name changes in the
		// list and through the DAO.
		viewHolder.iv_change_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A recycled row shows another position than the one it was made for.
				final int position = viewHolder.position;
				AddHeadsetDialog dialog = new AddHeadsetDialog(context);
				dialog.setCancelOkClickListener(new AddHeadsetCancelOkClickListener() {
					@Override
					public void cancel() {

					}

					@Override
					public void ok(String headsetName) {
						list.get(position).headsetName = headsetName;
						BurnApp.headSetBurnDao.updateHeadsetBurn(list.get(position));
						// Renaming the selected headset also updates BurnApp.headsetName and the
						// saved setting, and posts a SelectHeadsetEvent, as selecting a row does
						// in SelectHeadsetActivity.
						if(position == pos){
							BurnApp.headsetName = list.get(position).headsetName;
							BurnApp.settings.edit().putString("headsetName", list.get(position).headsetName).commit();
							EventBus.getDefault().post(new SelectHeadsetEvent(BurnApp.headsetName));
						}
						// Redraws so the new name shows.
						notifyDataSetChanged();
					}
				});
				String hint = context.getResources().getString(R.string.change_headset_name);
				dialog.show(hint,list.get(position).headsetName);
			}
		});
		// The selected row is drawn in opaque orange and the others in half-transparent white,
		// both as ARGB ints.
		if(position == pos){
			viewHolder.tv_headset_name.setTextColor(0xFFFF7F00);
			viewHolder.tv_stage.setTextColor(0xFFFF7F00);
			viewHolder.tv_hint1.setTextColor(0xFFFF7F00);
			viewHolder.tv_hint2.setTextColor(0xFFFF7F00);
			viewHolder.tv_remain_time.setTextColor(0xFFFF7F00);
		}else{
			viewHolder.tv_headset_name.setTextColor(0x7fffffff);
			viewHolder.tv_stage.setTextColor(0x7fffffff);
			viewHolder.tv_hint1.setTextColor(0x7fffffff);
			viewHolder.tv_hint2.setTextColor(0x7fffffff);
			viewHolder.tv_remain_time.setTextColor(0x7fffffff);
		}
		viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position comes from the holder, set by fillValues, so a recycled row deletes
				// the item it currently shows.
				final int position = viewHolder.position;
				final HeadsetBurnInfo headsetBurnInfo = list.get(position);
				// The selected headset cannot be deleted; a toast is shown instead.
				if (position != pos) {
					BurnApp.headSetBurnDao.deleteHeadSetBurn(headsetBurnInfo);
					list.remove(position);
					// Removing a row above the selection shifts it up by one, so pos moves with
					// it. With pos 3, deleting row 1 leaves pos at 2 on the same headset; deleting
					// a row below needs no change.
					if (position < pos) pos--;
					notifyDataSetChanged();
				} else {
					Toast.makeText(context, R.string.delete_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});

		return v;
	}

	@Override
	public void fillValues(int position, View convertView) {
		// Needs a view made by generateView, whose tag is the ViewHolder.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Recorded for the click handlers made in generateView, which read it when tapped.
		viewHolder.position = position;
		final HeadsetBurnInfo headsetBurnInfo = list.get(position);
		viewHolder.sb_stage1_time.setMax((int) headsetBurnInfo.relaxSinews);
		viewHolder.sb_stage1_time.setProgress((int) headsetBurnInfo.finishRS);
		// A recycled row may have shown a headset further on, so the later stages, hints and
		// remaining time start as a new row has them.
		viewHolder.sb_stage2_time.setProgress(0);
		viewHolder.sb_stage3_time.setProgress(0);
		viewHolder.sb_stage4_time.setProgress(0);
		viewHolder.sb_stage2_time.setThumb(null);
		viewHolder.sb_stage3_time.setThumb(null);
		viewHolder.sb_stage4_time.setThumb(null);
		// Later stage markers return to plain grey; the branches below light them again as each
		// stage is reached.
		viewHolder.view2.setBackgroundColor(0xFF616161);
		viewHolder.view3.setBackgroundColor(0xFF616161);
		viewHolder.view4.setBackgroundColor(0xFF616161);
		viewHolder.tv_hint1.setVisibility(View.VISIBLE);
		viewHolder.tv_hint2.setVisibility(View.VISIBLE);
		viewHolder.tv_remain_time.setText("");
		// This is the same stage cascade as in generateView, so any change to how stages are shown
		// has to be made in both places.
		if (headsetBurnInfo.relaxSinews == headsetBurnInfo.finishRS) {
			viewHolder.sb_stage1_time.setThumb(null);
			viewHolder.sb_stage2_time.setMax((int) headsetBurnInfo.loose);
			viewHolder.sb_stage2_time.setProgress((int) headsetBurnInfo.finishLoose);
			viewHolder.view2.setBackgroundResource(R.drawable.burn_seek_circle_select2);
			if (headsetBurnInfo.loose == headsetBurnInfo.finishLoose) {
				viewHolder.sb_stage2_time.setThumb(null);
				viewHolder.sb_stage3_time.setMax((int) headsetBurnInfo.learnMartial);
				viewHolder.sb_stage3_time.setProgress((int) headsetBurnInfo.finishLearnMartial);
				viewHolder.view3.setBackgroundResource(R.drawable.burn_seek_circle_select3);
				if (headsetBurnInfo.learnMartial == headsetBurnInfo.finishLearnMartial) {
					viewHolder.sb_stage3_time.setThumb(null);
					viewHolder.sb_stage4_time.setMax((int) headsetBurnInfo.thunder);
					viewHolder.sb_stage4_time.setProgress((int) headsetBurnInfo.finishThunder);
					viewHolder.view4.setBackgroundResource(R.drawable.burn_seek_circle_select4);
					if (headsetBurnInfo.thunder == headsetBurnInfo.finishThunder) {
						viewHolder.sb_stage4_time.setThumb(null);
						viewHolder.tv_stage.setText(R.string.burn_finish_text);
						viewHolder.tv_hint1.setVisibility(View.INVISIBLE);
						viewHolder.tv_hint2.setVisibility(View.INVISIBLE);
					} else {
						// Same hour and minute split as in generateView, for example 5400000
						// giving "1h 30m".
						long remainThunder = headsetBurnInfo.thunder - headsetBurnInfo.finishThunder;
						viewHolder.tv_stage.setText(R.string.thunder_stage);
						int hour = (int) (remainThunder / 3600000);
						int min = (int) ((remainThunder % 3600000) / 60000);
						if(hour!=0){
							viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
						}else{
							viewHolder.tv_remain_time.setText(min+"m");
						}
						viewHolder.sb_stage4_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
					}
				} else {
					long remainLM = headsetBurnInfo.learnMartial - headsetBurnInfo.finishLearnMartial;
					viewHolder.tv_stage.setText(R.string.lm_stage);
					int hour = (int) (remainLM / 3600000);
					int min = (int) ((remainLM % 3600000) / 60000);
					if(hour!=0){
						viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
					}else{
						viewHolder.tv_remain_time.setText(min+"m");
					}
					viewHolder.sb_stage3_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
				}
			} else {
				long remainLoose = headsetBurnInfo.loose - headsetBurnInfo.finishLoose;
				viewHolder.tv_stage.setText(R.string.loose_stage);
				int hour = (int) (remainLoose / 3600000);
				int min = (int) ((remainLoose % 3600000) / 60000);
				if(hour!=0){
					viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
				}else{
					viewHolder.tv_remain_time.setText(min+"m");
				}
				viewHolder.sb_stage2_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
			}
		} else {
			long remainRS = headsetBurnInfo.relaxSinews - headsetBurnInfo.finishRS;
			viewHolder.tv_stage.setText(R.string.rs_stage);
			int hour = (int) (remainRS / 3600000);
			int min = (int) ((remainRS % 3600000) / 60000);
			if(hour!=0){
				viewHolder.tv_remain_time.setText(hour + "h "+min+"m");
			}else{
				viewHolder.tv_remain_time.setText(min+"m");
			}
			viewHolder.sb_stage1_time.setThumb(context.getResources().getDrawable(R.mipmap.burn_seek_select));
		}

		viewHolder.tv_headset_name.setText(list.get(position).headsetName);
		// The colour is set on every fill, so a recycled row that was highlighted turns grey
		// again.
		if(position == pos){
			viewHolder.tv_headset_name.setTextColor(0xFFFF7F00);
			viewHolder.tv_stage.setTextColor(0xFFFF7F00);
			viewHolder.tv_hint1.setTextColor(0xFFFF7F00);
			viewHolder.tv_hint2.setTextColor(0xFFFF7F00);
			viewHolder.tv_remain_time.setTextColor(0xFFFF7F00);
		}else{
			viewHolder.tv_headset_name.setTextColor(0x7fffffff);
			viewHolder.tv_stage.setTextColor(0x7fffffff);
			viewHolder.tv_hint1.setTextColor(0x7fffffff);
			viewHolder.tv_hint2.setTextColor(0x7fffffff);
			viewHolder.tv_remain_time.setTextColor(0x7fffffff);
		}
	}


	/**
	 * Per-row cache of the looked-up views, plus the position last set by fillValues, which the
	 * rename and delete handlers read.
	 */
	class ViewHolder {
		ImageView iv_change_name;
		TextView tv_headset_name;
		TextView tv_stage;
		TextView tv_hint1;
		TextView tv_hint2;
		TextView tv_remain_time;
		View view1;
		View view2;
		View view3;
		View view4;
		SeekBar sb_stage1_time;
		SeekBar sb_stage2_time;
		SeekBar sb_stage3_time;
		SeekBar sb_stage4_time;
		LinearLayout ll_delete;
		SwipeLayout swipe;
		int position;

	}
}
