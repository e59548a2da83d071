/*
 * Builds and posts notifications on one high-importance channel, whose id and name are both the
 * package name, and can put a service in the foreground with one of them. The static entry points
 * each create a fresh helper, create the channel and build through buildNotification.
 * createNotification keeps the last builder in a static field, so updateTitle can later re-post
 * the foreground notification under NOTIFICATION_ID with a new title. updateTitle therefore has an
 * effect only after startForeground or createNotification has run, or once compatBuilder holds a
 * builder.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import app.broadcast.IconHelper;
import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.RenderApplication;
import com.talrelia.screensender.aircast.notification.NotificationClickReceiver;

import java.util.Random;

public class NotificationHelper extends ContextWrapper {

    public static NotificationConfig foregroundConfig;
    /**
     * Id of the foreground notification, which updateTitle reuses so its new post replaces that
     * notification. show draws its ids from 0 to 9999, so its posts never replace this one.
     */
    public static final int NOTIFICATION_ID = 13691;
    public static NotificationCompat.Builder compatBuilder;
    public static android.app.Notification.Builder builder;


    public Context context;
    public String channelId;
    public String channelName;
    public NotificationChannel channel;
    public NotificationManager manager;


    public NotificationHelper(Context base) {
        super(base);
        this.context = base;
        this.channelId = base.getPackageName();
        this.channelName = base.getPackageName();

    }

    /**
     * The channel is created once per helper instance, but each static entry point uses a new
     * helper, so the channel is registered on every call. Re-registering an existing channel id
     * does not reset the importance, sound or vibration settings it already has.
     */
    public void createChannel() {
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0L});
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏界面上不显示通知
            channel.setLightColor(Color.GREEN); //设置指示灯颜色
            channel.setShowBadge(false); //不在长按桌面图标时显示此渠道的通知
            getManager().createNotificationChannel(channel);
        }
    }

    public final NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService((Context.NOTIFICATION_SERVICE));
        }
        return manager;
    }

    public NotificationCompat.Builder buildCompat(String text, String title, int icon, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means that calls with equal intents share one
        // PendingIntent, and its extras are replaced by the latest call. FLAG_IMMUTABLE keeps the
        // receiving side from altering it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The text appears only as the label of an action button, which fires the same broadcast
        // as tapping the notification itself.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setSmallIcon(icon)
                .setLargeIcon(IconHelper.toBitmap(IconHelper.getAppIcon(RenderApplication.getAppContext())))
                .setOngoing(false)
                .setAutoCancel(true)
                .setVibrate(new long[]{0L})
                .addAction(icon, text, pendingIntent)
                .setContentIntent(pendingIntent);
    }

    public static void show(Context context, String text, String title, int icon, Intent intent) {
        NotificationHelper nh = new NotificationHelper(context);
        nh.createChannel();
        Notification.Builder builder = nh.buildNotification(text, title, icon, intent);
        android.app.Notification notification = builder.build();
        // This assigns the flags rather than or-ing them, so it replaces every flag the builder
        // set and leaves only auto-cancel and alert-only-once.
        notification.flags = android.app.Notification.FLAG_AUTO_CANCEL | android.app.Notification.FLAG_ONLY_ALERT_ONCE;
        // A random id from 0 to 9999 makes each call a separate notification. Two calls can still
        // draw the same id, and then the later post replaces the earlier one.
        nh.getManager().notify(new Random().nextInt(10000), notification);
    }

    public static void startForeground(Context context, Service service, Class<?> cls){
        //前台服务通知的点击事件
        foregroundConfig = new NotificationConfig(context.getString(R.string.bq_ss_app_name), context.getString(R.string.bq_ss_open_app), R.drawable.ic_airplay_black_24dp, (ctx, intent) -> {
            Intent intent1 = new Intent(ctx, cls);
            // NEW_TASK is needed to start an activity from a service context. SINGLE_TOP reuses
            // the activity if it is already on top.
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent1);
        });

        // The notification only fires this broadcast. The click action is kept in the static
        // foregroundConfig, not in the notification.
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(NotificationClickReceiver.ACTION_CLICK);
        android.app.Notification notification = createNotification(service, foregroundConfig.getText(), foregroundConfig.getTitle(), foregroundConfig.getIcon(), intent);
        notification.flags = android.app.Notification.FLAG_AUTO_CANCEL | android.app.Notification.FLAG_ONLY_ALERT_ONCE;
        service.startForeground(NOTIFICATION_ID,notification);
    }

    public android.app.Notification.Builder buildNotification(String text, String title, int icon, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new android.app.Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setOngoing(false)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

    }

    public static android.app.Notification createNotification(Context context, String text, String title, int icon, Intent intent) {
        NotificationHelper nh = new NotificationHelper(context);
        nh.createChannel();
        builder = nh.buildNotification(text, title, icon, intent);
        return builder.build();
    }


    public static void updateTitle(Context context, String title){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The framework builder is used first. If neither builder is set, the call does nothing.
        if(builder != null){
            builder.setContentTitle(title);
            android.app.Notification notification = builder.build();
            notification.flags = android.app.Notification.FLAG_AUTO_CANCEL | android.app.Notification.FLAG_ONLY_ALERT_ONCE;
            manager.notify(NOTIFICATION_ID, notification);
        }else if(compatBuilder != null){
            compatBuilder.setContentTitle(title);
            android.app.Notification notification = compatBuilder.build();
            notification.flags = android.app.Notification.FLAG_AUTO_CANCEL | android.app.Notification.FLAG_ONLY_ALERT_ONCE;
            manager.notify(NOTIFICATION_ID, notification);
        }
    }



    public static void cancelAll(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

}
