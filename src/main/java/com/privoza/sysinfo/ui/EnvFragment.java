/*
 * Lists the process environment variables as name/value rows. They are read once in onCreate into
 * a local list, so later changes to the environment are not shown.
 */
package com.privoza.sysinfo.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**  
 * @description: 显示系统环境变量 
 */
public final class EnvFragment extends ListFragment {
	String keyName = "key";
	String valueName = "value";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List items = new ArrayList();
		// No sorting is done, so rows appear in the map's own iteration order.
		Map envs = System.getenv();
		Set entrys = envs.entrySet();
		Iterator iterator_set = entrys.iterator();
		while (iterator_set.hasNext()) {
			Map temp = new HashMap();
			Map.Entry entry = (Map.Entry) iterator_set.next();
			temp.put(this.keyName, entry.getKey());
			temp.put(this.valueName, entry.getValue());
			items.add(temp);
		}

		// The list exists only as a local here; no field keeps it or the adapter, so nothing
		// refreshes it after creation.
		this.setListAdapter(new SimpleAdapter(this.getActivity()
				.getApplicationContext(), items,
				android.R.layout.simple_list_item_2, new String[] {
						this.keyName, this.valueName }, new int[] {
						android.R.id.text1, android.R.id.text2 }));
	}

}
