/*
 * Turns push messages into system notifications. onReceive accepts only the message action, and
 * only while push is enabled in AppPreferences. handlePayload parses the payload as JSON, and
 * showNotification posts a notification whose tap opens an article or atlas detail screen for the
 * pushed id.
 */
package com.norvania.mobile91.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.norvania.mobile91.AppPreferences;
import com.norvania.mobile91.R;
import com.norvania.mobile91.ui.activity.ArticleDetailActivity;
import com.norvania.mobile91.ui.activity.AtlasDetailActivity;

import org.json.JSONObject;

public class GeTuiPushReceiver extends BroadcastReceiver {

    /**
     * Type "1" opens ArticleDetailActivity; any other type, null included, opens
     * AtlasDetailActivity. id must be non-null because its hash is used below.
     */
    public static void showNotification(Context context, String type, String id, String title) {
        Class<?> startClass;
        if (TextUtils.equals(type, "1")) {
            startClass = ArticleDetailActivity.class;
        } else {
            startClass = AtlasDetailActivity.class;
        }
        Intent intent = new Intent(context, startClass);
        // The notification starts the activity from a non-activity context, which requires a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MOBILE_EXTRA_INFOR_ID", id);
        intent.putExtra("PUSH_KEY",true);
        // id.hashCode() serves as both the PendingIntent request code and the notification id. A
        // later push with the same id therefore replaces the earlier notification, and through
        // FLAG_CANCEL_CURRENT its intent extras too, while different ids stack as separate
        // notifications.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(context, id.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(title)
                .setTicker(title)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id.hashCode(), notification);
    }

    private void handlePayload(Context context, byte[] payload) {
        if (payload != null) {
            try {
                // The bytes are decoded with the platform default charset.
                String info = new String(payload);
                if (!TextUtils.isEmpty(info)) {
                    // Missing or null fields fall back to defaults: id to a fixed id, type to "1"
                    // (article), and the title to empty. Example:
                    // {"id":"42","type":"2","stitle":"Hi"} posts "Hi" and opens the atlas screen
                    // for 42.
                    String stitle = "", id = "", type = "";
                    JSONObject object = new JSONObject(info);
                    if (!object.isNull("id")) {
                        id = object.getString("id");
                    } else {
                        id = "88888188888";
                    }
                    if (!object.isNull("type")) {
                        type = object.getString("type");
                    } else {
                        type = "1";
                    }
                    if (!object.isNull("stitle")) {
                        stitle = object.getString("stitle");
                    }
                    showNotification(context, type, id, stitle);

                }
            } catch (Exception e) {
                // Malformed JSON, or any failure while posting, is logged, and the push is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int action = bundle.getInt("action");
        switch (action) {
            // message payload delivered by the push service
            case 10001:
                if(AppPreferences.getInstance(context).isPush()) {
                    byte[] payload = bundle.getByteArray("payload");
                    handlePayload(context, payload);
                }
                break;
            default:
                break;
        }
    }

}
