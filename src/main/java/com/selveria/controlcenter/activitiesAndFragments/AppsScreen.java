/*
 * Gathers every launcher activity through PackageManager and wraps each one as an unchecked
 * AllAppzObject with its label and package. It sorts them by label, ignoring case, and shows them
 * in a ListView through AllAppsAdapter, together with the slot code from EXTRA_POS.
 */
package com.selveria.controlcenter.activitiesAndFragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.adapters.AllAppsAdapter;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the apps that have a launcher entry, sorted by label, to pick one for the favourite slot
 * named by the extra AllConstants.EXTRA_POS.
 */
public class AppsScreen extends AppCompatActivity {

    /**
     * Set while this screen exists, so that AllAppsAdapter can close it with its result.
     */
    public static AppsScreen activity_instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity_instance = this;
        PackageManager packageManager = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AllAppzObject> apps = new ArrayList<>();
        // There is one entry per launcher activity, so a package with two launcher activities
        // appears twice.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            apps.add(new AllAppzObject(false, info.loadLabel(packageManager).toString(),
                    info.activityInfo.packageName, 0));
        }
        Collections.sort(apps, new Comparator<AllAppzObject>() {
            @Override
            public int compare(AllAppzObject first, AllAppzObject second) {
                return first.getmAppName().compareToIgnoreCase(second.getmAppName());
            }
        });
        ListView listView = new ListView(this);
        // A missing EXTRA_POS falls back to slot code 0, the first slot.
        listView.setAdapter(new AllAppsAdapter(this, apps, getIntent().getIntExtra(AllConstants.EXTRA_POS, 0)));
        setContentView(listView);
    }

    @Override
    protected void onDestroy() {
        // Cleared here so the static field does not go on holding a finished screen.
        activity_instance = null;
        super.onDestroy();
    }
}
