/*
 * Turns each battery-change broadcast into the rows shown by BatteryInfoFragment, writing straight
 * into that fragment's package-private items, adapter and key names. When resources are available,
 * each broadcast clears the list and rebuilds eight rows in a fixed order: status, health,
 * technology, charge percent, voltage, temperature, AC power and USB power. It then notifies the
 * adapter once so the list redraws.
 */
package com.privoza.sysinfo.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;

import com.privoza.sysinfo.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**  
 * @description: 接收电池状态广播
 */
final class BatteryReceiver extends BroadcastReceiver {
	/**
	 * The fragment whose items, adapter, keyName and valueName this receiver fills; it is set once
	 * at construction.
	 */
	final BatteryInfoFragment fragment;

	BatteryReceiver(BatteryInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("InlinedApi")
	public final void onReceive(Context context, Intent intent) {
		// Clearing first makes each broadcast replace the previous rows instead of appending to
		// them.
		fragment.items.clear();
		Resources resources = fragment.getActivity().getResources();
		if (resources != null) {
			// 提取Intent中的数据

			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			// A missing extra reads as -1. Only level and scale are checked below; the other
			// values are shown as read.
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			int temperature = intent.getIntExtra(
					BatteryManager.EXTRA_TEMPERATURE, -1);
			int voltage = intent
					.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
			String technology = intent
					.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			// 计算电池电量
			int percent = 0;
			// Integer division truncates: level 1 of scale 3 gives 100 / 3 = 33. If either value
			// is missing (-1) or zero, percent stays 0, which also avoids dividing by zero.
			if (level > 0 && scale > 0)
				percent = level * 100 / scale;
			// 将信息显示在 UI 中

			// 当前充电状态
			Map values = new HashMap();
			// A status that matches no case stores no value, so that row carries only its label.
			switch (status) {
			// 充电
			case BatteryManager.BATTERY_STATUS_CHARGING:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_status_charging_text)
								.toString());
				break;
			// 放电
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				values.put(
						fragment.valueName,
						resources.getText(
								R.string.battery_status_discharging_text)
								.toString());
				break;
			// 没有充电
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				values.put(fragment.valueName,
						resources.getText(
								R.string.battery_status_notcharging_text)
								.toString());
				break;
			// 充满电
			case BatteryManager.BATTERY_STATUS_FULL:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_status_full_text)
								.toString());
				break;
			// 未知状态
			case BatteryManager.BATTERY_STATUS_UNKNOWN: {
				values.put(fragment.valueName,
						resources.getText(R.string.battery_status_unknown_text)
								.toString());
				break;
			}
			}
			// The label is put after the switch, so the row has it whichever case ran, or if none
			// did.
			values.put(fragment.keyName,
					resources.getText(R.string.battery_status_text).toString());
			fragment.items.add(values);
			// 电池健康度
			values = new HashMap();
			// Health works like status: an unmatched value, including a missing extra (-1), leaves
			// the row without a value.
			switch (health) {
			// 良好
			case BatteryManager.BATTERY_HEALTH_GOOD:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_health_good_text)
								.toString());
				break;
			// 过热
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_health_overheat_text)
								.toString());
				break;
			// 没电
			case BatteryManager.BATTERY_HEALTH_DEAD:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_health_dead_text)
								.toString());
				break;
			// 过电压
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				values.put(fragment.valueName,
						resources.getText(
								R.string.battery_health_overvoltage_text)
								.toString());
				break;
			// 未知错误
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_health_failure_text)
								.toString());
				break;
			// 未知
			case BatteryManager.BATTERY_HEALTH_UNKNOWN: {
				values.put(fragment.valueName,
						resources.getText(R.string.battery_health_unknown_text)
								.toString());
				break;
			}
			// 低温
			case BatteryManager.BATTERY_HEALTH_COLD:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_health_cold_text)
								.toString());
				break;
			}
			values.put(fragment.keyName,
					resources.getText(R.string.battery_health_text).toString());
			fragment.items.add(values);

			// 技术指标

			DecimalFormat df = new DecimalFormat("#.##");
			values = new HashMap();
			values.put(fragment.keyName,
					resources.getText(R.string.battery_technology_text)
							.toString());
			// Technology is the raw string extra. If the extra is absent the value is null, and
			// the row shows only its label.
			values.put(fragment.valueName, technology);
			fragment.items.add(values);

			// 当前电量
			values = new HashMap();
			values.put(fragment.keyName,
					resources.getText(R.string.battery_capacity_text)
							.toString());
			values.put(fragment.valueName, String.valueOf(percent) + "%");
			fragment.items.add(values);

			// 当前电压
			values = new HashMap();
			values.put(fragment.keyName,
					resources.getText(R.string.battery_voltage_text).toString());
			// Voltage is the raw integer from the broadcast followed by the unit text from
			// resources, with no scaling.
			values.put(
					fragment.valueName,
					String.valueOf(voltage)
							+ resources.getText(R.string.battery_voltage_unit)
									.toString());
			fragment.items.add(values);

			// 当前温度
			values = new HashMap();
			values.put(
					fragment.keyName,
					resources.getText(R.string.battery_temperature_text)
							.toString());

			// Temperature arrives in tenths of a degree Celsius. For 305, 305 / 10.0 = 30.5°C and
			// 9 × 30.5 / 5 + 32 = 86.9°F. The "#.##" format keeps at most two decimals for
			// Fahrenheit, while Celsius uses plain double text.
			values.put(fragment.valueName, temperature / 10.0 + "°C ("
					+ df.format((9.0 * (temperature / 10.0)) / 5.0 + 32.0)
					+ "°F)");
			fragment.items.add(values);

			// 使用交流电
			values = new HashMap();
			// Only AC counts as online here; USB, any other plug type or a missing extra (-1)
			// shows offline. The USB row below mirrors this, so at most one of the two rows reads
			// online.
			switch (plugged) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_online_text)
								.toString());
				break;
			default:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_offline_text)
								.toString());
			}
			values.put(fragment.keyName,
					resources.getText(R.string.battery_acpower_text).toString());
			fragment.items.add(values);

			// 使用USB充电
			values = new HashMap();
			switch (plugged) {
			case BatteryManager.BATTERY_PLUGGED_USB:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_online_text)
								.toString());
				break;
			default:
				values.put(fragment.valueName,
						resources.getText(R.string.battery_offline_text)
								.toString());
			}
			values.put(fragment.keyName,
					resources.getText(R.string.battery_usbpower_text)
							.toString());
			fragment.items.add(values);
			// A single notification after all eight rows are added redraws the list once.
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
