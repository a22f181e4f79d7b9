/*
 * Singleton that gets the device location from GPS, or from the network provider when GPS is off,
 * and broadcasts each fix as an app-only intent. The first getInstance call creates it, reads the
 * last known location and registers for updates. restartLocation repeats that registration and
 * stopUpdates removes it. getLastLocation returns only the fix read at registration; later updates
 * are broadcast but not stored. The static getAddress turns a location into a locality name.
 */
package com.zalbenia.android.jscf.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.zalbenia.android.jscf.utils.log.DebugLog;

import java.util.List;
import java.util.Locale;

public class LocationHelper {
    /**
     * The context from the first getInstance call is kept for the singleton's lifetime and used
     * for permission checks and broadcasts.
     */
    private Context context;
    private LocationManager locationManager;
    private Location lastLocation;
    private String
            provider;
    @SuppressLint("StaticFieldLeak")
    private static volatile LocationHelper instance = null;


    /**
     * Only onLocationChanged does real work: it broadcasts non-null fixes but does not update
     * lastLocation.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            DebugLog.logVerbose("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            DebugLog.logVerbose("onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            DebugLog.logVerbose("onProviderDisabled");
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                broadcastLocation(location);
                DebugLog.logVerbose("位置有变化");
            }

        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        requestLocationUpdates(true);
    }

    /**
     * Stores the fix that getLastLocation returns, then broadcasts it.
     */
    private void updateLocation(Location location) {
        this.lastLocation = location;
        if (location != null) {
            String address = "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
            broadcastLocation(location);
        }
    }

    /**
     * Acts on the instance created by getInstance and runs provider selection and registration
     * again.
     */
    public static void restartLocation() {
        instance.requestLocationUpdates(true);
    }

    /**
     * 通过广播传播定位信息
     *
     * @param location
     */
    private void broadcastLocation(Location location) {
        // The intent carries the action "com.zalbenia.android.jscf.location" and the coordinates
        // as decimal strings. It is limited to this app's package, so only its own receivers get
        // it.
        Intent intent = new Intent();
        intent.putExtra("latitude", location.getLatitude() + "");
        intent.putExtra("longitude", location.getLongitude() + "");
        intent.setAction("com.zalbenia.android.jscf.location");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public static LocationHelper getInstance(Context context) {
        // Double-checked locking on the volatile field. The outer check skips the lock once the
        // instance exists; the inner check stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Steps: stop if the flag is false, pick GPS or network or stop, stop without fine or coarse
     * permission, broadcast any last known fix, then register the listener.
     */
    private void requestLocationUpdates(boolean registerLocationListener) {
        if (!registerLocationListener) {
            return;
        }
        // getProviders(true) lists only enabled providers, so GPS is chosen only when it is
        // switched on.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            updateLocation(location);
        }
        // A minimum time of 0 ms and a minimum distance of 50 m: updates are limited by distance
        // moved only, not by time.
        locationManager.requestLocationUpdates(provider, 0, 50, locationListener);
    }

    public static String getAddress(Context context, Location location) {
        String cityName = null;
        List<Address> addList = null;
        try {
            if (location != null) {
                Geocoder ge = new Geocoder(context, Locale.getDefault());
                // Requests at most one address. The loop keeps the locality of the last address in
                // the list. The result stays null if the location is null, the list is empty, or
                // the geocoder throws, in which case the exception is logged.
                addList = ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                String s = "获取地址信息：" + addList.toString();
                for (int i = 0; i < addList.size(); i++) {
                    cityName = addList.get(i).getLocality();
                    cityName = addList.get(i).getLocality();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cityName;
    }

    public void stopUpdates() {
        // Removes the listener registered in requestLocationUpdates; the singleton stays alive,
        // and restartLocation can register again.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
