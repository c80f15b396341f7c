package com.privoza.sysinfo.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privoza.common.util.StorageUtils;
import com.privoza.sysinfo.R;

import java.io.File;

/**
 * Builds the storage rows. Index 0 reads the data directory and index 1 reads the external storage
 * directory.
 */
final class StorageAdapter extends BaseAdapter {
	
	final StorageInfoFragment fragment;
	Context context;
	
	public StorageAdapter(StorageInfoFragment fragment, Context context) { 
            super();
            this.fragment = fragment;
            this.context = context;
    }
	
	@Override
	public final int getCount() {
		// One row per title. A title added without a matching branch in getView keeps both sizes
		// at 0, so both size lines show their label alone.
		return this.fragment.storageTitles.length;
	}

	@Override
	public final Object getItem(final int index) {
        return index;
	}
	
	@Override
	public final long getItemId(final int index) {
        return index;
	}

	@Override
	public final View getView(final int index, View view, final ViewGroup viewGroup) {
        
		LinearLayout layout;
        // A row is inflated here only when no view is passed in for reuse; its text is filled in
        // either way, as a reused view still shows another row's text.
        if (view == null) {
            layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.storage_list_item,
                    viewGroup, false);
        } else {
            layout = (LinearLayout) view;
        }
        
        final TextView header = (TextView) layout.findViewById(R.id.storage_title);
        header.setText(fragment.storageTitles[index]);
        
        // Space total
        long sizeTotal = 0;
        final TextView storageTotal = (TextView) layout.findViewById(R.id.storage_total);
		if (index == 0) {
			final File dataDir = Environment.getDataDirectory();
			final StatFs stats = new StatFs(dataDir.getPath());
			// Both factors are cast to long before multiplying. For example, 4096 bytes ×
			// 1,000,000 blocks = 4,096,000,000, which is above the int maximum of
			// 2,147,483,647.
			sizeTotal = (long)stats.getBlockSize() * (long)stats.getBlockCount();
		} else if (1 == index) {
			if (StorageUtils.isExternalStorageAvailable()) {
				File extDir = Environment.getExternalStorageDirectory();
				final StatFs stats = new StatFs(extDir.getPath());
				sizeTotal = (long)stats.getBlockSize() * (long)stats.getBlockCount();
			} else {
				// -1 marks missing external storage. Only positive sizes are written; otherwise
				// the line shows the label alone, as the layout's own text does.
				sizeTotal = -1;
			}
		}
		if (sizeTotal > 0) {
			final String size = StorageUtils.formatSize(sizeTotal);
			storageTotal.setText(context.getResources().getString(R.string.storege_total_bytes) + size);
		} else {
			storageTotal.setText(R.string.storege_total_bytes);
		}
		
		// Space aval
        long sizeAvail = 0;
        final TextView storageAvail = (TextView) layout.findViewById(R.id.storage_aval);
		if (index == 0) {
			final File dataDir = Environment.getDataDirectory();
			final StatFs stats = new StatFs(dataDir.getPath());
			// This counts available blocks, the space usable by applications, rather than all
			// free blocks.
			sizeAvail = (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
		} else if (1 == index) {
			if (StorageUtils.isExternalStorageAvailable()) {
				File extDir = Environment.getExternalStorageDirectory();
				final StatFs stats = new StatFs(extDir.getPath());
				sizeAvail = (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
			} else {
				sizeAvail = -1;
			}
		}
		if (sizeAvail > 0) {
			final String size = StorageUtils.formatSize(sizeAvail);
			storageAvail.setText(context.getResources().getString(R.string.storege_available_bytes) + size);
		} else {
			storageAvail.setText(R.string.storege_available_bytes);
		}
        
        return layout;
	}
	
}
