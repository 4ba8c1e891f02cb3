/*
 * Static helpers that wrap Android system services and intents for the screens. Each helper takes
 * the Context or Activity it needs from the caller and keeps nothing between calls. shareApp and
 * rateApp both build an address from STORE_PAGE plus this app's package name. rateApp falls back
 * on openUrl when no installed app handles the store scheme.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import vn.ixtavio.tudienanhviet.R;

public class DisplayUtils {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * Returns false in two cases: when there is no active network, where getActiveNetworkInfo
     * gives null, and when a network exists but is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * density is the display's scale against 160 dpi, so at density 2.0, 16 dp gives 32 px. No
     * rounding is done; callers that need whole pixels round the result themselves.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Puts a BadgeDrawable showing count into the icon's ic_badge layer, reusing the one already
     * there.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge;
        // A BadgeDrawable already in the badge layer is kept, so repeated calls update one
        // drawable instead of stacking new ones. Any other content in that layer is replaced.
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // mutate gives this LayerDrawable its own state, so swapping its layer does not change
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps. The recipient travels
        // in the URI, and subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The fixed label is the chooser's title.
        activity.startActivity(Intent.createChooser(intent, "Góp ý"));
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when context is not an Activity, because starting an activity from
        // such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the store page prefix followed by this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Chia sẻ"));
    }

    /**
     * Opens the store app on this app's page, or the store's web page where no store app is
     * installed.
     */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, STORE_PAGE + activity.getPackageName());
        }
    }
}
