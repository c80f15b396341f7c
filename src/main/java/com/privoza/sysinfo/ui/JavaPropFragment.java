/*
 * Lists Java system properties as name/value rows. They are copied once in onCreate from
 * System.getProperties into a local list, so the page shows the values as they stood at creation.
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
import java.util.Properties;
import java.util.Set;

/**  
 * @description: 显示java系统属性 
 */
public final class JavaPropFragment extends ListFragment {
	String keyName = "key";
	String valueName = "value";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List items = new ArrayList();
		Properties props = System.getProperties();
		// Walks the property entries directly, with no sorting and no defaults lookup.
		Set entrys = props.entrySet();
		Iterator iterator_set = entrys.iterator();
		while (iterator_set.hasNext()) {
			Map temp = new HashMap();
			Map.Entry entry = (Map.Entry) iterator_set.next();
			// Each key and value is cast to String, so an entry of another type would throw
			// ClassCastException and end onCreate.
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
