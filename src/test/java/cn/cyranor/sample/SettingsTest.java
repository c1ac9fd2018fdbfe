/*
 * Checks the settings pages reached from the Me tab while logged in as the student with phone
 * 13800000001: logging out, binding this device, clearing the image cache, feedback and the
 * privacy page. openSettings returns the SettingsActivity so a test can use it as a Context. Each
 * test then acts through the driver and checks the screen, SharedPreferences through SPUtils, the
 * server's store or the cache directory.
 */
package cn.cyranor.sample;

import android.widget.TextView;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.utils.FileUtils;
import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.FeedbackActivity;
import cn.cyranor.sample.ui.tab4_me.m_settings.ui.BindDeviceActivity;
import cn.cyranor.sample.ui.tab4_me.m_settings.ui.SettingsActivity;
import cn.cyranor.sample.ui.tab4_me.m_settings.ui.Yszc2Activity;
import cn.cyranor.server.Store;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ut.device.UTDevice;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings: log out, bind this device, clear the image cache, feedback and the privacy page.
 */
public class SettingsTest extends AppTestBase {

    private SettingsActivity openSettings() {
        loggedInBefore("13800000001");
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 5000);
        driver.click("tab_me");
        driver.waitFor(1000);
        driver.click("settings_stv");
        // Returns the page that waitForPage found, so callers can pass it where an Activity is
        // needed.
        return driver.waitForPage(SettingsActivity.class, 500);
    }

    @Test
    public void logOutOpensTheLoginPageAndTheMeTabShowsLoggedOut() {
        openSettings();
        driver.click("btn_exit");
        assertTrue(driver.texts().contains("是否立即退出当前账号？"));
        // Cancelling the exit dialog must keep the login and leave the settings page open.
        driver.tap("取消");
        assertTrue(AppConfig.INSTANCE.isLogin());
        assertTrue(driver.current() instanceof SettingsActivity);

        // btn_change is confirmed this time and leads to the login page.
        driver.click("btn_change");
        driver.tap("确定");
        driver.waitForPage(LoginActivity.class, 500);
        assertFalse(AppConfig.INSTANCE.isLogin());
        // Logout empties the token but leaves SP_YSZC true, so that flag survives the logout.
        assertEquals("", SPUtils.getInstance().getString("SP_TOKEN"));
        assertTrue(SPUtils.getInstance().getBoolean("SP_YSZC"));

        // Backing out of the login page returns to MainActivity, whose Me tab shows the logged-out
        // texts: a login prompt and empty job and user info fields.
        driver.back();
        driver.waitForPage(MainActivity.class, 500);
        assertEquals("点击登录", ((TextView) driver.find("tv_name")).getText().toString());
        assertEquals("", ((TextView) driver.find("tv_job")).getText().toString());
        assertEquals("", ((SuperTextView) driver.find("user_info_stv")).getRightString());
    }

    @Test
    public void bindsThisDeviceThenSaysItIsBound() {
        openSettings();
        driver.click("bindDevice_stv");
        BindDeviceActivity page = driver.waitForPage(BindDeviceActivity.class, 500);
        // The utdid read through the page is the id the app submits. The bound-code row shows '-'
        // because the student has no device on file yet.
        String utdid = UTDevice.getUtdid(page);
        assertEquals("-", ((SuperTextView) driver.find("code_stv")).getRightString());
        assertEquals(utdid, ((SuperTextView) driver.find("new_code_stv")).getRightString());
        assertEquals("提交", ((TextView) driver.find("submit_btn")).getText().toString());
        // The remark is typed with surrounding spaces; the ApplyRemark check below shows it is
        // stored trimmed.
        driver.type("remark_et", "  换了新手机  ");
        driver.click("submit_btn");
        driver.waitFor(500);
        assertTrue(driver.texts().contains("已申请提交，请联系管理员后重新启动程序！"));
        JsonObject student = server.store().findBy("students", "Phone", "13800000001");
        // The submission writes this device to the student row and also adds a deviceBindings
        // request marked Android.
        assertEquals(utdid, Store.text(student, "DeviceId"));
        JsonObject request = server.store().list("deviceBindings").get(0).getAsJsonObject();
        assertEquals("换了新手机", Store.text(request, "ApplyRemark"));
        assertEquals("Android", Store.text(request, "DeviceType"));
        // After the success notice the page closes back to settings within 2.5 s.
        driver.waitForPage(SettingsActivity.class, 2500);

        // the Me tab fetches the student again; the bound device is this one now
        driver.back();
        // Returning to the Me tab and entering settings again refetches the student, so the bind
        // page shows this device as the bound one and disables submit.
        driver.waitFor(1000);
        driver.click("settings_stv");
        driver.click("bindDevice_stv");
        driver.waitForPage(BindDeviceActivity.class, 500);
        assertEquals(utdid, ((SuperTextView) driver.find("code_stv")).getRightString());
        assertEquals("本机设备，无需更换", ((TextView) driver.find("submit_btn")).getText().toString());
        assertFalse(driver.find("submit_btn").isEnabled());
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        SettingsActivity page = openSettings();
        File dir = FileUtils.getCacheFiles(page, FileUtils.FileType.IMAGE);
        // The file sits one directory down, so the empty listing afterwards shows that the
        // subdirectory goes too, not only top-level files.
        File cached = new File(new File(dir, "journal-dir"), "cover.0");
        cached.getParentFile().mkdirs();
        // 2048 zero bytes give the cache a non-zero size before the clear; afterwards the row
        // reads 0B.
        Files.write(cached.toPath(), new byte[2048]);

        driver.click("item_1");
        assertTrue(driver.texts().contains("是否立即清除缓存？"));
        driver.tap("确定");
        assertFalse(cached.exists());
        assertEquals(0, dir.listFiles().length);
        assertEquals("0B", ((SuperTextView) driver.find("item_1")).getRightString());

        driver.click("item_2");
        // item_2 only shows a notice that the feature is in development.
        assertTrue(driver.texts().contains("功能研发中"));
    }

    @Test
    public void feedbackChecksItsLengthThenCloses() {
        openSettings();
        driver.click("item_feedback");
        driver.waitForPage(FeedbackActivity.class, 500);
        driver.click("btn_save");
        // An empty submission is refused with a toast, read back through AppDriver.lastToast.
        assertEquals("请输入内容", AppDriver.lastToast());

        StringBuilder longText = new StringBuilder();
        // 201 characters is one over the 200 limit, so the counter reads 201/200 and saving is
        // refused. The four-character text then reads 4/200 and is accepted.
        for (int i = 0; i < 201; i++) {
            longText.append('字');
        }
        driver.type("et_content", longText.toString());
        assertEquals("201/200", ((TextView) driver.find("tv_hint")).getText().toString());
        driver.click("btn_save");
        assertEquals("超过最大文字数量", AppDriver.lastToast());

        driver.type("et_content", "课程很好");
        assertEquals("4/200", ((TextView) driver.find("tv_hint")).getText().toString());
        driver.click("btn_save");
        assertTrue(driver.texts().contains("反馈成功！"));
        // After the success notice the page closes back to settings within 1.5 s.
        driver.waitForPage(SettingsActivity.class, 1500);
    }

    @Test
    public void privacyPageOpens() {
        openSettings();
        driver.click("yszc_stv");
        driver.waitForPage(Yszc2Activity.class, 500);
        assertTrue(driver.texts().contains("用户协议与隐私政策"));
    }
}
