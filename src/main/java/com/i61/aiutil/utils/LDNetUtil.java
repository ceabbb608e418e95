/*
 * Static helpers that gather facts for a network diagnosis log. They read each fact straight from
 * a system service or the JVM on every call and cache nothing, so successive calls can disagree
 * when the network changes. The Wi-Fi helpers share dhcp(), and intToIp turns its packed addresses
 * into dotted text. Most helpers answer "" when a fact is unavailable, so callers can log the
 * result directly.
 */
package com.i61.aiutil.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Network facts for the network diagnosis log: connectivity, type, local ip, gateway, dns, carrier.
 */
public class LDNetUtil {

    /** {"remoteInet": InetAddress[] or null, "useTime": lookup time in ms as a String}. */
    public static Map<String, Object> getDomainIp(String domain) {
        Map<String, Object> map = new HashMap<>();
        // Timing starts before the lookup, so useTime covers the whole DNS resolution.
        long start = System.currentTimeMillis();
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(domain);
        } catch (Exception e) {
            // Any resolution failure leaves remoteInet null rather than throwing.
            addresses = null;
        }
        // The time is recorded even when the lookup failed, so a slow failure still shows how long
        // it took.
        map.put("useTime", String.valueOf(System.currentTimeMillis() - start));
        map.put("remoteInet", addresses);
        return map;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // True only if there is an active network and it reports itself connected.
        return info != null && info.isConnected();
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" or "NONE". */
    public static String getNetWorkType(Context context) {
        // Locale.ROOT keeps the uppercasing independent of the device language, so a locale such
        // as Turkish cannot change the letter "i" in the result.
        return com.i61.aiutil.AIUtil.getNetworkType(context).toUpperCase(java.util.Locale.ROOT);
    }

    /** The system property net.dns1 / net.dns2 ("" when unreadable). */
    public static String getLocalDns(String dns) {
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class);
            // The argument is a key suffix: passing "dns1" reads the property "net.dns1".
            Object value = get.invoke(null, "net." + dns);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            // Throwable rather than Exception, so reflection errors such as a missing class or
            // method also give "".
            return "";
        }
    }

    public static String getLocalIpByWifi(Context context) {
        DhcpInfo dhcp = dhcp(context);
        // dhcp.ipAddress is a packed int that intToIp turns into dotted text.
        return dhcp == null ? "" : intToIp(dhcp.ipAddress);
    }

    public static String pingGateWayInWifi(Context context) {
        DhcpInfo dhcp = dhcp(context);
        return dhcp == null ? null : intToIp(dhcp.gateway);
    }

    /** The two DNS servers of the Wi-Fi's DHCP lease. */
    public static String[] pingDNSInWifi(Context context) {
        DhcpInfo dhcp = dhcp(context);
        if (dhcp == null) {
            return new String[]{"", ""};
        }
        return new String[]{intToIp(dhcp.dns1), intToIp(dhcp.dns2)};
    }

    /** The first non-loopback IPv4 address of any interface. */
    public static String getLocalIpBy3G() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // interfaces is checked for null before looping, so that case gives "" instead of a
            // NullPointerException.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Skips loopback and IPv6 addresses and returns the first IPv4 address found,
                    // in whatever order the system lists interfaces; that may be a Wi-Fi address,
                    // not only a cellular one.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The SIM operator's name ("" without a SIM). */
    public static String getMobileOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager or an empty operator name both become "".
        String name = tm == null ? null : tm.getSimOperatorName();
        return TextUtils.isEmpty(name) ? "" : name;
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressLint("WifiManagerLeak")
    private static DhcpInfo dhcp(Context context) {
        // Getting WifiManager from the application context keeps it from holding on to an
        // Activity, which is the leak the suppressed lint check warns about.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getDhcpInfo();
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }
}
