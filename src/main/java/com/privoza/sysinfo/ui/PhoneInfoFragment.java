/*
 * Builds a fixed two-line list of telephony details when the fragment is created. Each detail
 * becomes a map with a label under "key" and a reading under "value". A SimpleAdapter binds those
 * two entries to text1 and text2 of the platform's simple_list_item_2 layout. Phone and network
 * type codes are turned into short names before they are stored, and nothing refreshes the values
 * after onCreate.
 */
package com.privoza.sysinfo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.telephony.TelephonyManager;
import android.widget.SimpleAdapter;

import com.privoza.sysinfo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PhoneInfoFragment extends ListFragment {
	
	/**
	 * Column names handed to the SimpleAdapter; the rows below write the literals "key" and
	 * "value", so those must stay equal to these fields for the text to appear.
	 */
	String keyField = "key",
		valueField = "value";
	
	Context context = null;

	@Override 
	public final void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs in onCreate, while the fragment is attached, so getActivity() returns its activity;
		// the application context serves both the service lookup and the resource strings.
		context = getActivity().getApplicationContext();
		TelephonyManager tmm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// With no telephony service no adapter is set, so the list gets no rows.
		if (tmm != null) {
			// Rows appear in the order they are added here, MSISDN first and network type last.
			List<Map<String,String>> listValues = new ArrayList<Map<String,String>>();

			// MSISDN
			Map <String, String> map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_msisdn));
			map.put("value", tmm.getLine1Number());
			listValues.add(map);

			// IMEI
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_imei));
			map.put("value", tmm.getDeviceId());
			listValues.add(map);

			// IMEISV
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_imeisv));
			map.put("value", tmm.getDeviceSoftwareVersion());
			listValues.add(map);

			// SIM-Kart serial
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_simsn));
			map.put("value", tmm.getSimSerialNumber());
			listValues.add(map);

			// Network operator
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_networkoperatorname));
			map.put("value", tmm.getNetworkOperatorName());
			listValues.add(map);
			
			// Country
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_simcountry));
			map.put("value", tmm.getSimCountryIso());
			listValues.add(map);
			
			// Phone type
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_phonetype));
			String phoneName = "";
			// GSM, CDMA and SIP map to fixed names; PHONE_TYPE_NONE falls through to default, so
			// it shows the same localized unknown text as any unlisted code.
			switch (tmm.getPhoneType()) {
				case TelephonyManager.PHONE_TYPE_GSM     : phoneName = "GSM"; break;
				case TelephonyManager.PHONE_TYPE_CDMA    : phoneName = "CDMA"; break;
				case TelephonyManager.PHONE_TYPE_SIP    : phoneName = "SIP"; break;				
				case TelephonyManager.PHONE_TYPE_NONE:
				default                      			 : phoneName = context.getResources().getString(R.string.devinfo_phone_phonetype_unknown);
			}
			map.put("value", phoneName);
			listValues.add(map);
			
			// Network type
			map = new HashMap<String, String>();
			map.put("key", context.getResources().getString(R.string.devinfo_phone_networktype));
			String networkName = "";
			// Only the listed network codes get a name; NETWORK_TYPE_UNKNOWN and any code not
			// listed here fall through to the localized unknown text.
			switch (tmm.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_CDMA : networkName = "CDMA"; break;
				case TelephonyManager.NETWORK_TYPE_EDGE   		: networkName = "EDGE"; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0   	: networkName = "EVDO revision 0"; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A   	: networkName = "EVDO revision A"; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B   	: networkName = "EVDO revision B"; break;
				case TelephonyManager.NETWORK_TYPE_GPRS   		: networkName = "GPRS"; break;
				case TelephonyManager.NETWORK_TYPE_HSDPA   		: networkName = "HSDPA"; break;
				case TelephonyManager.NETWORK_TYPE_HSPA   		: networkName = "HSPA"; break;
				case TelephonyManager.NETWORK_TYPE_HSPAP   		: networkName = "HSPA+"; break;
				case TelephonyManager.NETWORK_TYPE_HSUPA   		: networkName = "HSUPA"; break;
				case TelephonyManager.NETWORK_TYPE_UMTS   		: networkName = "UMTS"; break;
				case TelephonyManager.NETWORK_TYPE_1xRTT     	: networkName = "1xRTT"; break;
				case TelephonyManager.NETWORK_TYPE_IDEN   		: networkName = "iDen"; break;
				case TelephonyManager.NETWORK_TYPE_EHRPD      	: networkName = "eHRPD"; break;
				case TelephonyManager.NETWORK_TYPE_LTE          : networkName = "LTE"; break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN		:
				default                      					: networkName = context.getResources().getString(R.string.devinfo_phone_networktype_unknown);
			}
			map.put("value", networkName);
			listValues.add(map);
			
			SimpleAdapter adapter = new SimpleAdapter(
									context,
									listValues,
									android.R.layout.simple_list_item_2,
									new String[] { keyField, valueField },
									new int[] { android.R.id.text1 , android.R.id.text2 });
			// Set once; the list keeps these readings until the fragment is created again.
			setListAdapter(adapter);
		}
	}

}
