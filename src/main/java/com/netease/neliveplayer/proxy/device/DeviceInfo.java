/*
 * Reads device identity, location, network and operator details from Android system services,
 * creating each manager on first use and keeping it in a field. getDeviceId prefers the telephony
 * device id and otherwise falls back to a random numeric id cached in deviceId.txt at the external
 * storage root. getLastLocation returns a last known fix at once. When there is none, it registers
 * locationListener and schedules one delayed re-read, and both of those store their result in the
 * public location field rather than returning it. hasLocationPermission gates both location paths.
 */
package com.netease.neliveplayer.proxy.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.netease.neliveplayer.util.log.NeLogger;
import com.netease.neliveplayer.util.thread.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public final class DeviceInfo {
    /**
     * Created by getLastLocation and reused by the listener and the delayed re-read, so it stays
     * null until that method has passed its permission check.
     */
    public LocationManager locationManager;
    /**
     * Latest fix from any path: set directly when a last known location exists, or later by the
     * listener or the delayed re-read.
     */
    public Location location;
    private Context context;
    private File storageDir;
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;
    private String deviceIdPath;

    public DeviceInfo(Context context) {
        this.context = context;
        // Captured once here; loadDeviceId builds its file path from it.
        this.storageDir = Environment.getExternalStorageDirectory();
    }

    /**
     * Returns a value from 0 to bound - 1, since nextInt(bound) never reaches bound;
     * Random.nextInt throws IllegalArgumentException when bound is zero or negative.
     */
    public static int randomInt(int bound) {
        Random random = new Random();
        return random.nextInt(bound) % (bound + 1);
    }

    // Reads the cached device id from external storage, or generates and stores a new random one.
    private String loadDeviceId() {
        // The literal text "null" marks a missing file so that the check below generates a new id;
        // a file whose content is that same text is treated the same way.
        String nullText = "null";
        this.deviceIdPath = (this.storageDir + "/deviceId.txt");
        String storedId;
        try {
            File deviceIdFile = new File(this.deviceIdPath);
            if (deviceIdFile.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(deviceIdFile)) {
                    // The buffer is sized by available() and filled with a single read call.
                    byte[] fileBuffer = new byte[fileInputStream.available()];
                    fileInputStream.read(fileBuffer);
                    storedId = new String(fileBuffer, "GB2312");
                }
            } else
                storedId = nullText;
        } catch (IOException readException) {
            readException.printStackTrace();
            storedId = null;
        }
        if (!nullText.equals(storedId)) {
            return storedId;
        }
        // The id is four random numbers joined without padding, so its length varies: for example
        // 42, 7, 1234 and 5 give "42712345", and any id has 4 to 15 digits.
        int i = randomInt(9999);
        int j = randomInt(9999);
        int k = randomInt(9999);
        int m = randomInt(999);
        String generatedId = Integer.toString(i) + Integer.toString(j) + Integer.toString(k) + Integer.toString(m);
        // A failed write is only printed; the new id is still returned, but a later call finds no
        // file and generates a different one.
        try {
            File outputFile = new File(this.deviceIdPath);
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                fileOutputStream.write(generatedId.getBytes());
            }
        } catch (IOException writeException) {
            writeException.printStackTrace();
        }
        return generatedId;
    }

    /**
     * Cached after the first lookup; getOperatorName and getDeviceId still guard against a null
     * manager.
     */
    private TelephonyManager getTelephonyManager() {
        if (this.telephonyManager == null)
            this.telephonyManager = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
        return this.telephonyManager;
    }

    public final Location getLastLocation() {
        // context is checked first because hasLocationPermission dereferences it.
        if(this.context == null || !hasLocationPermission()) {
            return null;
        }
        if (this.locationManager == null) {
            this.locationManager = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE));
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Only enabled providers qualify, so no provider may match; any error from the calls that
        // use provider is caught by the Throwable handler below.
        final String provider = this.locationManager.getBestProvider(criteria, true);

        Location location = null;
        try {
            location = this.locationManager.getLastKnownLocation(provider);
            if (location == null) {
                Thread.currentThread();
                Looper.getMainLooper().getThread();
                // Updates arriving at most every 1000 ms or 1 metre go to locationListener, which
                // keeps the first fix and unregisters itself.
                this.locationManager.requestLocationUpdates(provider, 1000L, 1.0F, this.locationListener);
                // retry reading the last known location once updates had a chance to arrive
                TaskExecutor.getInstance().getHandler("Default").postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Permission is checked again because it may have been revoked during
                            // the one-second delay.
                            if (!DeviceInfo.this.hasLocationPermission()) {
                                return;
                            }
                            // The result lands in the field only; the caller of getLastLocation
                            // has already received null on this path.
                            DeviceInfo.this.location = DeviceInfo.this.locationManager.getLastKnownLocation(provider);
                        } catch (Throwable ignored) {
                            NeLogger.error("NEDeviceInfo", "AndroidDeviceUtil get gps error");
                        }
                    }
                }, 1000L);
            } else {
                this.location = location;
            }
        } catch (Throwable ignored) {
            NeLogger.error("NEDeviceInfo", "AndroidDeviceUtil get gps error");
        }
        // Returns the immediate last known fix or null; on the update path callers must read the
        // location field later.
        return location;
    }

    public final boolean hasLocationPermission() {
        int permissionStateFine = this.context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid());
        int permissionStateCoarse = this.context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid());
        // Both fine and coarse location must be granted; either one alone yields false.
        return permissionStateFine == PackageManager.PERMISSION_GRANTED && permissionStateCoarse == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean isFastNetwork() {
        // Stays true when the network-type lookup throws, since the empty catch leaves it
        // untouched.
        boolean gpon = true;
        try {
            int networkType = getTelephonyManager().getNetworkType();
            // The listed type codes count as fast and break out with true; every other code sets
            // false.
            switch (networkType) {
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                    break;
                default:
                    gpon = false;
            }
        } catch (Exception e) {
        }
        return gpon;
    }

    public final String getOperatorName() {
        // Result values: the text "null" for no manager, an empty or null subscriber id, or a
        // caught exception; a display name for the recognized prefixes; Java null for any other
        // prefix.
        String operatorName = "null";
        if (getTelephonyManager() != null)
            try {
                // The prefix checks are negated, so "46000" or "46002" reach the outer else,
                // "46001" the first inner branch, and "46003" or "46011" the inner else.
                String operatorId = getTelephonyManager().getSubscriberId();
                if ((operatorId == null) || (operatorId.equals(""))) {
                    operatorName = "null";
                } else if ((!operatorId.startsWith("46000")) && (!operatorId.startsWith("46002"))) {
                    if (operatorId.startsWith("46001")) {
                        operatorName = "中国联通";
                    } else if ((!operatorId.startsWith("46003")) && (!operatorId.startsWith("46011")))
                        operatorName = null;
                    else
                        operatorName = "中国电信";
                } else
                    operatorName = "中国移动";
            } catch (Exception e) {
                NeLogger.error("NEDeviceInfo", "getOperators error");
            }
        return operatorName;
    }

    public final String getDeviceId() {
        if (getTelephonyManager() != null) {
            try {
                String deviceId = getTelephonyManager().getDeviceId();
                // An id starting with "0000" is rejected like a missing one, so for example an
                // all-zero value falls back to the stored random id.
                if (deviceId != null && !deviceId.startsWith("0000")) {
                    return deviceId;
                }
                return this.loadDeviceId();
            } catch (Exception e) {
                return this.loadDeviceId();
            }
        } else {
            return this.loadDeviceId();
        }
    }

    /**
     * Created on first call and cached for later callers.
     */
    public final ConnectivityManager getConnectivityManager() {
        if (this.connectivityManager == null) {
            this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return this.connectivityManager;
    }

    /**
     * Keeps only the first fix per registration: it stores it in location and unregisters itself,
     * so further updates need another getLastLocation call.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public final void onLocationChanged(Location newLocation) {
            double latitude = newLocation.getLatitude();
            double longitude = newLocation.getLongitude();
            DeviceInfo.this.location = newLocation;
            try {
                // Any failure while unregistering is ignored so the stored fix and the log line
                // below are still kept.
                DeviceInfo.this.locationManager.removeUpdates(this);
            } catch (Throwable ignored) {
            }

            NeLogger.info("NEDeviceInfo", "AndroidDeviceUtillatitude: " + latitude + " longitude: " + longitude);
        }

        @Override
        public final void onProviderDisabled(String provider) {
            NeLogger.info("NEDeviceInfo", "AndroidDeviceUtil onProviderDisabled");
        }

        @Override
        public final void onProviderEnabled(String provider) {
            NeLogger.info("NEDeviceInfo", "AndroidDeviceUtil onProviderEnabled");
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            NeLogger.info("NEDeviceInfo", "AndroidDeviceUtil onStatusChanged");
        }
    };
}
