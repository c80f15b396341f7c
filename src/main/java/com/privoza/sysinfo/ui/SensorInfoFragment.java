/*
 * Lists every sensor the SensorManager reports, one two-line row each. The sensor's name is the
 * title, and a multi-line block of vendor, type, version, resolution, maximum range and power is
 * the detail. Each block is built by string concatenation from localized labels, with the type
 * code mapped to a localized name. The adapter is set once in onCreate, so the list does not
 * change afterwards.
 */
package com.privoza.sysinfo.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import com.privoza.sysinfo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SensorInfoFragment extends ListFragment   {
	
	String keyField = "key",
				 valueField = "value";
	
	Context context = null;
	
	@Override 
	public final void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		SensorManager smm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// No sensor service means no adapter is set and no rows appear.
		if (smm != null) {
			List<Map<String,String>> listValues = new ArrayList<Map<String,String>>();
			// TYPE_ALL asks for every sensor of any type; an empty list gives an adapter with no
			// rows.
			List<Sensor> list = smm.getSensorList(Sensor.TYPE_ALL);
			for (int i=0; i < list.size(); i++) {
				String sensorName = list.get(i).getName();
				Map <String, String> map = new HashMap<String, String>();
				// The name is the row title; two sensors with the same name still get separate
				// rows, as each has its own map.
				map.put(keyField, sensorName);
				
				// Each detail line has the form label, " : ", value, and ends in a newline except
				// the last one, the power line.
				String stringInfo = "";
				String sensorVendor = (list.get(i).getVendor());
				stringInfo = stringInfo + context.getResources().getString(R.string.sensorinfo_vendor) + " : " + sensorVendor + "\n";
				
				int sensorType = list.get(i).getType();
				stringInfo = stringInfo + context.getResources().getString(R.string.sensorinfo_type) + " : ";
				// Each listed type code picks its own localized name; any code not listed here
				// shows the unknown text.
				switch (sensorType) {
					case Sensor.TYPE_ACCELEROMETER : 
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_accelerometer);
						break;
					case Sensor.TYPE_AMBIENT_TEMPERATURE :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_ambient_temperature);
						break;
					case Sensor.TYPE_LIGHT :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_light);
						break;
					case Sensor.TYPE_MAGNETIC_FIELD :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_magneticfield);
						break;
					case Sensor.TYPE_ORIENTATION :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_orientation);
						break;
					case Sensor.TYPE_PRESSURE :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_pressure);
						break;
					case Sensor.TYPE_PROXIMITY :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_proximity);
						break;
					case Sensor.TYPE_RELATIVE_HUMIDITY :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_relative_humidity);
						break;
					case Sensor.TYPE_GYROSCOPE :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_gyroscope);
						break;
					case Sensor.TYPE_GRAVITY :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_gravity);
						break;
					case Sensor.TYPE_LINEAR_ACCELERATION :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_linear_acceleration);
						break;
					case Sensor.TYPE_ROTATION_VECTOR :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_rotation_vector);
						break;
					case Sensor.TYPE_TEMPERATURE :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_temperature);
						break;
					case Sensor.TYPE_SIGNIFICANT_MOTION :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_significant_motion_trigger);
						break;
					case Sensor.TYPE_GAME_ROTATION_VECTOR :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_uncalibrated_rotation_vector);
						break;
					case Sensor.TYPE_GYROSCOPE_UNCALIBRATED :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_uncalibrated_gyroscope);
						break;
					case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED :
						stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_uncalibrated_magnetic_field);
						break;
						default : 
							stringInfo = stringInfo + context.getResources().getString(R.string.sensor_type_unknown);
							break;
				}
				// Ends the type line, which the switch leaves open so that each case appends only
				// the name.
				stringInfo+="\n";
				
				int sensorVersion = list.get(i).getVersion();
				// String.valueOf prints numbers in their plain Java form: version 1 gives "1",
				// resolution 0.5f gives "0.5" and range 1000f gives "1000.0", with no unit added.
				stringInfo = stringInfo + context.getResources().getString(R.string.sensorinfo_version) + " : " + String.valueOf(sensorVersion) + "\n";
				
				float sensorResolution = list.get(i).getResolution();
				stringInfo = stringInfo + context.getResources().getString(R.string.sensorinfo_resolution) + " : " + String.valueOf(sensorResolution) + "\n";
				
				float sensorMaxRange = list.get(i).getMaximumRange();
				stringInfo = stringInfo + context.getResources().getString(R.string.sensorinfo_range) + " : " + String.valueOf(sensorMaxRange) + "\n";
				
				float sensorPower = list.get(i).getPower();
				// Power alone goes through a localized format string, which gets the float as its
				// one argument, so its precision and unit come from the resource; no newline
				// follows, as this is the block's last line.
				stringInfo = stringInfo + context.getResources().getString(R.string.sensorinfo_power) + " : " + String.format(context.getResources().getString(R.string.sensorinfo_powervalue), sensorPower);
				
				map.put(valueField, stringInfo);
				// Rows keep the order of the sensor list.
				listValues.add(map);
				
			}
			// keyField feeds text1 and valueField feeds text2, so the name shows above the detail
			// block.
			SimpleAdapter adapter = new SimpleAdapter(
								context,
								listValues,
								android.R.layout.simple_list_item_2,
								new String[] { keyField, valueField },
								new int[] { android.R.id.text1 , android.R.id.text2 });
			setListAdapter(adapter);
		}
	}
}
