/*
 * Launch screen that restarts the clipboard lookup service when the quick-lookup preference is on
 * and the service is not running, and posts its ongoing notification. On the first launch it goes
 * straight to WelcomeActivity and records that the first run is done. Later launches wait one
 * second on a Handler and then open MainActivity. Both paths finish the splash, so back does not
 * return to it.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import unnamed.AppPreferences;
import unnamed.ServiceUtils;

import vn.ixtavio.tudienanhviet.App;
import vn.ixtavio.tudienanhviet.ClipBoardService;
import vn.ixtavio.tudienanhviet.R;

public class SplashActivity extends Activity {

    /**
     * Posts the ongoing notification under id 0, the same id the settings screen posts and
     * cancels, so the two replace each other rather than stack; a tap opens
     * CloseFastDictionaryActivity.
     */
    @TargetApi (Build.VERSION_CODES.JELLY_BEAN)
    public void  showClipboardNotification()
    {
        Context ctx = this;
        String ns = Context.NOTIFICATION_SERVICE;
        Intent intent = new Intent(this, CloseFastDictionaryActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Notification notification = new Notification.Builder(this)
                .setContentTitle("Ixtavio")
                .setContentText("Tra nhanh từ Clipboard, nhấp vào để tắt")
                .setSmallIcon(R.drawable.icon_notification)
                .setContentIntent(pendingIntent).build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(ns);

        notificationManager.notify(0, notification);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (AppPreferences.isDictionaryQuick())
        {
            new ServiceUtils();
            if (!ServiceUtils.isServiceRunning(getApplicationContext(),ClipBoardService.class))
            {
                Intent intent = new Intent(getApplicationContext(),ClipBoardService.class);
                startService(intent);
                showClipboardNotification();
            }
        }



        if (!ServiceUtils.isServiceRunning(App.appContext,ClipBoardService.class) &&
                AppPreferences.isDictionaryQuick())
        {
            Intent intent = new Intent(App.appContext,ClipBoardService.class);
            startService(intent);
            showClipboardNotification();
        }


        // setFirstRunDone runs before leaving so the welcome screen opens this way only once, and
        // the return skips the delayed launch of MainActivity.
        if (AppPreferences.isFirstRun()) {

            AppPreferences.setFirstRunDone();
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            overridePendingTransition (R.anim.anim_tran_in, R.anim.anim_tran_out);
            finish();
            return;

        }

        // The Handler is created on the main thread in onCreate, so run executes there after 1000
        // ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition (R.anim.anim_tran_in, R.anim.anim_tran_out);
                finish();
            }
        }, 1000); // 1 second






    }
}
