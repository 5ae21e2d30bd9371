package com.selveria.controlcenter.backgroundService;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.selveria.controlcenter.apputils.SharedpeferenceControle;

/**
 * Once the user enables it on the system's notification access page, it saves the title and text
 * of each posted notification that carries a media session as the song and singer.
 */
public class MusicNotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        if (extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
            SharedpeferenceControle sharedpeferenceControle = new SharedpeferenceControle(this);
            sharedpeferenceControle.setSongName(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
            sharedpeferenceControle.setSingerName(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
        }
    }
}
