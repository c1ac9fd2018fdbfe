package cn.cyranor.sample;

import android.widget.TextView;

import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: the splash counts down and opens the main screen with its five tabs; back twice
 * leaves the app.
 */
public class StartTest extends AppTestBase {

    @Test
    public void splashCountsDownToMainScreenWithFiveTabs() {
        driver.start(SplashActivity.class);
        TextView countdown = (TextView) driver.find("tv_title");
        assertTrue(countdown.getText().toString().endsWith("s 后进入"));

        driver.waitForPage(MainActivity.class, 4000);
        for (String tab : new String[]{"首页", "课程", "资料", "题库", "我的"}) {
            assertTrue(tab, driver.texts().contains(tab));
        }
        assertTrue(driver.find("tab_home").isSelected());
        driver.click("tab_me");
        assertTrue(driver.find("tab_me").isSelected());
        assertFalse(driver.find("tab_home").isSelected());
    }

    @Test
    public void backOnceStaysBackTwiceLeaves() {
        driver.start(SplashActivity.class);
        MainActivity main = driver.waitForPage(MainActivity.class, 4000);
        driver.back();
        assertFalse(main.isFinishing());
        driver.back();
        assertTrue(main.isFinishing());
        assertFalse("every page of the app is closed", driver.isRunning());
    }
}
