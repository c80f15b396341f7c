package com.privoza.sysinfo.ui;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**  
 * @description: 读取CPU信息
 */
final class CpuInfoTask extends AsyncTask {
	/**
	 * Reads a text file in the background and publishes each non-blank line, split on ':', as one
	 * key/value row.
	 */
	final CpuInfoFragment fragment;

	CpuInfoTask(CpuInfoFragment fragment) {
		this.fragment = fragment;
	}

	private Void readFile(String[] paths) {
		// Emptied before reading so rows do not pile up across visits: an empty progress call
		// clears the list on the UI thread, after the rows of any earlier reading.
		this.publishProgress(new String[0][]);

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(paths[0]))));

			String cFileStr = null;
			for (; (cFileStr = reader.readLine()) != null; ) {
			
				if (!cFileStr.trim().equalsIgnoreCase("")) {
					// "model name : X" yields key "model name" and value "X"; when a line has more
					// colons, only the text up to the second one is shown.
					String[] str = cFileStr.split(":", -1);

					for (int i = 0; i < str.length; i++) {
						str[i] = str[i].trim();
					}
					
					// Each row goes to onProgressUpdate on the UI thread, which appends it to the
					// list.
					this.publishProgress(new String[][] { str });
					
				}
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// params is the array passed to execute; only element 0, the path, is read.
		return this.readFile((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// Each call carries one row, at rows[0], or none to empty the list.
		String[][] rows = (String[][]) values;
		if (rows.length == 0) {
			this.fragment.items.clear();
			this.fragment.adapter.notifyDataSetChanged();
			return;
		}
		Map temp = new HashMap();
		temp.put(fragment.keyName, rows[0][0]);
		temp.put(fragment.valueName, rows[0][1]);
		this.fragment.items.add(temp);
		this.fragment.adapter.notifyDataSetChanged();
	}
}
