/*
 * Reads a cached location once, in the constructor, and never asks for fresh updates. GPS is tried
 * first and the network provider only if GPS gave nothing. Callers check canGetLocation before
 * reading coordinates, and can call showSettingsAlert to send the user to the system location
 * settings.
 */
package com.landalin.aricilik;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Gives the last known location fix, from GPS or else from the network.
 */
public class GpsTracker {

    private final Context mContext;
    /**
     * Null when neither provider is enabled, when neither has a cached fix, or when the location
     * permission is missing.
     */
    private Location location;

    public GpsTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // The null check makes GPS win: once it yields a fix, the network provider is
                // skipped.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // Without the location permission there is no fix.
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Gives 0 without a fix. That is a valid coordinate, so call canGetLocation first.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Offers the location settings when no fix is available.
     */
    public void showSettingsAlert() {
        // mContext must be an activity context for the dialog to attach to a window. The cancel
        // button only dismisses.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.gps_ayarlari)
                .setMessage(R.string.gps_kapali)
                .setPositiveButton(R.string.ayarlar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.iptal, null)
                .show();
    }
}
