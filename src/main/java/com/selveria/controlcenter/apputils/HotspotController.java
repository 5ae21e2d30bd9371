/*
 * Reads and toggles the Wi-Fi hotspot by calling WifiManager methods through reflection.
 * changeHotspotState calls isHotspotOn to choose the new state.
 */
package com.selveria.controlcenter.apputils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class HotspotController {
    public static boolean isHotspotOn(Context context){
        WifiManager wifimanager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        boolean returnSuccess = false;
        try {
            // Any failure, such as a missing method or refused access, is swallowed, so false also
            // means the state could not be read.
            final Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            returnSuccess = (Boolean) method.invoke(wifimanager);
        }
        catch (Throwable ignored) {
        }
        return returnSuccess;
    }

    public static boolean changeHotspotState(Context context){
        boolean returnSuccess = false;
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // Wi-Fi is switched off before the hotspot call.
            wifimanager.setWifiEnabled(false);
            Method method = wifimanager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // Passes a null configuration and requests the opposite of the current state;
            // returning true means only that the call did not throw.
            method.invoke(wifimanager, null, !isHotspotOn(context));
            returnSuccess = true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return returnSuccess;
    }

}
