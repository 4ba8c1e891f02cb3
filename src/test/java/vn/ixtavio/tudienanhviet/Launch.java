/*
 * Runs the app's launch path under Robolectric with native graphics and prints what it sees
 * instead of asserting. Each start builds SplashActivity from a launcher intent, lets one second
 * of looper time pass, then builds whichever activity the splash started. The first start pages
 * through every pager page, printing its visible text and the cancel button label. The second
 * start prints the whole window and its first page. Both starts save a PNG of the decor view, so
 * the target directory must already exist.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

import vn.ixtavio.tudienanhviet.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the phone's launcher runs it: SplashActivity, then the screen it hands over
 * to. It starts the app twice (a first start, then a later one), prints what each screen shows and
 * saves a screenshot of it in target/. Run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Every media source reports a 200 ms duration and no preparation delay, so any sound the
        // screens play loads under Robolectric instead of failing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Activity first = startFromLauncher();
        ViewPager pages = (ViewPager) first.findViewById(R.id.pager);
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            // Passing false switches pages without smooth scrolling. The idle then lets the page
            // fragment attach, so page() can find its view.
            pages.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("--- first start, " + first.getClass().getSimpleName() + ", page " + (page + 1) + " ---");
            print(page(first, page));
            System.out.println("button: " + ((TextView) first.findViewById(R.id.cancelTextView)).getText());
        }
        screenshot(first, "target/screen-first-start.png");
        // The second launch runs in the same test, so whatever the first start stored is kept and
        // the splash may hand over to a different screen.
        Activity later = startFromLauncher();
        System.out.println("--- later start, " + later.getClass().getSimpleName() + " ---");
        print(later.getWindow().getDecorView());
        print(page(later, 0));
        screenshot(later, "target/screen-later-start.png");
    }

    private Activity startFromLauncher() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // One second of looper time lets the splash's delayed hand-off run. Without it
        // getNextStartedActivity is null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent names the next screen only by class name, so it is loaded by
        // reflection and must be an Activity subclass.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view gets a size. screenshot needs that size,
        // because createBitmap rejects a zero width or height.
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Uses the same tag lookup as HomeTest.tab, and throws NullPointerException if that page's
     * fragment does not exist yet.
     */
    private static View page(Activity activity, int position) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    private static void print(View view) {
        // Views that are null, invisible or gone are skipped together with their whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // ViewPager children are not walked, so only the page passed in explicitly is printed, not
        // every preloaded page.
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. PNG output is lossless, so the quality
        // value of 100 does not change it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
