/*
 * Shows /proc/meminfo as label/value rows. onCreate creates items and the two-line adapter that
 * MemoryInfoTask writes to. Each time the page becomes visible, a new task clears items and adds
 * one row per non-blank line, split at ':' and trimmed; for example, "MemTotal:  2048 kB" gives
 * MemTotal and "2048 kB".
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
 * @description: 获得运行内存信息
 */
public final class MemoryInfoFragment extends ListFragment {
	List items = null;
	SimpleAdapter adapter = null;
	String keyName = "key";
	String valueName = "value";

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
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Re-read on each visible signal, so the figures refresh on every return to the page.
			new MemoryInfoTask(this).execute(new String[] { "/proc/meminfo" });
		}
	}
}
