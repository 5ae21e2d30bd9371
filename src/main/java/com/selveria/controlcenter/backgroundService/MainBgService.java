/*
 * Runs the control centre as a service that owns two overlay windows: a coloured bar at the left,
 * bottom or right edge, and a full-screen panel with the favourite apps, hotspot and location
 * toggles and the last song seen. Each start command removes both windows and, unless
 * CHECK_SERVICE is false, draws the bar again from SharedpeferenceControle. A swipe away from the
 * edge, or a tap when enabled, opens the panel; a tap outside its card, or a launch, closes it.
 */
package com.selveria.controlcenter.backgroundService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveria.controlcenter.R;
import com.selveria.controlcenter.activitiesAndFragments.BgPics;
import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.AllUtils;
import com.selveria.controlcenter.apputils.HotspotController;
import com.selveria.controlcenter.apputils.LocationController;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.apputils.allcustomviews.VGControl;
import com.selveria.controlcenter.apputils.allcustomviews.VGControlDown;
import com.selveria.controlcenter.apputils.allcustomviews.VGControlLeft;
import com.selveria.controlcenter.blur.BlurBehind;
import com.selveria.controlcenter.broadcast.MainBgServiceBroadcaste;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;

/**
 * The control centre: a bar at a screen edge, in an overlay window, that opens a panel of shortcuts
 * over the whole screen. Its look and behaviour come from the settings that the screens save.
 */
