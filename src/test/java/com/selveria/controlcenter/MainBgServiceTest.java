/*
 * Drives MainBgService through its overlay windows, receivers and notification. Before each test
 * MainScreen is opened, which sends the service a start command. That intent builds and starts one
 * service controller, and later commands go to the same instance. windows picks the service's
 * RelativeLayout windows out of the shadow window manager: the bar first and, once opened, the
 * panel second. Preferences are changed through the same wrapper the service reads, and a new
 * start command then makes it rebuild.
 */
package com.selveria.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.session.MediaSession;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveria.controlcenter.activitiesAndFragments.MainScreen;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.apputils.allcustomviews.VGControl;
import com.selveria.controlcenter.apputils.allcustomviews.VGControlDown;
import com.selveria.controlcenter.apputils.allcustomviews.VGControlLeft;
import com.selveria.controlcenter.backgroundService.MainBgService;
import com.selveria.controlcenter.backgroundService.MusicNotificationListener;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainBgServiceTest {

    private Application app;
    private ShadowApplication shadowApp;
    private SharedpeferenceControle prefs;
    /**
     * Holds the one service instance; startCommand and destroy on it act on the running service.
     */
    private ServiceController<MainBgService> service;

    @Before
    public void startFromMainScreen() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        prefs = new SharedpeferenceControle(app);
        Robolectric.setupActivity(MainScreen.class);
        // Start ids count up: 1 here, and 2 for every later command in these tests.
        service = Robolectric.buildService(MainBgService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1);
    }

    /**
     * The service's windows: the bar, then the panel. The activities' windows are left out.
     */
    private static List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> windows = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            // Filtering by RelativeLayout keeps the bar and panel and drops activity windows; the
            // list keeps the order in which the views were added.
            if (view instanceof RelativeLayout) {
                windows.add(view);
            }
        }
        return windows;
    }

    /**
     * Hands the next start command that the app sent to the service.
     */
    private void deliverStartCommand() {
        // withIntent sets the intent the next command carries; the intent is taken off the
        // shadow's queue, so each call consumes one recorded start.
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 2);
    }

    private void touch(View view, int action, float x, float y) {
        // Down time 0 and meta state 0; only the action and position matter to the bar.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tap(View bar) {
        // A down and an up at one point, with no move between, counts as a tap.
        touch(bar, MotionEvent.ACTION_DOWN, 10, 5);
        touch(bar, MotionEvent.ACTION_UP, 10, 5);
    }

    @Test
    public void barFollowsSettingsAndLeavesWithService() {
        // With no settings changed, the bar sits on the bottom edge.
        View bar = windows().get(0);
        assertTrue(bar instanceof VGControlDown);
        View line = ((ViewGroup) bar).getChildAt(0);
        // The coloured line inside the bar is 150 px long by default.
        assertEquals(150, line.getLayoutParams().width);
        // With default colour settings the line is filled with exactly this HSV colour and alpha.
        assertEquals(Color.HSVToColor(127, new float[]{72, 1, 1}), ((ColorDrawable) line.getBackground()).getColor());
        // Masking keeps only the vertical gravity, ignoring any horizontal bits.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) bar.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        prefs.setIndexPosition(0);
        prefs.setSizeView(300);
        // A new start command rebuilds the bar from the changed preferences; a count of one shows
        // the old bar was removed, not kept.
        service.startCommand(0, 2);
        assertEquals(1, windows().size());
        bar = windows().get(0);
        assertTrue(bar instanceof VGControlLeft);
        // On a side edge the length goes to the height instead of the width.
        assertEquals(300, ((ViewGroup) bar).getChildAt(0).getLayoutParams().height);
        assertEquals(Gravity.LEFT, ((WindowManager.LayoutParams) bar.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        service.destroy();
        // Destroying the service removes every service window and unregisters the screen-off
        // receiver.
        assertTrue(windows().isEmpty());
        assertTrue(shadowApp.getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    @Test
    public void notificationRowTurnsNotificationOffAndOn() {
        // A foreground notification is shown by default.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        MainScreen main = Robolectric.setupActivity(MainScreen.class);
        MainScreenTest.markServiceRunning(app);
        // Marking the service running lets the row's click send a start command, and clearing
        // drops the setup's start so deliverStartCommand hands over the row's intent.
        shadowApp.clearStartedServices();
        main.findViewById(R.id.rl_noti).performClick();
        deliverStartCommand();
        // The first click turns notifications off and the service leaves the foreground; the
        // second click brings it back.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        main.findViewById(R.id.rl_noti).performClick();
        deliverStartCommand();
        assertFalse(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void screenOffHidesBarScreenOnAndBootShowIt() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling runs the receiver, which sends a start command that must then be handed to the
        // service before the bar is removed.
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartCommand();
        assertTrue(windows().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartCommand();
        assertEquals(1, windows().size());

        // With the control switched on, boot starts the service with CHECK_SERVICE set; with it
        // off, no start is recorded.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowApp.getNextStartedService().getBooleanExtra("CHECK_SERVICE", false));
        prefs.setStatusControl(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void swipeOpensPanelWhoseFavouriteLaunches() {
        FavouritesTest.installApp(app, "org.example.alpha", "Alpha");
        FavouritesTest.installApp(app, "org.example.beta", "Beta");
        // Alpha and Beta go into the favourite slots that FavouritesTest fills as slots 1 and 5.
        prefs.setItemAppDataMore2(new AllAppzObject(false, "Alpha", "org.example.alpha", 0));
        prefs.setItemAppDataMore22(new AllAppzObject(false, "Beta", "org.example.beta", 0));
        // Background type 2 with custom index 3 makes the panel draw that picture as a bitmap,
        // which is checked by its corner pixel below.
        prefs.setIndexBackground(2);
        prefs.setIndexBackgroundCustom(3);
        prefs.setSongName("Song");
        prefs.setSingerName("Singer");
        prefs.setStatusVibration(true);
        // Restarts so the service reads the new preferences.
        service.startCommand(0, 2);

        View bar = windows().get(0);
        touch(bar, MotionEvent.ACTION_DOWN, 10, 5);
        // A drag from y 5 up to y -100, with no up event, is enough to open the panel.
        touch(bar, MotionEvent.ACTION_MOVE, 10, -100);
        assertEquals(2, windows().size());
        // Vibration is on, so opening the panel vibrates.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        VGControl panel = (VGControl) windows().get(1);
        assertEquals(0xFFC62828, ((BitmapDrawable) panel.getBackground()).getBitmap().getPixel(0, 0));
        // The card's children in order are the first favourites row, the second row, the toggles,
        // the song title and the singer.
        ViewGroup card = (ViewGroup) panel.getChildAt(0);
        ViewGroup firstRow = (ViewGroup) card.getChildAt(0);
        ViewGroup toggles = (ViewGroup) card.getChildAt(2);
        assertEquals("Hotspot", ((TextView) toggles.getChildAt(0)).getText().toString());
        // The hotspot toggle is dimmed to 0.3, the alpha MainScreen uses for an option that is
        // off.
        assertEquals(0.3f, toggles.getChildAt(0).getAlpha(), 0);
        assertEquals("Location", ((TextView) toggles.getChildAt(1)).getText().toString());
        assertEquals("Song", ((TextView) card.getChildAt(3)).getText().toString());
        assertEquals("Singer", ((TextView) card.getChildAt(4)).getText().toString());
        // Slot 0 is empty and takes no clicks, while the second row's second slot, holding Beta,
        // does.
        assertFalse(firstRow.getChildAt(0).hasOnClickListeners());
        assertTrue(((ViewGroup) card.getChildAt(1)).getChildAt(1).hasOnClickListeners());

        // Tapping Alpha launches its package and closes the panel.
        firstRow.getChildAt(1).performClick();
        Intent launched = shadowApp.getNextStartedActivity();
        assertEquals("org.example.alpha", launched.getComponent().getPackageName());
        assertEquals(1, windows().size());

        // With touch on, a plain tap on the bar opens the panel too.
        prefs.setStatusTouch(true);
        tap(bar);
        assertEquals(2, windows().size());
        ((ViewGroup) ((ViewGroup) ((ViewGroup) windows().get(1)).getChildAt(0)).getChildAt(2)).getChildAt(1).performClick();
        // The location toggle opens the location settings screen and closes the panel.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowApp.getNextStartedActivity().getAction());
        assertEquals(1, windows().size());
        tap(bar);
        // A click on the panel window itself closes it.
        windows().get(1).performClick();
        assertEquals(1, windows().size());
    }

    @Test
    public void listenerSavesPlayingSong() {
        // A media-style notification with a session token, whose title is the song and whose text
        // is the singer.
        Notification notification = new Notification.Builder(app, "music")
                .setContentTitle("Song")
                .setContentText("Singer")
                .setStyle(new Notification.MediaStyle().setMediaSession(new MediaSession(app, "player").getSessionToken()))
                .build();
        MusicNotificationListener listener = Robolectric.setupService(MusicNotificationListener.class);
        // The listener is called directly; the uid and user mark the post as coming from this
        // process.
        listener.onNotificationPosted(new StatusBarNotification("org.example.player", "org.example.player", 1, null,
                Process.myUid(), 0, 0, notification, Process.myUserHandle(), 0));
        // The title and text are saved as the song and singer that the panel shows.
        assertEquals("Song", prefs.getSongName());
        assertEquals("Singer", prefs.getSingerName());
    }
}
