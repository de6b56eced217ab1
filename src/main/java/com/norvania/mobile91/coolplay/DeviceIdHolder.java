/*
 * Holds the single DeviceId that DeviceId.getInstance returns, created when this class loads.
 */
package com.norvania.mobile91.coolplay;

public class DeviceIdHolder {
    public static final DeviceId INSTANCE = new DeviceId();
}
