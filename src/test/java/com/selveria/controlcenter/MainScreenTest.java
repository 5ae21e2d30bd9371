/*
 * Checks MainScreen's rows against the preferences and the intents they send. Each test opens a
 * fresh MainScreen with a preferences wrapper on it. click taps a view and idles the main looper
 * so posted work runs before the assertions. markServiceRunning fakes the running-service list,
 * which changes what the control and option rows do, and the other test classes use it as well.
 */
package com.selveria.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.selveria.controlcenter.activitiesAndFragments.MainScreen;
import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.backgroundService.MainBgService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainScreen activity;
    private SharedpeferenceControle prefs;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(MainScreen.class);
        prefs = new SharedpeferenceControle(activity);
    }

    /**
     * Makes AllConstants.isMyServiceRunning see MainBgService as running.
     */
    static void markServiceRunning(Context context) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, MainBgService.class);
        // setServices replaces the whole list, so after this MainBgService is the only running
        // service.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSavesWidthShowsOptionsAndStartsService() {
        // Opening the screen starts MainBgService and turns the control preference on.
        assertEquals(MainBgService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getStatusControl());
        // The saved screen width is a string and must not be the value "300".
        assertNotEquals("300", prefs.getScreenWidth());
        assertEquals(activity.getString(R.string.service_on), ((TextView) activity.findViewById(R.id.tv_main_service_txt)).getText());
        // Option images show their state by alpha, 0.3 for off and 1 for on; vibration starts off
        // and notifications on.
        assertEquals(0.3f, activity.findViewById(R.id.img_vibration).getAlpha(), 0);
        assertEquals(1f, activity.findViewById(R.id.img_noti).getAlpha(), 0);
        // A dialog is up on first start.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void controlRowStopsRunningService() {
        // With the service seen as running, the control row stops it, turns the preference off and
        // updates the label.
        markServiceRunning(activity);
        click(R.id.rl_activate_service_main);
        assertEquals(MainBgService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getStatusControl());
        assertEquals(activity.getString(R.string.service_off), ((TextView) activity.findViewById(R.id.tv_main_service_txt)).getText());
    }

    @Test
    public void optionRowsFlipTheirValueAndTellTheService() {
        // Each option row flips its own preference and its image's alpha.
        click(R.id.rl_vibration);
        assertTrue(prefs.getStatusVibration());
        assertEquals(1f, activity.findViewById(R.id.img_vibration).getAlpha(), 0);
        click(R.id.rl_touch);
        assertTrue(prefs.getStatusTouch());
        markServiceRunning(activity);
        // Clears the launch start so the next recorded one is the service update the notification
        // row sends.
        shadowOf(activity).clearStartedServices();
        click(R.id.rl_noti);
        assertFalse(prefs.getStatusShowNoti());
        assertEquals(0.3f, activity.findViewById(R.id.img_noti).getAlpha(), 0);
        Intent sent = shadowOf(activity).getNextStartedService();
        // The update carries ACCESS_SHOW_NOTI as a marker and the new value, false, under
        // PUT_SHOW_NOTI.
        assertTrue(sent.hasExtra(AllConstants.ACCESS_SHOW_NOTI));
        assertFalse(sent.getBooleanExtra(AllConstants.PUT_SHOW_NOTI, true));
    }

    @Test
    public void backgroundTypeDialogSavesIndex() {
        click(R.id.rl_bgr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_wallpaper).performClick();
        // The wallpaper choice stores 1 and closes the dialog.
        assertEquals(1, prefs.getIndexBackground());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void musicRowAndDrawerLinksAskForTheirIntents() {
        click(R.id.rl_music_control);
        // The music row asks for the notification-listener settings, where listener access for
        // MusicNotificationListener is granted.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_slide);
        click(R.id.menu_right);
        // The drawer slides only while it is drawn: step its animation by hand.
        for (int i = 0; i < 20; i++) {
            // Twenty steps of 50 ms give the drawer one second to open.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        click(R.id.linear_rate);
        // The rate link opens the store page for this app's package and shows a thank-you toast.
        assertEquals("https://play.google.com/store/apps/details?id=com.selveria.controlcenter",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Thanks for your rating and comment :)", ShadowToast.getTextOfLatestToast());
        click(R.id.linear_refer);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the app's store-page path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selveria.controlcenter"));
        click(R.id.linear_support);
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, and the
        // address is percent-encoded in its data.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:support%40mail.example?subject="));
        click(R.id.linear_more);
        // The more link searches the store by publisher.
        assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
