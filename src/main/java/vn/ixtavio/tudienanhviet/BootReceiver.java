/*
 * After the device finishes booting, restarts the clipboard lookup service if the quick-dictionary
 * preference is on and the service is not already running. It also posts an ongoing notification
 * whose tap opens the screen that turns the lookup off.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppPreferences;
import unnamed.ServiceUtils;

import vn.ixtavio.tudienanhviet.activity.CloseFastDictionaryActivity;

public class BootReceiver extends BroadcastReceiver {

	public void showNotification(Context context) {
		// Ongoing notification; tapping it opens the screen that turns the quick lookup off
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, CloseFastDictionaryActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setContentTitle("Ixtavio")
				.setContentText("Tra nhanh từ clipboard, nhấp vào để tắt")
				.setSmallIcon(R.drawable.icon_notification)
				.setContentIntent(contentIntent)
				.build();
		// Assigning the flag replaces any flags the builder set, and an ongoing notification
		// cannot be swiped away.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		NotificationManager m = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is fixed at 0, a later post with the same id replaces this notification
		// instead of adding a second one.
		m.notify(0, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			if (ServiceUtils.isServiceRunning(context, ClipBoardService.class)) {
				return;
			}
			// The preference is read at boot, so a lookup that was turned off before shutdown
			// stays off.
			if (AppPreferences.isDictionaryQuick()) {
				context.startService(new Intent(context, ClipBoardService.class));
				showNotification(context);
			}
		}
	}

}
