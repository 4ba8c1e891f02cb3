/*
 * Checks what a launch shows and the main screen's navigation. The splash screen sends a first
 * start to the welcome pager, and a later start to MainActivity only after a one-second delay.
 * launch starts the splash screen and returns the activity it started; one launch is enough for
 * the next to skip the welcome pages. The last test clicks the four tabs of MainActivity and opens
 * settings from the menu.
 */
package vn.ixtavio.tudienanhviet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import unnamed.MainFragment;
import unnamed.NotebookFragment;
import unnamed.PluginFragment;
import unnamed.TranslateFragment;
import vn.ixtavio.tudienanhviet.activity.MainActivity;
import vn.ixtavio.tudienanhviet.activity.SettingActivity;
import vn.ixtavio.tudienanhviet.activity.SplashActivity;
import vn.ixtavio.tudienanhviet.activity.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private Activity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // follow returns the activity the splash started, which is WelcomeActivity on a first
        // start.
        return follow(splash);
    }

    @Test
    public void firstStartShowsWelcomePagesThenMain() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.pager);
        TextView button = (TextView) welcome.findViewById(R.id.cancelTextView);
        // There are five welcome pages; the button reads BỎ QUA until the last page, index 4,
        // where it becomes XONG.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("BỎ QUA", button.getText().toString());
        pager.setCurrentItem(4);
        // idle lets the page-change handling update the button label.
        idle();
        assertEquals("XONG", button.getText().toString());
        // On the last page the button finishes the welcome screen and opens MainActivity.
        click(welcome.findViewById(R.id.cancelView));
        assertTrue(welcome.isFinishing());
        assertTrue(follow(welcome) instanceof MainActivity);
    }

    @Test
    public void laterStartOpensMainAfterOneSecond() throws Exception {
        launch();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Once pending work has run, nothing has been started yet, because the switch to the main
        // screen is delayed.
        idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Moving the main looper clock on by one second releases the delayed start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(follow(splash) instanceof MainActivity);
    }

    @Test
    public void tabsShowTheirPagesAndMenuOpensSettings() throws Exception {
        FragmentActivity main = start(MainActivity.class, new Intent());
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        String[] titles = {"Từ điển", "Dịch", "Sổ từ", "Khác"};
        Class<?>[] pages = {MainFragment.class, TranslateFragment.class, NotebookFragment.class, PluginFragment.class};
        // Tabs are visited from last to first so that every click really changes the page, since
        // the pager starts at tab 0.
        for (int tab = 3; tab >= 0; tab--) {
            assertEquals(titles[tab], ((TextView) tabs.getChildAt(tab)).getText().toString());
            click(tabs.getChildAt(tab));
            assertEquals(tab, pager.getCurrentItem());
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this tag finds the page shown for each tab.
            Object page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            assertTrue(pages[tab].isInstance(page));
        }
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        assertTrue(follow(main) instanceof SettingActivity);
    }
}
