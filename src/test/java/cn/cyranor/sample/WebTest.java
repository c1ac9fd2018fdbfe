package cn.cyranor.sample;

import android.view.View;
import android.view.ViewGroup;

import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_web.ui.WebCommonActivity;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.cyranor.sample.weight.webx5.AndroidInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.MessageFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common web page: it loads the address it is given, and its JS object "android" takes the
 * page's commands; "compareFace" takes a face photo, compares it on the server and calls the page
 * back.
 */
public class WebTest extends AppTestBase {

    static final String COMPARE = "{\"action\":\"compareFace\"}";

    /** The camera that the face page opened takes a photo, or is closed. */
    static void takeFacePhoto(AppDriver driver, boolean taken) {
        driver.waitForPage(CustomFaceActivity.class, 1000);
        if (taken) {
            driver.photo();
        } else {
            driver.back();
        }
        driver.waitFor(300);
    }

    /** Waits for a text on top (a snackbar after a request). */
    static boolean shows(AppDriver driver, String text) {
        return driver.waitUntil(() -> driver.texts().contains(text), 3000);
    }

    /**
     * Starts the main screen as the student whose server status is given and waits until it has
     * fetched the verification state.
     */
    static void startAs(AppTestBase test, int status) {
        test.server.store().find("students", 1).addProperty("Status", status);
        test.loggedInBefore("13800000001");
        AppConfig.INSTANCE.setLoginAndUserInfo(0);
        test.driver.start(MainActivity.class);
        test.driver.waitUntil(() -> AppConfig.INSTANCE.getUserInfoState() != 0, 3000);
    }

    /** Me tab -> 练习记录, as the student whose server status is given (the main screen fetches it). */
    private ShadowWebView openPage(int status) {
        startAs(this, status);
        driver.click("tab_me");
        driver.click("lxjl_stv");
        driver.waitForPage(WebCommonActivity.class, 1000);
        return shadowOf((android.webkit.WebView) x5(driver.current().getWindow().getDecorView()).getView());
    }

    private static com.tencent.smtt.sdk.WebView x5(View v) {
        if (v instanceof com.tencent.smtt.sdk.WebView) {
            return (com.tencent.smtt.sdk.WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            com.tencent.smtt.sdk.WebView found = x5(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void js(ShadowWebView page, String command) {
        ((AndroidInterface) page.getJavascriptInterface("android")).callAndroid(command);
        driver.settle();
    }

    @Test
    public void pageLoadsAddressAndCompareFaceCallsPageBack() {
        ShadowWebView page = openPage(0);
        assertEquals(MessageFormat.format(ConfigData.TK_URL_LXJL, "1"), page.getLastLoadedUrl());

        js(page, COMPARE);
        takeFacePhoto(driver, true);
        String callback = "callByAndroidParam(" + JSONObject.quote(COMPARE) + ")";
        assertTrue(driver.waitUntil(() -> callback.equals(page.getLastEvaluatedJavascript()), 3000));
        assertTrue(driver.current() instanceof WebCommonActivity);
        assertTrue(server.requests().contains("api/v1/Student/CompareFace"));
    }

    @Test
    public void unknownCommandsFailedCaptureAndFailedComparison() {
        ShadowWebView page = openPage(0);
        js(page, "{\"action\":\"pay\"}");
        assertEquals("未知命令", AppDriver.lastToast());
        ShadowToast.reset();
        js(page, "not json");
        assertEquals("未知命令", AppDriver.lastToast());
        assertFalse(driver.current() instanceof CustomFaceActivity);

        js(page, COMPARE);
        takeFacePhoto(driver, false);
        assertTrue(shows(driver, "采集失败,请重试"));
        assertFalse(server.requests().contains("api/v1/Student/CompareFace"));

        // no face photo on file: the comparison fails
        server.store().find("students", 1).addProperty("FaceImg", "");
        js(page, COMPARE);
        takeFacePhoto(driver, true);
        assertTrue(shows(driver, "人脸认证失败，请重试"));
        assertEquals("callByAndroidParam(\"\")", page.getLastEvaluatedJavascript());
    }

    @Test
    public void compareFaceByVerificationState() {
        // under review
        ShadowWebView page = openPage(1);
        js(page, COMPARE);
        assertTrue(shows(driver, "实名认证审核中"));
        assertTrue(driver.current() instanceof WebCommonActivity);

        // not verified, and refused: the real-name page opens
        for (int status : new int[]{-1, -99}) {
            driver.finishAll();
            page = openPage(status);
            js(page, COMPARE);
            driver.waitForPage(CompleteUserInfoActivity.class, 500);
        }
        assertFalse(server.requests().contains("api/v1/Student/CompareFace"));
    }
}
