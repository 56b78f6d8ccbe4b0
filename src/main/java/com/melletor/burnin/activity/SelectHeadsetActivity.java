/*
 * Lists the stored headsets with their burn-in progress, lets the user pick the current one and
 * add new ones. onCreate loads the list from BurnApp.headSetBurnDao and finds the row whose name
 * matches BurnApp.headsetName. It then hands that same list object and index to HeadsetAdapter, so
 * rows added here appear once the adapter is notified. Picking a row updates BurnApp.headsetName,
 * the saved setting and the adapter's highlight, and posts a SelectHeadsetEvent.
 */
package com.melletor.burnin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.melletor.burnin.BurnApp;
import com.melletor.burnin.R;
import com.melletor.burnin.adapter.HeadsetAdapter;
import com.melletor.burnin.dialog.AddHeadsetDialog;
import com.melletor.burnin.event.SelectHeadsetEvent;
import com.melletor.burnin.inface.AddHeadsetCancelOkClickListener;
import com.melletor.burnin.model.HeadsetBurnInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择头戴设备
 */


public class SelectHeadsetActivity extends BaseActivity {

	@BindView(R.id.rl_select_headset_back)
	RelativeLayout rlSelectHeadsetBack;
	@BindView(R.id.lv_headset_list)
	ListView lvHeadsetList;
	@BindView(R.id.tv_add_headset)
	TextView tvAddHeadset;
	private HeadsetAdapter adapter;
	private List<HeadsetBurnInfo> list = new ArrayList<>();
	/**
	 * Index of the current headset in list; it stays 0 when no name matches, so the first row is
	 * highlighted.
	 */
	private int pos;

	@OnClick(R.id.tv_add_headset)
	public void addHeadset() {
		AddHeadsetDialog dialog = new AddHeadsetDialog(this);
		dialog.setCancelOkClickListener(new AddHeadsetCancelOkClickListener() {
			@Override
			public void cancel() {

			}

			@Override
			public void ok(String headsetName) {
				HeadsetBurnInfo headsetBurnInfo = new HeadsetBurnInfo();
				headsetBurnInfo.headsetName = headsetName;
				// Stage totals are in milliseconds, since the adapter divides by 3600000 to get
				// hours: 43200000 is 12 h, 259200000 is 72 h and 86400000 is 24 h. Every stage
				// starts with no progress.
				headsetBurnInfo.relaxSinews = 43200000L;
				headsetBurnInfo.finishRS = 0;
				headsetBurnInfo.loose = 43200000L;
				headsetBurnInfo.finishLoose = 0;
				headsetBurnInfo.learnMartial = 259200000L;
				headsetBurnInfo.finishLearnMartial = 0;
				headsetBurnInfo.thunder = 86400000L;
				headsetBurnInfo.finishThunder = 0;
				// Saved first, then added to the list the adapter also holds, then redrawn.
				BurnApp.headSetBurnDao.saveHeadSetBurnInfo(headsetBurnInfo);
				list.add(headsetBurnInfo);
				adapter.notifyDataSetChanged();
			}
		});
		String hint = getResources().getString(R.string.add_headset_name);
		dialog.show(hint);
	}

	@OnClick(R.id.rl_select_headset_back)
	public void back() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_headset);
		// Binding must come after setContentView, because the views are looked up in the window.
		ButterKnife.bind(this);
		list = BurnApp.headSetBurnDao.getHeadsetBurnList();
		init();
	}

	private void init() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).headsetName.equals(BurnApp.headsetName)) {
				pos = i;
				break;
			}
		}
		adapter = new HeadsetAdapter(list, mContext,pos);
		lvHeadsetList.setAdapter(adapter);
		adapter.setMode(Attributes.Mode.Single);
		lvHeadsetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BurnApp.headsetName = list.get(position).headsetName;
				BurnApp.settings.edit().putString("headsetName", list.get(position).headsetName).commit();
				EventBus.getDefault().post(new SelectHeadsetEvent(BurnApp.headsetName));
				pos = position;
				adapter.setPos(pos);
				adapter.notifyDataSetChanged();
			}
		});
	}

}
