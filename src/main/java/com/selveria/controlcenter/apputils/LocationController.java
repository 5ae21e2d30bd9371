/*
 * Wraps the system LocationManager to report whether GPS is on and to open the location settings
 * screen.
 */
package com.selveria.controlcenter.apputils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationController {

    private Context mContext;
    private LocationManager locationManager;

    public LocationController(Context context) {
        mContext = context;
        locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);

    }

    public void gotoLocationSetting() {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is required when the stored Context is not an Activity; otherwise startActivity
        // throws.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(myIntent);
    }

    /**
     * Returns 1 when the GPS provider is enabled and 0 otherwise; other providers, such as
     * network, are not checked.
     */
    public int isLocation() {
        int isChange;
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isChange = 0;
        } else {
            isChange = 1;
        }
        return isChange;
    }
}
