/*
 * Picks the newest cached device location without requesting a fresh fix, returning null when no
 * enabled provider has one.
 */
package com.i61.module.dlsaturn.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationUtils {

    /**
     * The freshest last known location of any provider, or null without location permission.
     */
    public static Location getLocation(Context context) {
        // Fine or coarse permission is enough on its own; null comes back only when both are
        // denied.
        if (context == null
                || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and the newest fix by timestamp wins. For example,
            // a fix stamped 5000 beats one stamped 3000.
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
