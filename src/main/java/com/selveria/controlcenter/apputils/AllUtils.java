package com.selveria.controlcenter.apputils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.selveria.controlcenter.R;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;

public class AllUtils {

    /**
     * The display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts dp to pixels by the display density, rounded to the nearest pixel.
     */
    public static int dp2px(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The icon of the app's package, or ic_non for an empty slot or an app no longer installed.
     */
    public static Drawable getAppIcon(Context context, AllAppzObject app) {
        if (!AllConstants.NON_APP.equals(app.getmPacketName())) {
            try {
                return context.getPackageManager().getApplicationIcon(app.getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return context.getResources().getDrawable(R.drawable.ic_non);
    }
}
