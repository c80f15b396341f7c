/*
 * Hosts nine information pages in a ViewPager with matching action-bar tabs, and adds an ad banner
 * to the main layout. Tab index and page index are kept equal because tabs are added in the same
 * order as MainPagerAdapter positions 0–8. onTabSelected moves the pager, and onPageSelected moves
 * the tab and, through reflection, any tab spinner. Lifecycle calls pass visibility to the current
 * page fragment, so reading pages refresh on restart.
 */
package com.privoza.sysinfo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.Tab;
import android.support.v7.app.ActionBar.TabListener;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.privoza.sysinfo.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity extends ActionBarActivity implements
		OnPageChangeListener, TabListener {
	/**
	 * Set in onCreate; onRestart and onStop check it for null before use.
	 */
	private ViewPager pager = null;
	/**
	 * Built in onCreate and destroyed in onDestroy.
	 */
	private AdView adView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_main);
		// Hides the indeterminate progress indicator.
		this.setProgressBarIndeterminateVisibility(false);
		this.pager = (ViewPager) this.findViewById(R.id.mainpager);
		this.pager.setAdapter(new MainPagerAdapter(this,
				this.getSupportFragmentManager()));
		this.pager.setOnPageChangeListener(this);
		// A limit of 9 exceeds the 8 other pages, so all nine fragments stay alive once created
		// instead of being torn down when off screen.
		this.pager.setOffscreenPageLimit(9);

		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// In tab mode each tab added below maps by position to the adapter page at the same index,
		// so this order must match MainPagerAdapter.getItem.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.tagCPUInfo)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagMemoryInfo)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagSysprop)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagJavaprop)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagEnv)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagDeviceInfo)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagSensorInfo)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagStorageInfo)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tagBatteryInfo)
				.setTabListener(this));

		// Opens on position 0, which the adapter maps to CpuInfoFragment.
		this.pager.setCurrentItem(0);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ui_main_layout);
		// The banner spans the layout's width and takes only the height it needs.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(AdSize.SMART_BANNER);
		layout.addView(adView, lp);
	    AdRequest.Builder builder = new AdRequest.Builder();
	    // Loads a default ad request with no extra settings.
	    adView.loadAd(builder.build());
	    
	    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning true lets the menu be displayed.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the banner after the activity's own teardown.
		adView.destroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The Up arrow enabled in onCreate closes this activity.
		case android.R.id.home:
			this.finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the tab triggers onTabSelected, which asks for the page already shown, so the
		// two callbacks do not keep calling each other.
		this.getSupportActionBar().setSelectedNavigationItem(position);

		// 通过反射同步选项卡下拉框的选中项
		try {
			// Looks up the action bar view by the app's id first, then falls back to the
			// platform's "action_bar" id.
			View actionBarView = this.findViewById(R.id.action_bar);
			if (actionBarView == null) {
				actionBarView = this.findViewById(getResources()
						.getIdentifier("action_bar", "id", "android"));
			}
			Class actionBarViewClass = actionBarView.getClass();

			// Reaches the spinner through the private fields mTabScrollView and mTabSpinner.
			// Either may be null, and then nothing more is done.
			Field field = actionBarViewClass.getDeclaredField("mTabScrollView");

			field.setAccessible(true);
			Object tabScrollView = field.get(actionBarView);
			if (tabScrollView != null) {
				Class tsvClass = tabScrollView.getClass();
				field = tsvClass.getDeclaredField("mTabSpinner");
				field.setAccessible(true);
				Object tabSpinner = field.get(tabScrollView);
				if (tabSpinner != null) {
					// getDeclaredMethod sees only members declared by that exact class, so
					// setSelection(int, boolean) and requestLayout are looked up on the spinner's
					// superclass. The layout request makes the new selection show.
					Method setSelectionMethod = tabSpinner.getClass()
							.getSuperclass()
							.getDeclaredMethod("setSelection", int.class,
									boolean.class);
					setSelectionMethod.invoke(tabSpinner, position, true);

					Method requestLayoutMethod = tabSpinner.getClass()
							.getSuperclass()
							.getDeclaredMethod("requestLayout");
					requestLayoutMethod.invoke(tabSpinner);
				}
			}
		} catch (IllegalArgumentException e) {
			// Any reflection failure is printed and ignored; the tab selection made above still
			// stands.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// On return from the background, tells the current page it is visible again so the CPU and
		// memory pages rerun their reads. Errors are swallowed.
		if (this.pager != null) {
			Fragment f = ((MainPagerAdapter) this.pager.getAdapter())
					.getItem(this.pager.getCurrentItem());
			if (f != null) {
				try {
					f.setUserVisibleHint(true);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks the current page invisible when the activity leaves the screen, pairing with the
		// visible call in onRestart.
		if (this.pager != null) {

			((MainPagerAdapter) this.pager.getAdapter()).getItem(
					this.pager.getCurrentItem()).setUserVisibleHint(false);

			// When the activity is finishing, the whole app process is ended right after the page
			// is marked invisible.
			if (this.isFinishing()) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// If the pager's current item still differs after the first call, it is set once more. The
		// chosen page's menu is then made visible.
		this.pager.setCurrentItem(tab.getPosition());
		if (this.pager.getCurrentItem() != tab.getPosition()) {
			this.pager.setCurrentItem(tab.getPosition());
		}
		((MainPagerAdapter) this.pager.getAdapter()).getItem(
				this.pager.getCurrentItem()).setMenuVisibility(true);
	}

	/**
	 * Hides the menu of the page whose tab is being left.
	 */
	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		((MainPagerAdapter) this.pager.getAdapter()).getItem(tab.getPosition())
				.setMenuVisibility(false);
	}

}
