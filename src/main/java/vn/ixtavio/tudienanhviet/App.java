/*
 * Stores the application context in a static field at startup and holds a global debug flag.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Application;
import android.content.Context;

public class App extends Application {
	public static Context appContext;
	public static boolean debug = false;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}
	
}
