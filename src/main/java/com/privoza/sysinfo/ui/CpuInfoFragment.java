/*
 * Shows /proc/cpuinfo as label/value rows. onCreate binds items to a two-line adapter. Each time
 * the page becomes visible, setUserVisibleHint starts a new CpuInfoTask, which empties items and
 * then adds one row per non-blank line, split at ':' and trimmed.
 */
package com.privoza.sysinfo.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**  
 * @description: 获得CPU信息
 */
public final class CpuInfoFragment extends ListFragment {
	List items = new ArrayList();
	SimpleAdapter adapter = null;
	String keyName = "key";
	String valueName = "value";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.adapter = new SimpleAdapter(this.getActivity()
				.getApplicationContext(), this.items,
				android.R.layout.simple_list_item_2, new String[] {
						this.keyName, this.valueName }, new int[] {
						android.R.id.text1, android.R.id.text2 });
		this.setListAdapter(this.adapter);

	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This runs on every switch to visible, including the call MainActivity makes in
		// onRestart, so the file is re-read each time.
		if (isVisibleToUser) {
			new CpuInfoTask(this)
					.execute(new String[] { "/proc/cpuinfo" });
		}
	}

}
