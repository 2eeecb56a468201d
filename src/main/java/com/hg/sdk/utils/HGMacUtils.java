/*
 * Scans the network interfaces for one named wlan0 that has a hardware address and formats that
 * address as colon-separated uppercase hex. Any exception is logged and yields an empty string.
 */
package com.hg.sdk.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 读取 wlan0 网卡的 MAC 地址，取不到时返回 ""
 */
public class HGMacUtils {

    public static String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName()) || address == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    builder.append(String.format("%02X:", b & 0xff));
                }
                // Drops the trailing colon, so six bytes give 17 characters. An empty address
                // would throw here and end up as "".
                return builder.substring(0, builder.length() - 1);
            }
        } catch (Exception e) {
            HGLogUtils.LogE("getMac==>" + e.toString());
        }
        return "";
    }
}
