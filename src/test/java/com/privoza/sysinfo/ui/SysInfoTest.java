/*
 * Checks each of the nine pages against its data source or a Robolectric shadow: /proc files for
 * CPU and memory, the properties in stubs/build.prop, the JVM's properties and environment,
 * telephony and sensor shadows, StatFs registrations and battery broadcasts. Most tests set shadow
 * state first, build a fresh activity with start, open a tab through Pages.show and compare the
 * flattened rows with rows built here the way the page should build them. The battery tests
 * instead keep one activity and send it further broadcasts, reading tab 8 after each. Several
 * tests also run a page's task again by hand to check that a new result replaces the old rows.
 */
package com.privoza.sysinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.privoza.common.util.StorageUtils;
import com.privoza.sysinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SysInfoTest {

	/**
	 * setup() takes the activity through create, start, resume and visible, so the tabs and pager
	 * exist on return.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Each call builds a new activity, so any shadow state a page reads must be set before calling
	 * it.
	 */
	private static List<List<String>> rowsOf(int tab) throws InterruptedException {
		return Pages.rows(Pages.show(start(), tab));
	}

	private static List<String> row(String... texts) {
		return Arrays.asList(texts);
	}

	/** Key and value of each non-blank line of a /proc file, split as the page splits it. */
	private static List<List<String>> procRows(String path) throws Exception {
		List<List<String>> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(path))) {
			if (!line.trim().isEmpty()) {
				// The -1 limit keeps a trailing empty string, so "power management:" splits into
				// two parts with an empty value rather than one.
				String[] parts = line.split(":", -1);
				rows.add(row(parts[0].trim(), parts[1].trim()));
			}
		}
		return rows;
	}

	private static List<String> keys(List<List<String>> rows) {
		List<String> keys = new ArrayList<>();
		for (List<String> row : rows) {
			keys.add(row.get(0));
		}
		return keys;
	}

	/**
	 * Voltage 4100, temperature 315 and technology stay fixed, so only the five given codes differ
	 * between broadcasts.
	 */
	private static Intent battery(int status, int health, int level, int scale, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_HEALTH, health)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
	}

	/** The battery page's values, in row order, after a broadcast. */
	private static List<String> batteryValues(MainActivity activity, Intent intent) throws InterruptedException {
		activity.sendBroadcast(intent);
		List<String> values = new ArrayList<>();
		// Tab 8 is Battery; each row's second text is its value.
		for (List<String> row : Pages.rows(Pages.show(activity, 8))) {
			values.add(row.get(1));
		}
		return values;
	}

	private static TelephonyManager phone() {
		// The permission is granted on the application before any activity starts, so the device
		// page reads telephony values with it held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static void sensor(int type, String name) {
		// A new shadow sensor has no vendor and zero version, resolution and power, which is why
		// the expected text shows "Vendor : null" and zeros.
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensor).setName(name);
		shadowOf(sensor).setMaximumRange(19.6f);
		// Sensors are added before start, and the sensors test expects them back in the order
		// added.
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
	}

	// Job 1: tabs in the adapter's order, tab and swipe move each other, Up finishes, banner below.
	@Test
	public void startShowsNineTabsThatFollowThePager() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ActionBar bar = activity.getSupportActionBar();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < bar.getTabCount(); i++) {
			titles.add(bar.getTabAt(i).getText().toString());
		}
		assertEquals(row("CPU", "Memory", "System properties", "Java properties", "Environment",
				"Device", "Sensors", "Storage", "Battery"), titles);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mainpager);
		// Index 3 holding JavaPropFragment ties the adapter's order to the fourth title above.
		assertTrue(Pages.page(activity, 3) instanceof JavaPropFragment);
		// Both directions are checked: a tab selection moves the pager, and a pager move selects
		// the matching tab.
		bar.getTabAt(3).select();
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(6);
		assertEquals(6, bar.getSelectedNavigationIndex());
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.ui_main_layout);
		assertTrue(layout.getChildAt(0) == pager && layout.getChildAt(1) instanceof AdView);
		// android.R.id.home is the Up item; the activity must report it handled and start
		// finishing.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(activity.isFinishing());
		// Runs the rest of the lifecycle so the activity's teardown also runs in the test.
		controller.pause().stop().destroy();
	}

	// Jobs 2 and 3: the CPU page fills at start, without picking it; the memory page by its tab. A
	// visit whose reading starts before the last one's rows reach the list still shows each line once,
	// and a line with an empty value is a row with an empty value.
	@Test
	public void procPagesShowOneRowPerLine() throws Exception {
		MainActivity activity = start();
		// No tab is selected here; settle alone lets the CPU page's start-up reading finish.
		Pages.settle();
		List<List<String>> cpu = Pages.rows(Pages.page(activity, 0));
		List<List<String>> cpuinfo = procRows("/proc/cpuinfo");
		// All keys are compared, but a full key and value only for the first row, since later
		// values can change between the page's read and this one.
		assertEquals(keys(cpuinfo), keys(cpu));
		assertEquals(cpuinfo.get(0), cpu.get(0));
		List<List<String>> memory = Pages.rows(Pages.show(activity, 1));
		List<List<String>> meminfo = procRows("/proc/meminfo");
		assertEquals(keys(meminfo), keys(memory));
		assertEquals(meminfo.get(0), memory.get(0));
		// visit / 2 gives 0, 0, 1, 1, so each page is told twice in a row that it is visible
		// before either reading finishes; appending both results would show every line twice.
		for (int visit = 0; visit < 4; visit++) {
			Pages.page(activity, visit / 2).setUserVisibleHint(true);
		}
		Pages.settle();
		assertEquals(keys(cpuinfo), keys(Pages.rows(Pages.page(activity, 0))));
		assertEquals(keys(meminfo), keys(Pages.rows(Pages.page(activity, 1))));
		// A one-line file whose key has nothing after ':' must still give a row, with an empty
		// second text.
		Path empty = Files.write(Files.createTempFile("cpuinfo", ""), Arrays.asList("power management:"));
		// The task takes the path to read as its argument, so this read uses the temporary file
		// instead of /proc/cpuinfo.
		new CpuInfoTask((CpuInfoFragment) Pages.page(activity, 0)).execute(new String[] { empty.toString() });
		Pages.settle();
		// Exactly one row shows that the task's result replaced the cpuinfo rows already on the
		// page instead of adding to them.
		assertEquals(Arrays.asList(row("power management", "")), Pages.rows(Pages.page(activity, 0)));
	}

	// Job 4: the getprop stand-in's properties, sorted by key, without brackets, shown once after two
	// quick visits; a value's own ':' stays, and a line without ':' is a key alone.
	@Test
	public void systemPropertiesComeFromGetprop() throws Exception {
		TreeMap<String, String> props = new TreeMap<>();
		// Takes key=value lines, skipping blanks and '#' lines and splitting at the first '='. The
		// TreeMap orders the expected rows by key, as the page must sort them.
		for (String line : Files.readAllLines(Paths.get("stubs/build.prop"))) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				props.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
		}
		List<List<String>> expected = new ArrayList<>();
		props.forEach((key, value) -> expected.add(row(key, value)));
		MainActivity activity = start();
		PropsFragment page = (PropsFragment) Pages.show(activity, 2);
		// Two visible hints in a row start two readings; the equality below fails if both results
		// end up in the list.
		page.setUserVisibleHint(true);
		page.setUserVisibleHint(true);
		Pages.settle();
		assertEquals(expected, Pages.rows(page));
		// Here the task runs printf, which prints "[a]: [b" and then "c]" on separate lines. The
		// brackets must go, and "c]", having no ':', becomes key "c" with an empty value.
		new GetPropTask(page).execute(new String[] { "printf", "[a]: [b\nc]\n" });
		Pages.settle();
		assertEquals(Arrays.asList(row("a", "b"), row("c", "")), Pages.rows(page));
	}

	// Jobs 5 and 6: one row per Java property and per environment variable.
	@Test
	public void javaPropertiesAndEnvironmentAreListed() throws Exception {
		MainActivity activity = start();
		List<List<String>> props = Pages.rows(Pages.show(activity, 3));
		// Matching counts catch a skipped or repeated property; both lists come from the JVM
		// running the test.
		assertEquals(System.getProperties().size(), props.size());
		assertTrue(props.contains(row("java.version", System.getProperty("java.version"))));
		List<List<String>> env = Pages.rows(Pages.show(activity, 4));
		assertEquals(System.getenv().size(), env.size());
		assertTrue(env.contains(row("PATH", System.getenv("PATH"))));
	}

	// Job 7.
	@Test
	public void devicePageShowsTelephonyValues() throws Exception {
		TelephonyManager phone = phone();
		shadowOf(phone).setLine1Number("+15550100");
		shadowOf(phone).setDeviceId("490154203237518");
		shadowOf(phone).setDeviceSoftwareVersion("01");
		shadowOf(phone).setSimSerialNumber("8991101200003204510");
		shadowOf(phone).setNetworkOperatorName("Carrier");
		shadowOf(phone).setSimCountryIso("us");
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_HSPAP);
		// These eight rows in this order fix the indexes 6 and 7 that
		// unknownCodesShowTheUnknownLabel reads.
		assertEquals(Arrays.asList(row("Phone number (MSISDN)", "+15550100"), row("IMEI", "490154203237518"),
				row("IMEI SV", "01"), row("SIM serial number", "8991101200003204510"),
				row("Network operator", "Carrier"), row("SIM country", "us"), row("Phone type", "CDMA"),
				row("Network type", "HSPA+")), rowsOf(5));
	}

	// Job 8.
	@Test
	public void sensorsPageShowsEachSensor() throws Exception {
		sensor(Sensor.TYPE_ACCELEROMETER, "Accel");
		sensor(Sensor.TYPE_LIGHT, "Light meter");
		List<List<String>> rows = rowsOf(6);
		// Each sensor has one multi-line value, one "Name : value" line per field with a trailing
		// newline, except Power, which has two decimals and "mA". The range set above shows as
		// 19.6.
		assertEquals(row("Accel", "Vendor : null\nType : Accelerometer\nVersion : 0\nResolution : 0.0\n"
				+ "Maximum range : 19.6\nPower : 0.00 mA"), rows.get(0));
		// Exactly two rows means the page lists nothing besides the two sensors added.
		assertEquals(2, rows.size());
		assertTrue(rows.get(1).get(1).contains("Type : Light\n"));
	}

	// Job 9: sizes from StatFs (4096-byte blocks); missing external storage shows the labels alone,
	// also on a row view passed in for reuse.
	@Test
	public void storagePageShowsSizes() throws Exception {
		// With 4096-byte blocks, 1,000,000 blocks are 4,096,000,000 bytes, or "3.81 GB". The
		// 500,000 available blocks, not the 600,000 free, give 2,048,000,000 bytes, or "1.91 GB".
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 600000, 500000);
		// 256 blocks of 4096 bytes are 1,048,576 bytes, "1 MB"; 128 blocks are 524,288 bytes, "512
		// KB".
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 256, 256, 128);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = start();
		assertEquals(Arrays.asList(row("Internal storage", "Total: 3.81 GB", "Available: 1.91 GB"),
				row("External storage", "Total: 1 MB", "Available: 512 KB")),
				Pages.rows(Pages.show(activity, 7)));
		// Only the state changes, with no new reading, so the labels-alone row requires the state
		// to be checked each time a row view is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(row("External storage", "Total: ", "Available: "), Pages.rows(Pages.page(activity, 7)).get(1));
		ListView list = Pages.page(activity, 7).getListView();
		// Row 0's view, which showed internal sizes, goes back in as the reused view for row 1;
		// none of those sizes may remain.
		View reused = list.getAdapter().getView(0, null, list);
		assertEquals(row("External storage", "Total: ", "Available: "),
				Pages.texts(list.getAdapter().getView(1, reused, list), new ArrayList<>()));
	}

	// Job 10: the sticky broadcast fills the page, and the next one replaces its rows.
	@Test
	public void batteryPageFollowsBroadcasts() throws Exception {
		// A sticky broadcast sent before start reaches a receiver as soon as it registers, so the
		// page has rows on its first show.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING,
				BatteryManager.BATTERY_HEALTH_GOOD, 57, 100, BatteryManager.BATTERY_PLUGGED_AC));
		MainActivity activity = start();
		// Level 57 of scale 100 gives 57%. Temperature 315 is 31.5°C, and 31.5 × 9/5 + 32 gives
		// 88.7°F. Plugged AC shows AC Online and USB Offline.
		assertEquals(Arrays.asList(row("Status", "Charging"), row("Health", "Good"), row("Technology", "Li-ion"),
				row("Level", "57%"), row("Voltage", "4100 mV"), row("Temperature", "31.5°C (88.7°F)"),
				row("AC power", "Online"), row("USB power", "Offline")), Pages.rows(Pages.show(activity, 8)));
		// The second broadcast goes to the same activity, and every value must follow it, with USB
		// now online.
		assertEquals(row("Discharging", "Dead", "Li-ion", "20%", "4100 mV", "31.5°C (88.7°F)", "Offline", "Online"),
				batteryValues(activity, battery(BatteryManager.BATTERY_STATUS_DISCHARGING,
						BatteryManager.BATTERY_HEALTH_DEAD, 20, 100, BatteryManager.BATTERY_PLUGGED_USB)));
	}

	// Job 11: onStop then onRestart reads the current page again.
	@Test
	public void comingBackReloadsTheCurrentPage() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MemoryInfoFragment memory = (MemoryInfoFragment) Pages.show(controller.get(), 1);
		controller.pause().stop();
		// Emptying the page's items while it is stopped means only a fresh read after restart can
		// refill the rows.
		memory.items.clear();
		controller.restart().resume();
		Pages.settle();
		assertEquals(keys(procRows("/proc/meminfo")), keys(Pages.rows(memory)));
	}

	// The battery rules: percent (missing level or scale, integer division), and every status and
	// health code with its name or none.
	@Test
	public void batteryRules() throws Exception {
		MainActivity activity = start();
		// A missing level (-1) and a zero scale both give 0%. 2 of 3 gives 66%, not 67%, because 2
		// × 100 / 3 truncates.
		assertEquals("0%", batteryValues(activity, battery(2, 2, -1, 100, 0)).get(3));
		assertEquals("0%", batteryValues(activity, battery(2, 2, 50, 0, 0)).get(3));
		assertEquals("66%", batteryValues(activity, battery(2, 2, 2, 3, 0)).get(3));
		// Indexed by code 0 to 8. Status codes 0 and 6 to 8, and health codes 0 and 8, have no
		// name and must show an empty string.
		String[] statuses = { "", "Unknown", "Charging", "Discharging", "Not charging", "Full", "", "", "" };
		String[] healths = { "", "Unknown", "Good", "Overheat", "Dead", "Over voltage", "Unspecified failure", "Cold", "" };
		for (int code = 0; code < healths.length; code++) {
			// Level 1 of scale 1 keeps the percent valid while the same code serves as both status
			// and health.
			List<String> values = batteryValues(activity, battery(code, code, 1, 1, 0));
			assertEquals(statuses[code], values.get(0));
			assertEquals(healths[code], values.get(1));
		}
	}

	// Codes without a name show the unknown labels.
	@Test
	public void unknownCodesShowTheUnknownLabel() throws Exception {
		TelephonyManager phone = phone();
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
		sensor(Sensor.TYPE_HEART_RATE, "Pulse");
		MainActivity activity = start();
		// The heart-rate sensor is the only one added, so it is row 0.
		assertTrue(Pages.rows(Pages.show(activity, 6)).get(0).get(1).contains("Type : Unknown\n"));
		List<List<String>> device = Pages.rows(Pages.show(activity, 5));
		// Indexes 6 and 7 are the Phone type and Network type rows, in the order fixed by
		// devicePageShowsTelephonyValues.
		assertEquals(row("Phone type", "Unknown"), device.get(6));
		assertEquals(row("Network type", "Unknown"), device.get(7));
	}

	@Test
	public void formatSizeStepsBy1024() {
		assertEquals("0 B", StorageUtils.formatSize(0));
		assertEquals("1023 B", StorageUtils.formatSize(1023));
		assertEquals("1 KB", StorageUtils.formatSize(1024));
		// 1536 × 1024 is 1,572,864 bytes, which divides by 1024 twice to 1.5, shown in MB.
		assertEquals("1.5 MB", StorageUtils.formatSize(1536L * 1024));
		// 2 << 40 is exactly 2 TB; 1 << 50 is past TB, the last unit, so it shows 1024 TB.
		assertEquals("2 TB", StorageUtils.formatSize(2L << 40));
		assertEquals("1024 TB", StorageUtils.formatSize(1L << 50));
	}
}
