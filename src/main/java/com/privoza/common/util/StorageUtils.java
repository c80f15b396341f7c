/*
 * Formats byte counts in 1024-based units and tells whether external storage can be read.
 */
package com.privoza.common.util;

import android.os.Environment;

import java.text.DecimalFormat;

/**
 * Storage helpers for the storage page.
 */
public final class StorageUtils {
	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

	/**
	 * External storage can be read when it is mounted, read-write or read-only.
	 */
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * Steps up by 1024 to the largest unit below which the size stays, with at most two decimals:
	 * 4,096,000,000 bytes gives "3.81 GB".
	 */
	public static String formatSize(long size) {
		double value = size;
		int unit = 0;
		// The loop stops at TB, the last unit, so 2^50 bytes gives "1024 TB". A negative size
		// skips the loop and stays in B.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		// The #.## pattern drops trailing zeros, so 1024 gives "1 KB", not "1.00 KB".
		return new DecimalFormat("#.##").format(value) + " " + UNITS[unit];
	}
}
