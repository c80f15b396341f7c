/*
 * Supplies the nine page fragments by position and caches each one in a map on first request.
 * Repeated getItem calls, including those MainActivity makes to set visibility and menus,
 * therefore return the same instance.
 */
package com.privoza.sysinfo.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

/**  
 * @description: main pager的适配器
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;
	/**
	 * Keyed by boxed Integer positions; the lint check that suggests a sparse array instead is
	 * suppressed.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap fragments = new HashMap();

	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Fixed at nine, matching the nine tabs in MainActivity and cases 0–8 below.
		return 9;
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = null;

		if (this.fragments.containsKey(position)) {
			fragment = (Fragment) this.fragments.get(position);
		} else {
			// A position outside 0–8 matches no case and stores nothing.
			switch (position) {
			case 0: {
				this.fragments.put(position, new CpuInfoFragment());
				break;
			}
			case 1: {
				this.fragments.put(position, new MemoryInfoFragment());
				break;
			}
			case 2: {
				this.fragments.put(position, new PropsFragment());
				break;
			}
			case 3: {
				this.fragments.put(position, new JavaPropFragment());
				break;
			}
			case 4: {
				this.fragments.put(position, new EnvFragment());
				break;
			}
			case 5: {
				this.fragments.put(position, new PhoneInfoFragment());
				break;
			}
			case 6: {
				this.fragments.put(position, new SensorInfoFragment());
				break;
			}
			case 7: {
				this.fragments.put(position, new StorageInfoFragment());
				break;
			}
			case 8: {
				this.fragments.put(position, new BatteryInfoFragment());
				break;
			}
			}

			// The fragment just stored, or null when the switch created none.
			fragment = (Fragment) this.fragments.get(position);
		}

		return fragment;
	}

}
