/*
 * Lets tests reach the pages the way the screen does. show selects a tab and calls settle, which
 * drains background readings and the main-thread posts they make. page fetches a fragment from the
 * pager's adapter, and rows flattens each adapter row into its visible texts through texts.
 */
package com.privoza.sysinfo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.privoza.sysinfo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: picks a page by its tab, as a user would, and reads its rows as the screen shows them. */
final class Pages {

	/** Selects tab i, then lets its reading task finish and its rows reach the list. */
	static ListFragment show(MainActivity activity, int i) throws InterruptedException {
		activity.getSupportActionBar().getTabAt(i).select();
		settle();
		return page(activity, i);
	}

	/**
	 * Goes straight to the pager's adapter without selecting the tab or waiting, so a page read
	 * this way may not have finished loading.
	 */
	static ListFragment page(MainActivity activity, int i) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mainpager);
		return (ListFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(i);
	}

	/**
	 * Waits for the AsyncTasks started so far, then runs what they posted to the main thread; twice,
	 * for tasks that those posts start.
	 */
	static void settle() throws InterruptedException {
		for (int round = 0; round < 2; round++) {
			CountDownLatch done = new CountDownLatch(1);
			// The serial executor runs its tasks one at a time and in order, so countDown runs
			// only after every AsyncTask queued before it.
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			// The await result is not checked, so after 20 seconds the round goes on either way.
			done.await(20, TimeUnit.SECONDS);
			// Idling the main looper runs what the finished tasks posted there, such as their
			// result handling.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Each row's texts, in the order its views show them. */
	static List<List<String>> rows(ListFragment page) {
		ListAdapter adapter = page.getListAdapter();
		List<List<String>> rows = new ArrayList<>();
		// With no adapter set yet, the result is an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(texts(adapter.getView(i, null, page.getListView()), new ArrayList<>()));
		}
		return rows;
	}

	/**
	 * Walks the tree depth-first, so texts come in child order. Views that are neither TextView
	 * nor ViewGroup add nothing.
	 */
	static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
