/*
 * Starts the app at the splash and checks what follows: the start image and countdown, the
 * five-tab main screen, leaving with two backs, the stored profile of a logged-in student, the
 * update dialog, an offline start and backing out of the splash. Tests run logged out unless they
 * call loggedInBefore. They read the server's request log to see which calls were made.
 */
package cn.cyranor.sample;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: the splash shows the server's start image and counts down to the main screen with
 * its five tabs; back twice leaves the app; a logged-in student's info is fetched; the update check.
 */
public class StartTest extends AppTestBase {

    @Test
    public void splashShowsServerImageAndCountsDownToMainScreenWithFiveTabs() {
        driver.start(SplashActivity.class);
        TextView countdown = (TextView) driver.find("tv_title");
        // The countdown number changes every second, so only the fixed suffix is checked.
        assertTrue(countdown.getText().toString().endsWith("s 后进入"));
        driver.waitFor(1000);
        assertTrue(server.requests().contains("api/v1/Common/QueryAppStartImg"));
        // Both the start-image query and the image file must be requested, and the ImageView must
        // then hold a drawable.
        assertTrue("the start image is fetched from the server", server.requests().contains("files/splash.png"));
        ImageView image = (ImageView) driver.find("iv_splash_logo");
        assertNotNull(image.getDrawable());

        driver.waitForPage(MainActivity.class, 4000);
        for (String tab : new String[]{"首页", "课程", "资料", "题库", "我的"}) {
            assertTrue(tab, driver.texts().contains(tab));
        }
        // The home tab starts selected, and selecting another tab deselects it.
        assertTrue(driver.find("tab_home").isSelected());
        driver.click("tab_me");
        assertTrue(driver.find("tab_me").isSelected());
        assertFalse(driver.find("tab_home").isSelected());
    }

    @Test
    public void backOnceStaysBackTwiceLeaves() {
        driver.start(SplashActivity.class);
        MainActivity main = driver.waitForPage(MainActivity.class, 4000);
        // The first back keeps the main screen; the second finishes it, and no page is left
        // running.
        driver.back();
        assertFalse(main.isFinishing());
        driver.back();
        assertTrue(main.isFinishing());
        assertFalse("every page of the app is closed", driver.isRunning());
    }

    @Test
    public void loggedInStudentInfoIsStoredAfterStart() {
        loggedInBefore("13800000001");
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        // The extra wait lets the student info request answer before the stored preferences are
        // read.
        driver.waitFor(2500);
        assertEquals("1", SPUtils.getInstance().getString("SP_ID"));
        assertEquals("13800000001", SPUtils.getInstance().getString("SP_PHONE"));
        // the server's status 0 is mapped to the verified state 3
        assertEquals(3, AppConfig.INSTANCE.getUserInfoState());
        // A logged-in start also asks for the cart list.
        assertTrue(server.requests().contains("api/v1/Order/QueryCourseCarList"));
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        driver.start(SplashActivity.class);
        FragmentActivity main = driver.waitForPage(MainActivity.class, 4000);
        // The wait covers the version check. With the server's default version no UpdateFragment
        // is added.
        driver.waitFor(3500);
        assertTrue(server.requests().contains("api/v1/Version/QueryVersion"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("UpdateFragment"));

        // Version 2 counts as newer than the installed app, so after a fresh start the dialog
        // fragment is present.
        server.setVersion(2, false);
        // finishAll closes every page so the splash starts again from scratch.
        driver.finishAll();
        driver.start(SplashActivity.class);
        main = driver.waitForPage(MainActivity.class, 4000);
        driver.waitFor(3500);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("UpdateFragment"));
    }

    @Test
    public void offlineShowsNoticeAndSendsNothing() {
        loggedInBefore("13800000001");
        offline();
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        driver.waitFor(500);
        assertTrue(driver.texts().contains(app.getString(R.string.net_work_offline)));
        driver.waitFor(3500);
        // Offline, the notice appears and the request log stays empty through the whole countdown.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void backOnTheSplashOpensNoMainScreenLater() {
        driver.start(SplashActivity.class);
        android.app.Activity splash = driver.current();
        driver.back();
        assertFalse(driver.isRunning());
        driver.waitFor(4000);
        // getNextStartedActivity is null when the splash started nothing, so the countdown did not
        // open the main screen after back.
        assertNull(org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
