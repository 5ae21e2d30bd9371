/*
 * Reacts to screen-off, screen-on and boot-completed broadcasts by starting MainBgService, but
 * only while getStatusControl() returns true. The service gets a CHECK_SERVICE extra that is false
 * for screen-off and true for the other two actions.
 */
package com.selveria.controlcenter.broadcast;

import static android.content.ContentValues.TAG;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.backgroundService.MainBgService;

public class MainBgServiceBroadcaste extends BroadcastReceiver {
    private SharedpeferenceControle mSharedpeferenceControle;


    @Override
    public void onReceive(Context context, Intent intent) {

        mSharedpeferenceControle = new SharedpeferenceControle(context);

        try{

            // A null action throws here, and the catch below only logs it.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                showService(intent, context, false);

            }else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                showService(intent, context, true);

            }else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

                showService(intent, context, true);

            }

        }catch (Exception e){
            Log.i(TAG,e.toString());
        }




    }

    private void showService(Intent mIntent,Context mContext,boolean servicecheck){

        // When this returns false, nothing is started.
        if(mSharedpeferenceControle.getStatusControl()){

            // The received broadcast intent is retargeted rather than copied, so the service still
            // sees the original action.
            mIntent.setClass(mContext, MainBgService.class);
            mIntent.putExtra("CHECK_SERVICE",servicecheck);
            mContext.startService(mIntent);
        }

    }


}
