/*
 * Follows the app's start from the launcher intent through splash, guide and login to the main
 * screen's three tabs. A second start then skips straight to the main screen on the saved token,
 * followed by a recreation, and each screen reached is saved as a numbered screenshot. A separate
 * test checks that losing the network shows one toast.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static com.lanbelia.sana.Screens.recreate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lanbelia.sana.fragment.main.HomeFragment;
import com.lanbelia.sana.fragment.main.MemberFragment;
import com.lanbelia.sana.fragment.main.PKFragment;
import com.lanbelia.sana.ui.GuidePageActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    protected Context app;
    /**
     * Counts the screenshots within one test so file names keep their order; the third shot, named
     * login, becomes 03-login.
     */
    private int shot;

    @Before
    public void setUp() {
        ServerTestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Each screen the start passes is saved as target/start/NN-name.png for a person to look at. */
    private <T extends Activity> T seen(T activity, String name) throws IOException {
        // The pre-increment numbers the first shot 01.
        Screens.screenshot(activity, "start", String.format("%02d-%s", ++shot, name));
        return activity;
    }

    private Intent launcher() {
        // The package's launcher intent opens the splash screen as the launcher would.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstStartGoesThroughGuideToLoginAndIntoMain() throws Exception {
        seen(open(launcher()), "splash");
        GuidePageActivity_ guide = seen(follow(GuidePageActivity_.class), "guide");
        // The guide shows its pages as fragments.
        assertTrue(guide.getSupportFragmentManager().getFragments().size() > 0);
        click(guide, R.id.guide_pager_start_btn);

        WXEntryActivity_ login = seen(follow(WXEntryActivity_.class), "login");
        ((EditTextClear) login.findViewById(R.id.login_userphone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.login_rule_checkbox)).setChecked(true);
        // The phone and password match a seeded account, and the rules box must be ticked.
        click(login, R.id.login_btn);

        assertShowsTabs(follow(MainActivity_.class));

        // the next start: the saved login token leads from the splash straight to the main screen
        seen(open(launcher()), "splash");
        // No guide or login screen is followed this time.
        MainActivity_ main = follow(MainActivity_.class);
        assertShowsTabs(main);

        // the screen turned: Android recreates it with the tabs' pages restored, still one shown at a time
        assertShowsTabs(recreate(main));
    }

    @Test
    public void aLostNetworkIsToldOnceHoweverOftenConnectivityChanged() {
        // Connectivity broadcasts are sent first; the toasts they cause are then cleared, so only
        // toasts from the loss below are counted.
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        ServerTestSupport.await(() -> true);
        ShadowToast.reset();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network callback registered with the shadow connectivity manager is told of a
        // loss, and exactly one toast must result however many callbacks there are.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // The lost network argument is null.
            callback.onLost(null);
        }
        ServerTestSupport.await(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("手机网络异常，请检查", ShadowToast.getTextOfLatestToast());
    }

    private void assertShowsTabs(MainActivity_ main) throws IOException {
        // The home tab is shown first, then each tab click must show only its own page.
        assertEquals(HomeFragment.class, shown(seen(main, "main-home")));
        click(main, R.id.main_tab_pk);
        assertEquals(PKFragment.class, shown(seen(main, "main-pk")));
        click(main, R.id.main_tab_member);
        assertEquals(MemberFragment.class, shown(seen(main, "main-member")));
    }

    private Class<?> shown(MainActivity_ main) {
        // Returns the class of the one non-hidden fragment, or null when all are hidden; a second
        // visible fragment fails the assertion.
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }
}
