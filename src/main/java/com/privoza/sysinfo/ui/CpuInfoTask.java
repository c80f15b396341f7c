package com.privoza.sysinfo.ui;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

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

	private Void readFile(String[] p1) {
		// Emptied before reading so rows do not pile up across visits: an empty progress call
		// clears the list on the UI thread, after the rows of any earlier reading.
		this.publishProgress(new String[0][]);

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(p1[0]))));

			String cFileStr = null;
			for (; (cFileStr = reader.readLine()) != null; ) {
			
				if (!cFileStr.trim().equalsIgnoreCase("")) {
					// "model name : X" yields key "model name" and value "X"; when a line has more
					// colons, only the text up to the second one is shown.
					String[] str = cFileStr.split(":", -1);

					for (int i = 0; i < str.length; i++) {
						str[i] = str[i].trim();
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
	protected final Object doInBackground(Object[] p1) {
		// p1 is the array passed to execute; only element 0, the path, is read.
		return this.readFile((java.lang.String[]) p1);
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// Each call carries one row, at des[0], or none to empty the list.
		String[][] des = (String[][]) values;
		if (des.length == 0) {
			this.fragment.items.clear();
			this.fragment.adapter.notifyDataSetChanged();
			return;
		}
		java.util.Map temp = new HashMap();
		temp.put(fragment.keyName, des[0][0]);
		temp.put(fragment.valueName, des[0][1]);
		this.fragment.items.add(temp);
		this.fragment.adapter.notifyDataSetChanged();
	}
}
