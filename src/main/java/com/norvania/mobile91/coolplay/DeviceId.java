/*
 * Builds a per-device identifier from the Wi-Fi MAC address, or from the Android ID when no usable
 * MAC is reported, and prefixes it with nine hex digits of an MD5 hash. generate must run before
 * getId, which returns null until then. The one shared instance comes from DeviceIdHolder.
 */
package com.norvania.mobile91.coolplay;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceId {

    private String deviceId;

    public static DeviceId getInstance() {
        return DeviceIdHolder.INSTANCE;
    }

    private String readMacAddress(Context context) {
        String macAddress = null;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty MAC, or the fixed placeholder address, falls back to the Android ID.
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (macAddress == null) {
            return null;
        }
        // Removes every non-alphanumeric character, so "AA:BB:CC" becomes "AABBCC".
        return macAddress.replaceAll("[^\\da-zA-Z]*", "");
    }

    public void generate(Context mContext) {
        String mac = readMacAddress(mContext);
        StringBuffer temp = new StringBuffer().append("91PlAyMaCaCcOuNt").append(mac);
        StringBuffer sbuf = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(temp.toString().getBytes());
            byte b[] = md.digest();
            StringBuffer s = new StringBuffer();
            int i;
            // Only the first five digest bytes are encoded, giving ten hex characters of which the
            // first nine are kept. A byte of -1 becomes 255 and then "ff", and 10 is padded to
            // "0a".
            for (int offset = 0; offset < 5; offset++) {
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    s.append("0");
                }
                s.append(Integer.toHexString(i));
            }
            sbuf.append(s.toString().subSequence(0, 9));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the hash part is skipped and the id is only the cleaned MAC.
        sbuf.append(mac);
        deviceId = sbuf.toString();
    }

    public String getId() {
        return deviceId;
    }

}
