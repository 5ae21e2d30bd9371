/*
 * Checks the favourite-app slots screen against apps registered on the shadow package manager.
 * pick taps a slot, builds the AppsScreen picker from the start-for-result request and taps a row
 * by its label. It then hands a RESULT_OK back to the slot screen so it redraws. slot and row find
 * their views by position in the layout. Eight slots start empty, picks land in preferences and on
 * the slots, the picker marks the current choice, and choosing the NON_APP_TEXT row empties a
 * slot.
 */
package com.selveria.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selveria.controlcenter.activitiesAndFragments.AppsScreen;
import com.selveria.controlcenter.activitiesAndFragments.MainScreen;
import com.selveria.controlcenter.activitiesAndFragments.PickAppScreen;
import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Installs an app with a launcher entry.
     */
    static void installApp(Context context, String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // addActivityIfNotPresent returns the activity's info, and a non-localized label gives the
        // app its name without a string resource.
        packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        // MAIN with LAUNCHER is the filter a launcher query matches, so the app shows up in the
        // picker's list.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, launcher);
        // A solid drawable gives the app an icon to load.
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }

    private static RadioButton row(AppsScreen apps, String name) {
        ListView list = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
        // Only rows the ListView has laid out are its children, so a label scrolled off screen is
        // not found and ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            RadioButton button = list.getChildAt(i).findViewById(R.id.cb_item);
            // contentEquals compares against whatever CharSequence the button holds, styled or
            // not.
            if (name.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Taps slot number index, then the row named name in the picker that opens, and hands the
     * picker's result back. Returns the picker.
     */
    private static AppsScreen pick(PickAppScreen slots, int index, String name) {
        slot(slots, index).performClick();
        ShadowActivity.IntentForResult request = shadowOf(slots).getNextStartedActivityForResult();
        AppsScreen apps = Robolectric.buildActivity(AppsScreen.class, request.intent).setup().get();
        // With a null name the picker is only opened, so its checked row can be read.
        if (name != null) {
            row(apps, name).performClick();
            assertTrue(apps.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(apps).getResultCode());
            // The result carries an empty Intent, so the slot labels checked afterwards must come
            // from what the picker saved.
            shadowOf(slots).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        }
        return apps;
    }

    private static TextView slot(PickAppScreen slots, int index) {
        // The content frame's first child is the slot screen's root layout, and its child at the
        // given index is that slot's TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) slots.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void slotsSaveShowAndEmptyTheirApps() {
        MainScreen main = Robolectric.setupActivity(MainScreen.class);
        installApp(main, "org.example.alpha", "Alpha");
        installApp(main, "org.example.beta", "Beta");
        main.findViewById(R.id.rl_favo).performClick();
        PickAppScreen slots = Robolectric.buildActivity(PickAppScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 8; i++) {
            assertEquals(AllConstants.NON_APP_TEXT, slot(slots, i).getText().toString());
        }

        pick(slots, 1, "Alpha");
        pick(slots, 5, "Beta");
        SharedpeferenceControle prefs = new SharedpeferenceControle(main);
        // Slot 1 is stored through getItemAppDataMore2 and slot 5 through getItemAppDataMore22;
        // the other slots are not checked here.
        assertEquals("org.example.alpha", prefs.getItemAppDataMore2().getmPacketName());
        assertEquals("org.example.beta", prefs.getItemAppDataMore22().getmPacketName());
        assertEquals("Alpha", slot(slots, 1).getText().toString());
        assertEquals("Beta", slot(slots, 5).getText().toString());

        // The picker opened for slot 1 shows Alpha, the current choice, as checked.
        assertTrue(row(pick(slots, 1, null), "Alpha").isChecked());
        // The NON_APP_TEXT entry is a row in the list like any app, and picking it clears the
        // slot.
        pick(slots, 1, AllConstants.NON_APP_TEXT);
        assertEquals(AllConstants.NON_APP_TEXT, slot(slots, 1).getText().toString());
    }
}
