/*
 * Turns each incoming Firebase Cloud Messaging push into a system notification, and saves a
 * refreshed messaging token into the stored device record. onCreate builds notificationHelper
 * first; onMessageReceived then uses it for the context, resources, system services and a cached
 * NotificationManager. A message's title, body and click action are read from its notification
 * part. Its data pairs travel only as extras on the tap intent, and only when a click action is
 * present. On Android O and later the default channel is created the first time a message needs it
 * and is reused after that.
 */
package br.com.bravalin.nadapay.service.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.data.DeviceInfo;
import app.ui.dialog.AppNotificationContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class NotificationManagerService extends FirebaseMessagingService {


    /**
     * Shared helper that supplies context, resources and the cached NotificationManager; it stays
     * null until onCreate runs.
     */
    public AppNotificationContext notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String title = "";
        String msg = "";
        Intent intent = null;

        // A tap intent exists only when both the notification part and its click action are
        // non-null. The data pairs become extras, and the click action becomes the intent action,
        // which is how the target activity is found.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getClickAction() != null) {
            intent = getData(remoteMessage.getData());
            intent.setAction(remoteMessage.getNotification().getClickAction());
        }
        // Title and body stay empty strings when the message has no notification part or leaves
        // them out, so the builder never receives null text.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null){
            title = remoteMessage.getNotification().getTitle();
        }
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null){
            msg = remoteMessage.getNotification().getBody();
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(notificationHelper.context, "br.com.bravalin.nadapay.DEFAULT");
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        // The builder keeps only the last color set, so the primaryGreen color applied further
        // down replaces this one.
        notificationBuilder.setColor(notificationHelper.context.getResources().getColor(R.color.transparent));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        // On Android O and later the channel importance decides how the notification is shown;
        // this priority matters on older versions.
        notificationBuilder.setPriority(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_MAX);
        if (intent != null) {
            // Every tap intent uses request code 100 with FLAG_UPDATE_CURRENT. When the new intent
            // matches one still pending, its extras overwrite the older ones, so an older
            // notification can open with the newest data.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(notificationHelper.context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Bitmap bitmap = BitmapFactory.decodeResource(notificationHelper.getResources(), R.mipmap.nada_pay_icon);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_nada_pay);
        notificationBuilder.setColor(ContextCompat.getColor(notificationHelper.context, R.color.primaryGreen));
        notificationBuilder.setLargeIcon(bitmap);

        // The manager is fetched once and cached on the helper, so later messages reuse it.
        if (notificationHelper.notificationManager == null) {
            notificationHelper.notificationManager = (NotificationManager) notificationHelper.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationManager manager = notificationHelper.notificationManager;
        // The channel is created only once, on Android O and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("br.com.bravalin.nadapay.DEFAULT") == null) {
            NotificationChannel channel = new NotificationChannel("br.com.bravalin.nadapay.DEFAULT", notificationHelper.defaultTitle, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            // The channel id was already given to the builder's constructor. The group, however,
            // is set only on the call that creates the channel, so later messages carry no group.
            notificationBuilder.setChannelId("br.com.bravalin.nadapay.DEFAULT");
            notificationBuilder.setGroup("br.com.bravalin.nadapay.GENERAL");
            manager.createNotificationChannel(channel);
        }

        if (notificationHelper.notificationManager == null) {
            notificationHelper.notificationManager = (NotificationManager) notificationHelper.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Notification id taken from the current day and time
        notificationHelper.notificationManager.notify(Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date())), notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token_firebase) {
        // Loads or creates the single device record, sets its token and saves it, so later readers
        // of the record see the newest token.
        DeviceInfo deviceInfo = App.instance.getOrCreateInfoDevice();

        deviceInfo.token_firebase = token_firebase;

        App.instance.daoSession.getInfoDeviceDao().save(deviceInfo);
    }

    /**
     * Copies each data pair into a string extra. An empty map returns an intent with no extras,
     * because the size check only skips the loop.
     */
    private Intent getData(Map<String, String> data) {
        Intent intent = new Intent();
        if (data.size() > 0) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any message callback, so the helper is ready for onMessageReceived; it gets
        // this service as its context.
        notificationHelper = new AppNotificationContext(this);
    }
}
