/*
 * Main settings screen of the control-center app: it shows and toggles a background service and
 * several saved feature flags, and opens the other screens, dialogs and outside apps from its
 * click handlers. onCreate loads the layout, creates the preference wrapper, records the screen
 * width if the stored value is still "300", then binds views (initView) before syncing them with
 * stored state (initData). initData needs the views that initView looks up, so that order must
 * hold. Every row click is routed through the single onClick switch. The one preference wrapper
 * backs every flag, and the background index written by the picker dialogs is read back by
 * showSortDialog.
 */
package com.selveria.controlcenter.activitiesAndFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selveria.controlcenter.R;
import com.selveria.controlcenter.apputils.AllConstants;
import com.selveria.controlcenter.apputils.SharedpeferenceControle;
import com.selveria.controlcenter.backgroundService.MainBgService;
import com.selveria.controlcenter.blur.BlurBehind;
import com.selveria.controlcenter.blur.OnBlurCompleteListener;

/**
 * One instance serves as the click and checked-change listener for every registered view, so each
 * handler dispatches on the view id.
 */
public class MainScreen extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ImageView im_menu;
    private RelativeLayout rl_favo, rl_color, rl_pos, rl_bgr, rl_music_control, rl_touch, rl_main_background_choose,
            rl_vibration, rl_noti, rl_size, rl_main_service;
    private ImageView sw_main, im_noti, im_touch, im_vibration;
    private LinearLayout ll_invite, ll_more, ll_rate, ll_support;
    /**
     * Created in onCreate before any view code runs; every handler reads and writes feature flags
     * through this single wrapper.
     */
    private SharedpeferenceControle sharedpeferenceControle;
    /**
     * Holds whichever popup was built last by show_PopUpOptions or createDAlertDialogDefault; the
     * dialogs' click listeners read this field when clicked, not when built.
     */
    private Dialog customDialog;

    private DrawerLayout drawer = null;
    /**
     * Static, so the measured width is cached once per process and shared by every instance; 0
     * means not yet measured.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_main);
        sharedpeferenceControle = new SharedpeferenceControle(this);
        // The measured width replaces the stored one only while it still equals the string "300";
        // any other stored value is kept as is.
        if (sharedpeferenceControle.getScreenWidth().equalsIgnoreCase("300")) {
            sharedpeferenceControle.setScreenWidth(String.valueOf(getScreenWidth(MainScreen.this)));
        }
        initView();
        initData();
    }


    /**
     * Measures the default display once and caches the pixel width in the static field. Later
     * calls return the cached number whatever context is passed, so a width taken in portrait
     * stays in use after rotation.
     */
    public int getScreenWidth(Context c) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // A flag that is off dims its icon to 30% opacity and a flag that is on shows it at full
        // opacity; the same rule is applied again in onClick when the rows toggle.
        if (!sharedpeferenceControle.getStatusVibration()) {
            im_vibration.setAlpha(0.3f);
        } else {
            im_vibration.setAlpha(1f);
        }
        if (!sharedpeferenceControle.getStatusTouch()) {
            im_touch.setAlpha(0.3f);
        } else {
            im_touch.setAlpha(1f);
        }
        if (!sharedpeferenceControle.getStatusShowNoti()) {
            im_noti.setAlpha(0.3f);
        } else {
            im_noti.setAlpha(1f);
        }
        // If the service is already running only the switch and label are updated; otherwise
        // checkControlService(true) stores the flag as on, may prompt for notification access and
        // starts the service, so opening this screen turns the service on.
        if (AllConstants.isMyServiceRunning(this, MainBgService.class)) {
            sw_main.setImageResource(R.mipmap.switch_on);
            ((TextView) findViewById(R.id.tv_main_service_txt)).setText(getResources().getString(R.string.service_on));
        } else {
            checkControlService(true);
        }
    }

    private void initView() {
        rl_main_service = findViewById(R.id.rl_activate_service_main);
        rl_main_background_choose = findViewById(R.id.rl_choose_bg);
        sw_main = findViewById(R.id.main_switch);
        im_menu = findViewById(R.id.menu_right);
        im_noti = findViewById(R.id.img_noti);
        im_touch = findViewById(R.id.img_touch);
        im_vibration = findViewById(R.id.img_vibration);


        ll_invite = findViewById(R.id.linear_refer);
        ll_rate = findViewById(R.id.linear_rate);
        ll_more = findViewById(R.id.linear_more);
        ll_support = findViewById(R.id.linear_support);
        rl_favo = findViewById(R.id.rl_favo);
        rl_size = findViewById(R.id.rl_size);
        rl_color = findViewById(R.id.rl_color);
        rl_pos = findViewById(R.id.rl_pos);
        rl_music_control = findViewById(R.id.rl_music_control);
        rl_bgr = findViewById(R.id.rl_bgr);
        rl_vibration = findViewById(R.id.rl_vibration);
        rl_touch = findViewById(R.id.rl_touch);
        rl_noti = findViewById(R.id.rl_noti);
        // Every view must be looked up here before initData or any click handler touches it.
        drawer = findViewById(R.id.drawer_layout_slide);

        // handle click
        ll_support.setOnClickListener(this);
        ll_rate.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        rl_size.setOnClickListener(this);
        rl_color.setOnClickListener(this);
        rl_pos.setOnClickListener(this);
        rl_music_control.setOnClickListener(this);
        rl_bgr.setOnClickListener(this);
        rl_vibration.setOnClickListener(this);
        rl_touch.setOnClickListener(this);
        rl_noti.setOnClickListener(this);
        rl_favo.setOnClickListener(this);
        rl_main_background_choose.setOnClickListener(this);
        rl_main_service.setOnClickListener(this);

        // The menu icon has its own listener rather than a case in onClick; it opens the left
        // drawer when closed and closes it when open.
        im_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
    }

    /**
     * Stores the new state of a switch by its id; for the notification switch it also forwards the
     * value to the service, but only when the service is running, so a stopped service picks up
     * the stored value by other means.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.sw_noti:
                sharedpeferenceControle.setStatusShowNoti(b);
                if (AllConstants.isMyServiceRunning(this, MainBgService.class)) {
                    Intent intent = new Intent(this, MainBgService.class);
                    intent.putExtra("PUT_SHOW_NOTI", b);
                    intent.putExtra("ACCESS_SHOW_NOTI", "ACCESS_SHOW_NOTI");
                    startService(intent);
                }
                break;
            case R.id.sw_touch:
                sharedpeferenceControle.setStatusTouch(b);
                break;
            case R.id.sw_vibration:
                sharedpeferenceControle.setStatusVibration(b);
                break;
        }
    }

    /**
     * Stores the requested state first, then updates the switch image and label, then acts on the
     * service: true may show the notification-access prompt and starts the service only if it is
     * not already running, false stops it.
     */
    private void checkControlService(boolean b) {
        sharedpeferenceControle.setStatusControl(b);
        if (b) {
            sw_main.setImageResource(R.mipmap.switch_on);
            ((TextView) findViewById(R.id.tv_main_service_txt)).setText(getResources().getString(R.string.service_on));
        } else {
            sw_main.setImageResource(R.mipmap.switch_off);
            ((TextView) findViewById(R.id.tv_main_service_txt)).setText(getResources().getString(R.string.service_off));
        }
        if (b) {
            // The prompt does not block, so the service starts in the same call even if the user
            // later declines access.
            if (!checkNotificationAccessPermission()) {
                showDialog();
            }
            if (!AllConstants.isMyServiceRunning(this, MainBgService.class)) {
                startService(new Intent(this, MainBgService.class));
            }
        } else {
            stopService(new Intent(this, MainBgService.class));
        }
    }

    private boolean checkNotificationAccessPermission() {
        // The secure setting lists enabled notification listeners as one string and is null when
        // there are none; the null test must come first. The check is a substring match on the
        // package name.
        return Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners") != null && Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
    }

    private void showDialog() {
        // Yes opens the system notification listener settings in a new task; No just dismisses,
        // leaving the service running without that access.
        new AlertDialog.Builder(this)
                .setTitle("Notification Listener Service")
                .setMessage("For the app to work appropriately you need to enable the Notification Listener Service. Enable it now?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_bg:
                startActivity(new Intent(MainScreen.this, BgPics.class));
                break;
            case R.id.rl_bgr:
                createDAlertDialogDefault(this);
                break;
            case R.id.rl_color:
                // Blurs first and opens the shared settings screen only from the completion
                // callback, without a transition animation; the "from" extra picks which section
                // it opens, here "c".
                BlurBehind.getInstance()
                        .execute(this, new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                Intent intent = new Intent(MainScreen.this, AllSettings.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("from", "c");
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.rl_favo:
                startActivity(new Intent(this, PickAppScreen.class));
                break;
            case R.id.rl_music_control:
                // Goes straight to the notification listener settings with no check of the current
                // access state.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_noti:
                // enabled is declared in this case but the touch and vibration cases below also use
                // it, because all cases of a switch share one scope. Each case assigns it before
                // reading it, so moving or removing this declaration breaks those cases.
                boolean enabled = !sharedpeferenceControle.getStatusShowNoti();
                // The flip is saved before the icon is updated, so the stored value and the icon
                // always agree after a tap.
                sharedpeferenceControle.setStatusShowNoti(enabled);
                if (!enabled) {
                    im_noti.setAlpha(0.3f);
                } else {
                    im_noti.setAlpha(1f);
                }
                // The running service is told the new value through two extras: the boolean itself
                // and a string key that marks the intent as carrying this setting.
                if (AllConstants.isMyServiceRunning(this, MainBgService.class)) {
                    Intent serviceIntent = new Intent(this, MainBgService.class);
                    serviceIntent.putExtra("PUT_SHOW_NOTI", enabled);
                    serviceIntent.putExtra("ACCESS_SHOW_NOTI", "ACCESS_SHOW_NOTI");
                    startService(serviceIntent);
                }
                break;
            case R.id.rl_pos:
                // Same blur-then-open flow as the color row, with "from" set to "p".
                BlurBehind.getInstance()
                        .execute(this, new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                Intent intent = new Intent(MainScreen.this, AllSettings.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("from", "p");
                                startActivity(intent);

                            }
                        });
                break;
            case R.id.rl_size:
                // Same blur-then-open flow, with "from" set to "s".
                BlurBehind.getInstance()
                        .execute(this, new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                Intent intent = new Intent(MainScreen.this, AllSettings.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("from", "s");
                                startActivity(intent);

                            }
                        });
                break;
            case R.id.rl_touch:
                // Reuses the enabled variable declared in the notification case; the flag is
                // flipped, saved and reflected in the icon alpha just as there.
                enabled = !sharedpeferenceControle.getStatusTouch();
                sharedpeferenceControle.setStatusTouch(enabled);
                if (!enabled) {
                    im_touch.setAlpha(0.3f);
                } else {
                    im_touch.setAlpha(1f);
                }
                break;
            case R.id.rl_vibration:
                enabled = !sharedpeferenceControle.getStatusVibration();
                sharedpeferenceControle.setStatusVibration(enabled);
                if (!enabled) {
                    im_vibration.setAlpha(0.3f);
                } else {
                    im_vibration.setAlpha(1f);
                }
                break;

            case R.id.rl_activate_service_main:
                // The toggle is decided by whether the service is actually running, not by the
                // stored flag, so a service that stopped on its own is started again by one tap.
                checkControlService(!AllConstants.isMyServiceRunning(this, MainBgService.class));
                break;
            case R.id.linear_rate:
                // The thank-you toast is shown right after the store page is launched, without
                // waiting for any result from it.
                Intent intent_rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent_rate);
                Toast.makeText(this, "Thanks for your rating and comment :)", Toast.LENGTH_SHORT).show();
                break;
            case R.id.linear_refer:
                // Plain-text share sheet carrying the app name as title and a promotional message
                // ending in the store link; popupClicks case 1 builds the same intent.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey i found an app in playstore, which shows iphone X control panel in android phone with very useful shorcuts like wifi,bluetooth,camera,etc.I have been using it in a while try it \n" + Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.linear_support:
                support();
                break;
            case R.id.linear_more:
                more();
                break;
        }

    }

    private void more() {
        // Opens a market search for the publisher's apps; this needs an app that handles the
        // market scheme.
        Intent more = new Intent(Intent.ACTION_VIEW);
        more.setData(Uri.parse("market://search?q=pub:" + "ExamplePublisher"));
        startActivity(more);
    }

    /**
     * Builds a radio-button background picker and pre-checks the button matching the stored index:
     * 0 transparent, 1 wallpaper, 2 default, 3 blur. An index outside 0 to 3 leaves nothing
     * checked.
     */
    private void showSortDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_bg);
        RadioButton rd_trans, rd_wallpaper, rd_default, rd_blur;
        rd_trans = dialog.findViewById(R.id.rd_trans);
        rd_wallpaper = dialog.findViewById(R.id.rd_wallpaper);
        rd_default = dialog.findViewById(R.id.rd_default);
        rd_blur = dialog.findViewById(R.id.rd_blur);
        switch (sharedpeferenceControle.getIndexBackground()) {
            case 0:
                rd_trans.setChecked(true);
                break;
            case 1:
                rd_wallpaper.setChecked(true);
                break;
            case 2:
                rd_default.setChecked(true);
                break;
            case 3:
                rd_blur.setChecked(true);
                break;
        }
        ((RadioGroup) dialog.findViewById(R.id.rg_bgr)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Saving uses the same 0 to 3 mapping as above and dismisses at once, so one tap
                // both saves and closes.
                switch (i) {
                    case R.id.rd_trans:
                        sharedpeferenceControle.setIndexBackground(0);
                        break;
                    case R.id.rd_wallpaper:
                        sharedpeferenceControle.setIndexBackground(1);
                        break;
                    case R.id.rd_default:
                        sharedpeferenceControle.setIndexBackground(2);
                        break;
                    case R.id.rd_blur:
                        sharedpeferenceControle.setIndexBackground(3);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds a borderless popup anchored to the top-right corner, 65 pixels down, with the usual
     * background dimming turned off. Its three items pass 0, 1 and 2 to popupClicksDelayDecision;
     * any exception while building is swallowed and no popup appears.
     */
    private void show_PopUpOptions() {
        try {
            Rect displayRectangle = new Rect();
            Window window = getWindow();

            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            customDialog = new Dialog(this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            customDialog.setCancelable(true);
            Window window1 = customDialog.getWindow();
            WindowManager.LayoutParams wlp = window1.getAttributes();
            // The gravity and offset are applied to the dialog window's attributes before the
            // content is set, which is how the popup ends up near the right-hand menu icon.
            wlp.gravity = Gravity.TOP | Gravity.RIGHT;
            wlp.y = 65;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window1.setAttributes(wlp);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.right_menu, null);

            LinearLayout layout = view.findViewById(R.id.layout);
            LinearLayout.LayoutParams parm1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 20-pixel right margin keeps the menu from touching the screen edge.
            parm1.setMargins(0, 0,
                    20, 0);
            layout.setLayoutParams(parm1);
            TextView txt_edit_feedback = view
                    .findViewById(R.id.item_edit_business_logo);
            TextView txt_edit_share = view.findViewById(R.id.item_edit_cover_photo);
            TextView txt_edit_rate = view.findViewById(R.id.item_edit_business_name);


            txt_edit_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDecision(0);

                }
            });


            txt_edit_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDecision(1);

                }
            });
            txt_edit_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDecision(2);

                }
            });
            customDialog.setContentView(view);
            customDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the index to popupClicks right away, with no delay.
     */
    private void popupClicksDelayDecision(int i) {
        popupClicks(i);

    }

    /**
     * Maps 0 to the support email, 1 to the share sheet and 2 to the store page plus toast; any
     * other index does nothing. Case 2 is last, so its missing break has no effect.
     */
    private void popupClicks(int index) {
        switch (index) {
            case 0: {
                support();
            }
            break;
            case 1: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey i found an app in playstore, which shows iphone X control panel in android phone with very useful shorcuts like wifi,bluetooth,camera,etc.I have been using it in a while try it \n" + Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
            break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                Toast.makeText(this, "Thanks for your rating and comment :)", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends a mailto intent through a chooser. The subject joins the subject string and the app
     * name with a space, and the body lists app name, device name, app version and Android
     * release, each on its own line after blank lines.
     */
    private void support() {
        Intent send = new Intent(Intent.ACTION_SENDTO);
        PackageInfo pInfo = null;
        try {
            // The version is read from this app's own package info with no flags.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = pInfo.versionName;
        String androidOS = Build.VERSION.RELEASE;

        // Only the address is URI-encoded; the subject and body text go into the URI as written
        // and rely on Uri.parse to accept them.
        String uriText = "mailto:" + Uri.encode("support@mail.example") +
                "?subject=" + getResources().getString(R.string.email_subject)
                + " " + getResources().getString(R.string.app_name) +
                "&body=\n\n\n" + "App name : " + getResources().getString(R.string.app_name)
                + "\n" + "Mobile model : " + getDeviceName()
                + "\n" + "App version : " + appVersion
                + "\n" + "Android version : " + androidOS;
        Uri uri = Uri.parse(uriText);

        send.setData(uri);
        startActivity(Intent.createChooser(send, "Send mail..."));
    }


    /**
     * Builds a readable device name from the build constants. If the model already starts with the
     * manufacturer, only the model is used. Example: manufacturer "maker", model "maker Z9" gives
     * "Maker Z9"; model "Z9" gives "Maker Z9" as well. The test is case-sensitive, so manufacturer
     * "Maker" with model "maker Z9" gives "Maker maker Z9". Any exception yields "".
     */
    public static String getDeviceName() {
        String phoneName = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                phoneName = capitalize(model);
            } else {
                phoneName = capitalize(manufacturer) + " " + model;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneName;
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged: "maker" gives "Maker",
     * "Z9" is returned as is. Null or empty input returns "".
     */
    private static String capitalize(String s) {
        try {
            if (s == null || s.length() == 0) {
                return "";
            }
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows the background picker used by the background row. The context must be an Activity
     * because of the cast below; otherwise the exception is swallowed and no dialog appears. Each
     * option saves an index and closes: wallpaper 1, selected picture 2, transparent 0, blur 3,
     * the same mapping showSortDialog uses.
     */
    public void createDAlertDialogDefault(Context context) {
        try {
            Rect displayRectangle = new Rect();
            Window window = ((Activity) context).getWindow();

            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);


            // Overwrites the shared dialog field; the option listeners below dismiss whatever the
            // field holds when they are clicked.
            customDialog = new Dialog(context);

            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            customDialog.setCancelable(true);

            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_msgs, null);
            TextView tv_wallpaper = view.findViewById(R.id.tv_wallpaper);
            TextView tv_custom_bg = view.findViewById(R.id.tv_selected_bg);
            TextView tv_transparent = view.findViewById(R.id.tv_trans);
            TextView tv_blur = view.findViewById(R.id.tv_blur);

            tv_wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(1);
                    customDialog.dismiss();
                }
            });
            tv_custom_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(2);
                    customDialog.dismiss();

                }
            });
            tv_transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(0);
                    customDialog.dismiss();

                }
            });
            tv_blur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharedpeferenceControle.setIndexBackground(3);
                    customDialog.dismiss();

                }
            });
            customDialog.setContentView(view);
            // Width and height are set after the content view so the dialog spans the full screen
            // width and wraps its content in height.
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customDialog.show();
        } catch (Exception e) {

        }
    }

}
