/*
 * Builds a device identifier by joining the Wi-Fi MAC address, with its colons removed, to either
 * the IMEI or the fixed word "simulator" when the device looks like an emulator. The MAC is read
 * first from the sysfs wlan0 address file through a shell process, then from WifiManager, and kept
 * in the static deviceId field so that later calls skip both lookups once one has succeeded.
 * Emulator detection compares the lower-cased model and IMEI against static lists filled in the
 * static initializer. Each getter logs its result through ToastUtils.logMessage.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Locale;

public class DeviceInfo
{
	public static final String TAG = DeviceInfo.class.getSimpleName();

	/**
	 * Raw MAC address with colons, cached across calls; while it is null every call retries both
	 * lookups, and a non-null value set from outside bypasses them.
	 */
	public static String deviceId = null;

	/**
	 * Only the tested value is lower-cased before the contains check, so entries in these lists
	 * must themselves be lower case to match.
	 */
	private  static ArrayList<String> emulatorModels = new ArrayList<String>();
	private  static ArrayList<String> emulatorImeis = new ArrayList<String>();

	static
	{
		emulatorModels.add("sdk");
		emulatorModels.add("google_sdk");
		emulatorModels.add("sdk_google");

		emulatorImeis.add("000000000000000");
	}

	public static String getDeviceUniqueId(Context context)
	{
		// Lookup order is the shell read first, then the WifiManager API as fallback.
		if (deviceId == null)
			deviceId = getMacAddressByCommand();

		if (deviceId == null)
			deviceId = getMacAddressByApi(context);

		String mac;
		if (deviceId != null)
		{
			// For example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; with no MAC at all the
			// identifier starts empty.
			mac = deviceId.replaceAll(":", "");
		}
		else
		{
			mac = "";
		}

		// May be null without telephony or permission, and StringBuffer.append then adds the text
		// "null".
		String imei = getImei(context);

		StringBuffer buffer = new StringBuffer();
		buffer.append(mac);
		// isEmulator reads the IMEI a second time rather than reusing the value above.
		if (!isEmulator(context))
		{
			buffer.append(imei);
		}
		else
		{
			buffer.append("simulator");
		}
		return buffer.toString();
	}

	public static boolean isEmulator(Context context)
	{
		String tmpImei = getImei(context);
		String tmpModel = getModel();

		boolean isImeiDefault = false;
		boolean isModelDefault = false;
		boolean isMacAddressDefault = false;
		if (tmpModel != null)
		{
			isModelDefault = emulatorModels.contains(tmpModel.toLowerCase(Locale.US));
		}

		if (tmpImei != null)
		{
			isImeiDefault = emulatorImeis.contains(tmpImei.toLowerCase(Locale.US));
		}

		ToastUtils.logMessage(TAG, "isImeiDefault:" + isImeiDefault + " , isModelDefault:" + isModelDefault + " , isMacAddressDefault:" + isMacAddressDefault);
		// Non-short-circuit OR; all three flags are already computed, so the result is the same as
		// with ||.
		return isImeiDefault | isModelDefault | isMacAddressDefault;
	}

	public static String getImei(Context context)
	{
		String ret = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
		{
			// Without the phone-state permission getDeviceId throws SecurityException, which
			// leaves ret null.
			try { ret = tm.getDeviceId(); } catch (SecurityException e) { }
		}
		ToastUtils.logMessage(TAG, "getIMEI:" + ret);
		return ret;
	}

	public static String getModel()
	{
		String model = android.os.Build.MODEL;
		ToastUtils.logMessage(TAG, "getModel:" + model);
		return model;
	}

	public static String getManufacturer()
	{
		String manufacturer = android.os.Build.MANUFACTURER;
		ToastUtils.logMessage(TAG, "getManufacturer:" + manufacturer);
		return manufacturer;
	}

	public static String getMacAddressByCommand()
	{
		String mac = null;
		String line = "";
		try
		{
			// Reads the wlan0 address through a child process; only standard output is consumed.
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());

			LineNumberReader input = new LineNumberReader(ir);
			// Stops at the first line, trimmed of its newline; if the process prints nothing
			// readLine returns null and mac stays null.
			while (line != null)
			{
				line = input.readLine();
				if (line != null)
				{
					mac = line.trim();
					break;
				}
			}
		}
		catch (IOException e)
		{
			// On failure mac stays null, so getDeviceUniqueId falls through to the API lookup.
			e.printStackTrace();
		}
		ToastUtils.logMessage(TAG, "getMacAddressByCommand:" + mac);
		return mac;
	}

	public static String getMacAddressByApi(Context context)
	{
		String mac = null;
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wm != null)
		{
			try
			{
				// Any exception, such as a null connection info, is swallowed and leaves mac null.
				mac = wm.getConnectionInfo().getMacAddress();
			}
			catch (Exception e)
			{
			}
			if (null == mac)
			{
				ToastUtils.logMessage(TAG, "getMacAddressByAPI:WIFI not init,need to switch on WIFI");
				// Temporarily switch WIFI on to read the MAC address, then restore its state
				int state = wm.getWifiState();
				// ENABLING counts as on, so Wi-Fi is only switched when it is fully off or
				// disabling.
				boolean stateOn = (state == WifiManager.WIFI_STATE_ENABLED) || (state == WifiManager.WIFI_STATE_ENABLING);
				if (!stateOn)
					wm.setWifiEnabled(true);
				try
				{
					if (null == mac)
					{
						mac = wm.getConnectionInfo().getMacAddress();
					}
				}
				catch (Exception e)
				{
				}
				finally
				{

					// Runs even if the read throws, and turns Wi-Fi off only when this method was
					// the one that turned it on.
					if (!stateOn)
						wm.setWifiEnabled(false);
				}
			}
			else
			{
				ToastUtils.logMessage(TAG, "getMacAddressByAPI:no need to switch on WIFI");
			}
		}
		ToastUtils.logMessage(TAG, "getMacAddressByAPI:" + mac);
		return mac;
	}

}
