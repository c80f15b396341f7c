/*
 * Prints each tab's title, then each row's texts joined by " | ". It asserts nothing, so its
 * output only shows what the pages read on the machine running it.
 */
package com.privoza.sysinfo.ui;

import android.support.v7.app.ActionBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its host does, picks each tab in turn and prints the page's rows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = activity.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("== " + bar.getTabAt(i).getText());
			// show waits for the tab's reading and posts to finish, so the printed rows are the
			// loaded ones.
			for (List<String> row : Pages.rows(Pages.show(activity, i))) {
				System.out.println("  " + String.join(" | ", row));
			}
		}
	}
}