public class MainBgService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "control_center";
    /**
     * Thickness across the edge; the bar's length is the stored size in pixels.
     */
    private static final int BAR_THICKNESS_DP = 12;
    /**
     * How far a swipe must go away from the bar's edge to open the panel.
     */
    private static final int SWIPE_DP = 24;
    private static final int VIBRATION_MS = 40;

    private SharedpeferenceControle sharedpeferenceControle;
    private WindowManager windowManager;
    private MainBgServiceBroadcaste screenReceiver;
    private RelativeLayout bar;
    /**
     * Set while the panel window is shown; openPanel and closePanel test it to add or remove that
     * window only once.
     */
    private VGControl panel;
    /**
     * 0 left, 1 bottom, 2 right, as read when the bar was last drawn.
     */
    private int barPosition;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, and whether that gesture has already opened
     * the panel.
     */
    private float downX, downY;
    private boolean swiped;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives no interface; the service is driven only by start intents.
        return null;
    }

    /**
     * Screen on and off reach only a receiver registered at run time, so it is registered here. The
     * bar is put on screen by onStartCommand, which follows every start.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sharedpeferenceControle = new SharedpeferenceControle(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenReceiver = new MainBgServiceBroadcaste();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
        // Shows the notification whenever the setting is on, including when the system recreates
        // the service after START_STICKY.
        if (sharedpeferenceControle.getStatusShowNoti()) {
            showNotification(true);
        }
    }

    /**
     * ACCESS_SHOW_NOTI shows or removes the notification as PUT_SHOW_NOTI says. CHECK_SERVICE false
     * takes the bar and panel off the screen; any other start draws the bar anew from the settings.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(AllConstants.ACCESS_SHOW_NOTI)) {
            // A missing PUT_SHOW_NOTI counts as showing it.
            showNotification(intent.getBooleanExtra(AllConstants.PUT_SHOW_NOTI, true));
        }
        // Both windows are removed first, so repeated starts replace the bar rather than stacking
        // new windows on it.
        closePanel();
        removeBar();
        // START_STICKY makes the system restart the service with a null intent, which draws the
        // bar.
        if (intent == null || intent.getBooleanExtra(AllConstants.CHECK_SERVICE, true)) {
            showBar();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Both overlay windows and the foreground notification are taken down with the service.
        unregisterReceiver(screenReceiver);
        closePanel();
        removeBar();
        showNotification(false);
        super.onDestroy();
    }

    private void showNotification(boolean show) {
        if (!show) {
            // stopForeground(true) also removes the notification, while the service keeps running.
            stopForeground(true);
            return;
        }
        // From Android O a notification needs a channel; creating the same id again makes no
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.switch_on)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.service_on))
                .build());
    }

    private WindowManager.LayoutParams overlayParams(int width, int height) {
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O; older systems
        // take TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the window underneath, and TRANSLUCENT lets the
        // area around the views show through.
        return new WindowManager.LayoutParams(width, height, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * The bar is getSizeView() pixels long, with the hue of getTemperature() and the opacity of
     * getIntensity(), both 0-100.
     */
    private void showBar() {
        // Saved so awayFromEdge measures a swipe against the side this bar was drawn on.
        barPosition = sharedpeferenceControle.getIndexPosition();
        int length = sharedpeferenceControle.getSizeView();
        int thickness = AllUtils.dp2px(BAR_THICKNESS_DP, this);
        View line = new View(this);
        // Temperature 0-100 becomes a hue of 0-360 degrees at full saturation and value, and
        // intensity 0-100 becomes an alpha of 0-255. For example, 40 and 80 give hue 144 and alpha
        // 204.
        line.setBackgroundColor(Color.HSVToColor(sharedpeferenceControle.getIntensity() * 255 / 100,
                new float[]{sharedpeferenceControle.getTemperature() * 3.6f, 1, 1}));
        WindowManager.LayoutParams params = overlayParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only 1 gives a horizontal bar at the bottom centre. 0 puts the bar on the left and any
        // other value on the right, both vertical and centred.
        if (barPosition == 1) {
            bar = new VGControlDown(this);
            bar.addView(line, new RelativeLayout.LayoutParams(length, thickness));
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            bar = new VGControlLeft(this);
            bar.addView(line, new RelativeLayout.LayoutParams(thickness, length));
            params.gravity = (barPosition == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        }
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are screen-based, so they stay comparable while the
                        // finger moves beyond the small bar window.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        swiped = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Opens once per gesture as soon as the finger is more than SWIPE_DP away
                        // from the edge, measured from where it went down. At density 3 that is 72
                        // px, so a left bar dragged from x 5 to x 80 opens.
                        if (!swiped && awayFromEdge(event) > AllUtils.dp2px(SWIPE_DP, MainBgService.this)) {
                            swiped = true;
                            openPanel();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap with no swipe opens the panel only when the touch setting is on.
                        if (!swiped && sharedpeferenceControle.getStatusTouch()) {
                            openPanel();
                        }
                        break;
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
                return true;
            }
        });
        windowManager.addView(bar, params);
    }

    /**
     * Distance moved away from the bar's edge: rightward for left, leftward for right, and upward
     * for bottom and any other position. It is negative when the finger moves toward the edge.
     */
    private float awayFromEdge(MotionEvent event) {
        if (barPosition == 0) {
            return event.getRawX() - downX;
        } else if (barPosition == 2) {
            return downX - event.getRawX();
        }
        return downY - event.getRawY();
    }

    private void removeBar() {
        if (bar != null) {
            // removeView fails for a view that is not attached, so the field is checked and then
            // cleared so each bar is removed once.
            windowManager.removeView(bar);
            bar = null;
        }
    }

    private void openPanel() {
        if (panel != null) {
            return;
        }
        if (sharedpeferenceControle.getStatusVibration()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATION_MS);
        }
        panel = new VGControl(this);
        panel.setBackground(panelBackground());
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePanel();
            }
        });
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        // Clickable, so taps on the card's empty space stop here and do not reach the panel's
        // close listener.
        card.setBackgroundColor(0xCC212121);
        card.setClickable(true);
        int padding = AllUtils.dp2px(16, this);
        card.setPadding(padding, padding, padding, padding);
        AllAppzObject[] apps = sharedpeferenceControle.getItemApps();
        LinearLayout row = null;
        for (int i = 0; i < apps.length; i++) {
            // A new row starts every four icons, so eight items give two rows of four; row is
            // always set at i = 0 before it is used.
            if (i % 4 == 0) {
                row = new LinearLayout(this);
                card.addView(row);
            }
            row.addView(favouriteIcon(apps[i]));
        }
        LinearLayout toggles = new LinearLayout(this);
        card.addView(toggles);
        TextView tv_hotspot = addText(toggles, "Hotspot");
        // Full opacity marks on and 0.3 marks off; the state is read again after each toggle.
        tv_hotspot.setAlpha(HotspotController.isHotspotOn(this) ? 1 : 0.3f);
        tv_hotspot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotspotController.changeHotspotState(MainBgService.this);
                view.setAlpha(HotspotController.isHotspotOn(MainBgService.this) ? 1 : 0.3f);
            }
        });
        final LocationController locationController = new LocationController(this);
        TextView tv_location = addText(toggles, "Location");
        tv_location.setAlpha(locationController.isLocation() == 1 ? 1 : 0.3f);
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location is not toggled here: the settings page is opened and the panel is
                // closed so that page is not covered.
                locationController.gotoLocationSetting();
                closePanel();
            }
        });
        // Song and singer are the last ones MusicNotificationListener saved from a media
        // notification.
        addText(card, sharedpeferenceControle.getSongName());
        addText(card, sharedpeferenceControle.getSingerName());
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        panel.addView(card, cardParams);
        // Full-screen, so taps anywhere outside the card close the panel.
        windowManager.addView(panel, overlayParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void closePanel() {
        if (panel != null) {
            windowManager.removeView(panel);
            panel = null;
        }
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView textView = new TextView(this);
        int padding = AllUtils.dp2px(8, this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setText(text);
        parent.addView(textView);
        return textView;
    }

    /**
     * An empty slot shows ic_non and does nothing; a stored app launches and closes the panel.
     */
    private ImageView favouriteIcon(final AllAppzObject app) {
        ImageView icon = new ImageView(this);
        int size = AllUtils.dp2px(48, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Margins are a sixth of the icon, for example 24 px around a 144 px icon at density 3.
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        icon.setLayoutParams(params);
        icon.setImageDrawable(AllUtils.getAppIcon(this, app));
        if (!AllConstants.NON_APP.equals(app.getmPacketName())) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Null when the package has no launch activity; the panel closes either way.
                    Intent launch = getPackageManager().getLaunchIntentForPackage(app.getmPacketName());
                    if (launch != null) {
                        // Starting from a service, which has no task of its own, needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launch);
                    }
                    closePanel();
                }
            });
        }
        return icon;
    }

    /**
     * 0 transparent, 1 the wallpaper, 2 BgPics's picture at getIndexBackgroundCustom(), 3 the
     * wallpaper blurred. Without a wallpaper, the first picture.
     */
    private Drawable panelBackground() {
        int index = sharedpeferenceControle.getIndexBackground();
        if (index == 0) {
            return new ColorDrawable(Color.TRANSPARENT);
        } else if (index == 2) {
            return getResources().getDrawable(BgPics.PICTURES[sharedpeferenceControle.getIndexBackgroundCustom()]);
        }
        Drawable wallpaper = null;
        try {
            wallpaper = WallpaperManager.getInstance(this).getDrawable();
        } catch (RuntimeException e) {
            // Reading the wallpaper needs a storage permission on newer systems.
            e.printStackTrace();
        }
        if (wallpaper == null) {
            return getResources().getDrawable(BgPics.PICTURES[0]);
        } else if (index != 3) {
            return wallpaper;
        }
        // Intrinsic sizes can be -1 for drawables without one, so each side is at least 1 px. The
        // wallpaper is drawn at full size, and BlurBehind.blur shrinks it by 4 before blurring.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, wallpaper.getIntrinsicWidth()),
                Math.max(1, wallpaper.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        wallpaper.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        wallpaper.draw(new Canvas(picture));
        return new BitmapDrawable(getResources(), BlurBehind.blur(picture));
    }
}
