package com.privoza.sysinfo.ui;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a command and turns each output line into a key/value row on the fragment's list.
 */
final class GetPropTask extends AsyncTask {
	final PropsFragment fragment;

	GetPropTask(PropsFragment propsFragment) {
		super();
		this.fragment = propsFragment;
	}

	private Void runCommand(String[] command) {
		// An empty progress call clears the list on the UI thread, after the rows of any earlier run.
		publishProgress(new String[0][]);
		Process process = null;

		try {
			process = Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}

		BufferedReader bufferedReader = null;
		String input = "";

		try {
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while ((input = bufferedReader.readLine()) != null) {
				// A getprop line such as "[ro.build.type]: [user]" becomes ["ro.build.type",
				// "user"] once it is split on its first ':' and its brackets are stripped. A line
				// without ':', such as a continuation of a multi-line value, is a key alone.
				String[] row = input.split(":", 2);

				for (int i=0; i<row.length; i++) {
					row[i] = row[i].replace('[', ' ');
					row[i] = row[i].trim();
					row[i] = row[i].replace(']', ' ');
					row[i] = row[i].trim();
				}
				// Each row is handed to the UI thread, where onProgressUpdate adds it to the list.
				publishProgress(new String[][]{ row });
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		try { 
			bufferedReader.close();
			// Waited for only once its output is read, so a full pipe cannot block it.
			process.waitFor();
		} catch(Exception e) {
		    e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final void onPreExecute() {}


	@Override
	protected final Object doInBackground(Object... params) {
		return runCommand((String[]) params);
	}
	 
	
	@Override
	protected final void onProgressUpdate(Object... values) {

		// Every progress call carries one row, or none to empty the list.
		if (values.length == 0) {
			fragment.items.clear();
			fragment.adapter.notifyDataSetChanged();
			return;
		}
		String[] row = ((String[][]) values)[0];
		Map <String, String> map = new HashMap<String, String>();
		map.put(fragment.keyField, row[0]);
		map.put(fragment.valueField, row.length > 1 ? row[1] : "");
		fragment.items.add(map);
		fragment.adapter.notifyDataSetChanged();
	}


	@Override
	protected final void onPostExecute(Object result) {

	}


}
