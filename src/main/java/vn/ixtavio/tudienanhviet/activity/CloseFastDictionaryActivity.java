/*
 * Turns off the quick dictionary without showing any UI: it clears its notification, stores the
 * setting as off, stops ClipBoardService and closes at once.
 */
package vn.ixtavio.tudienanhviet.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppPreferences;

import vn.ixtavio.tudienanhviet.App;
import vn.ixtavio.tudienanhviet.ClipBoardService;

/**
 * Tắt tự điển nhanh
 */
public class CloseFastDictionaryActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		NotificationManager nm = (NotificationManager) getApplicationContext().
				getSystemService(Context.NOTIFICATION_SERVICE);
		// This removes only the untagged notification with id 0.
		nm.cancel(0);
		AppPreferences.setDictionaryQuick(false);
		
        stopService(new Intent(App.appContext, ClipBoardService.class));
        
        // The activity finishes inside onCreate, so it never shows a screen.
        finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
