package com.privoza.sysinfo.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**  
 * @description: 显示java系统属性 
 */
public final class JavaPropFragment extends ListFragment {
	String keyName = "key";
	String valueName = "value";

	/**
	 * Built once in onCreate from System.getProperties; properties changed later do not appear
	 * until the fragment is recreated.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		java.util.List items = new ArrayList();
		java.util.Properties props = java.lang.System.getProperties();
		java.util.Set entrys = props.entrySet();
		Iterator iterator_set = entrys.iterator();
		while (iterator_set.hasNext()) {
			java.util.Map temp = new HashMap();
			java.util.Map.Entry entry = (java.util.Map.Entry<String, String>) iterator_set
					.next();
			temp.put(this.keyName, (String) entry.getKey());
			temp.put(this.valueName, (String) entry.getValue());
			items.add(temp);
		}

		this.setListAdapter(new SimpleAdapter(this.getActivity()
				.getApplicationContext(), items,
				android.R.layout.simple_list_item_2, new String[] {
						this.keyName, this.valueName }, new int[] {
						android.R.id.text1, android.R.id.text2 }));
	}

}
