/*
 * Shows one row per entry of storageTitles, internal then external, through StorageAdapter, which
 * uses each row's index to choose which storage to measure.
 */
package com.privoza.sysinfo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.privoza.sysinfo.R;

public final class StorageInfoFragment extends ListFragment {
	
	int[] storageTitles = {R.string.storage_type_internal, R.string.storege_type_external};
	
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Context context = getActivity().getApplicationContext();
		setListAdapter(new StorageAdapter(this, context));
				
	}
	
}
