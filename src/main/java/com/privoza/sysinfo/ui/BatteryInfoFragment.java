/*
 * Lists battery readings as label/value rows while the fragment is resumed. onCreate builds the
 * row list and its two-line adapter. onResume registers a BatteryReceiver, which clears and
 * refills items on each battery broadcast, and onPause unregisters it.
 */
package com.privoza.sysinfo.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**  
 * @description: 获得电池信息
 */
public final class BatteryInfoFragment extends ListFragment {
	List items = null;
	SimpleAdapter adapter = null;
	String keyName = "key";
	String valueName = "value";

	/**
	 * Created once per fragment, so the instance registered in onResume is the same one
	 * unregistered in onPause.
	 */
	private BroadcastReceiver receiver = new BatteryReceiver(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.items = new ArrayList();
		this.adapter = new SimpleAdapter(this.getActivity()
				.getApplicationContext(), this.items,
				android.R.layout.simple_list_item_2, new String[] {
						this.keyName, this.valueName }, new int[] {
						android.R.id.text1, android.R.id.text2 });
		this.setListAdapter(this.adapter);
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			// Unregistering a receiver that is not registered throws; that exception is printed
			// and ignored here.
			this.getActivity().unregisterReceiver(this.receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			// Battery-change broadcasts are sticky, so registering delivers the latest reading at
			// once instead of waiting for the next change.
			IntentFilter battery_filter = new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED);
			this.getActivity().registerReceiver(this.receiver, battery_filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
