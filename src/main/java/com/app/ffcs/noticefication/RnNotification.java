/*
 * Posts one local notification for an incoming message. The shared instance from getInstance takes
 * the text and an id through initNotification. That method caches the system NotificationManager
 * in a static field and calls showNotificationIcon. showNotificationIcon fills missing text from
 * RnNotificationManager, creates the channel on Android O and later, wraps an activity-launching
 * intent in a PendingIntent and posts the result under the given id.
 */
package com.app.ffcs.noticefication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.ffcs.manager.RnNotificationManager;

public class RnNotification {

    public static NotificationManager notificationManager;
    static Notification notification;
    public String title = "";
    public String content = "";
    public int notic = 0;
    private Context context;
    public static RnNotification  mInstance ;
    /**
     * Lazily creates the shared instance on the first call; later calls return that same object.
     */
    public static  RnNotification getInstance(){
        if(mInstance==null){
            mInstance =new RnNotification();
        }
        return  mInstance;
    }
     /**
      * Stores the arguments and fetches the static notificationManager, which showNotificationIcon
      * needs, then posts at once. notic is both the notification id and the PendingIntent request
      * code.
      */
     public void initNotification(Context context,String title,String content,int notic) {
         this.context =context;
         this.title =title;
         this.content =content;
         this.notic =notic;
         this.notificationManager =(NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
         showNotificationIcon(context,title,content,notic);
     }

    private void showNotificationIcon(Context context,String title,String content,int notic) {
        PendingIntent pendingIntent = null;

        final int version = Build.VERSION.SDK_INT;
        String pkg = context.getPackageName();
        String app_name =RnNotificationManager.getInstance().getApp_name();
        int app_logo =RnNotificationManager.getInstance().getApp_logo();
        String titles ;
        String contents;
        // A null title falls back to the app name and a null content to two spaces, so a null
        // never leaves either line blank.
        titles = title == null?app_name:title;
        contents = content == null?"  ":content;

        // From Android O a notification is only shown if it names an existing channel, so channel
        // "gt" is created before posting; creating it again with the same values does nothing.
        if (version >= Build.VERSION_CODES.O) {
            String channelId = "gt";
            NotificationChannel channel = new NotificationChannel(channelId, "name", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);

        }
        // Tapping starts the activity that declares this action and the package name as a
        // category; SINGLE_TOP reuses that activity if it is already on top instead of stacking a
        // copy.
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("com.welravia.mediaConvergence.view.ReactviewActivity");
        notificationIntent.addCategory(pkg);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent only when the request code also
        // matches, so notifications posted under different ids keep working tap intents.
        pendingIntent = PendingIntent.getActivity(
                context,
                notic,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "gt";
            Notification.Builder builder = new Notification.Builder(context, channelId);
            notification = builder.setContentTitle(titles)
                    .setContentText(contents)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(app_logo)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent).build();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            /** 使用Notification.Builder构建通知 */
            notification = new Notification.Builder(context)
                    .setContentTitle(titles)
                    .setContentText(contents)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(app_logo)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent).getNotification();
        }

        // Reusing an id replaces the notification already shown under it; a new id adds another
        // one.
        notificationManager.notify(notic, notification);
    }

}
