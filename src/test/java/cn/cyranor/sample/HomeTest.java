/*
 * Starts the app from the splash page on the fake server and checks the Home tab's banner, its
 * three lists of courses and teachers, and where their taps lead. openHome waits until all three
 * lists have rows. titles then reads the title text of each attached child in a list. Some tests
 * empty store entries or replace handlers before opening home to check an empty banner, refused
 * requests and a reply with no body. Image fetches are confirmed through the server's request log.
 */
package cn.cyranor.sample;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.cyranor.sample.ui.tab0_home.ui.HomeWebViewActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.MultipleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.server.ApiException;

import com.google.gson.JsonArray;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab: the server's banners, live and recommended courses and teachers; a course opens
 * login or its detail; a teacher opens the teacher page; "more" switches to the Course tab.
 */
public class HomeTest extends AppTestBase {

    private void openHome() {
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        // the lists are asked for 500, 1000 and 1500 ms after the banner
        driver.waitFor(1500);
        // The product is positive only when every one of the three lists has at least one row.
        driver.waitUntil(() -> titles("rv_list_live").size() * titles("rv_list_recommend").size()
                * titles("rv_list_teacher").size() > 0, 3000);
    }

    /**
     * Reads only children attached to the RecyclerView, so rows outside the laid-out area are left
     * out.
     */
    private List<String> titles(String list) {
        RecyclerView rv = (RecyclerView) driver.find(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_item_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void homeShowsServerBannersCoursesAndTeachers() {
        openHome();
        Banner<?, ?> banner = (Banner<?, ?>) driver.find("banner");
        // Two banners from the store, not counting the loop's extra copies.
        assertEquals(2, banner.getRealCount());
        // The banner image is fetched from the fake server.
        assertTrue(driver.waitUntil(() -> server.requests().contains("files/banner1.png"), 2000));
        assertEquals(Arrays.asList("线性代数直播课", "英语阅读直播班"), titles("rv_list_live"));
        assertEquals(Arrays.asList("高等数学精讲", "线性代数直播课", "考研英语词汇", "英语阅读直播班",
                "考研联报套餐（线代直播+政治）"), titles("rv_list_recommend"));
        assertEquals(Arrays.asList("王老师", "李老师"), titles("rv_list_teacher"));
        assertTrue(driver.texts().contains("数学主讲，十年考研辅导经验"));
    }

    @Test
    public void courseWhileLoggedOutOpensLoginAndMoreSwitchesToCourseTab() {
        openHome();
        driver.tap("高等数学精讲");
        // No wait: when logged out, the tap opens the login page at once.
        assertTrue(driver.current() instanceof LoginActivity);
        driver.back();
        driver.waitForPage(MainActivity.class, 500);

        driver.click("tv_live_more");
        // "More" switches tabs inside the main page instead of opening a page, so the tab
        // selection is checked.
        assertTrue(driver.find("tab_course").isSelected());
        assertFalse(driver.find("tab_home").isSelected());
        driver.click("tab_home");
        driver.click("tv_recommend_more");
        assertTrue(driver.find("tab_course").isSelected());
    }

    @Test
    public void courseWhileLoggedInOpensSingleOrPackageDetail() {
        loggedInBefore("13800000001");
        openHome();
        driver.tap("高等数学精讲");
        Activity single = driver.waitForPage(SingleCourseDetailActivity.class, 500);
        // extID is the course id as a string: 1 for the single course, 5 for the package.
        assertEquals("1", single.getIntent().getStringExtra("extID"));
        driver.back();
        driver.waitForPage(MainActivity.class, 500);
        driver.tap("考研联报套餐（线代直播+政治）");
        Activity pkg = driver.waitForPage(MultipleCourseDetailActivity.class, 500);
        assertEquals("5", pkg.getIntent().getStringExtra("extID"));
    }

    @Test
    public void teacherOpensTeacherPage() {
        openHome();
        driver.tap("李老师");
        driver.waitForPage(HomeWebViewActivity.class, 1000);
        List<String> texts = driver.texts();
        assertTrue(texts.contains("李老师"));
        assertTrue(texts.contains("英语、政治主讲"));
        // The X5 WebView exposes a platform WebView through getView, which Robolectric's shadow
        // can read.
        WebView web = (WebView) driver.find("web_view");
        assertEquals(server.baseUrl() + "files/teacher2.html",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertTrue(driver.waitUntil(() -> server.requests().contains("files/teacher2.png"), 2000));
    }

    @Test
    public void noBannersHidesBannerAndFailedListsStayEmpty() {
        // An empty banner array is expected to make the banner view gone.
        server.store().root().add("banners", new JsonArray());
        server.post("api/v1/Base/QueryTeacherList", req -> {
            throw ApiException.bad("查询失败");
        });
        server.post("api/v1/Course/QueryCourseList", req -> {
            throw new ApiException(500, "服务器错误");
        });
        openHome();
        // Waits for the teacher request to be sent, then 300 ms more, so the lists have had their
        // failed answers.
        driver.waitUntil(() -> server.requests().contains("api/v1/Base/QueryTeacherList"), 2000);
        driver.waitFor(300);
        assertEquals(View.GONE, driver.current().findViewById(R.id.banner).getVisibility());
        assertTrue(titles("rv_list_live").isEmpty());
        assertTrue(titles("rv_list_recommend").isEmpty());
        assertTrue(titles("rv_list_teacher").isEmpty());
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void courseListWithNoBodyLeavesTheTeachersShown() {
        // Returning null gives a reply with no body.
        server.post("api/v1/Course/QueryCourseList", req -> null);
        // what a phone's main thread would die of
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot hand to a subscriber go into this list, which must stay empty.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        openHome();
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertTrue(titles("rv_list_live").isEmpty());
        assertTrue(titles("rv_list_recommend").isEmpty());
        // The teachers come from another endpoint, so they still fill the list.
        assertEquals(Arrays.asList("王老师", "李老师"), titles("rv_list_teacher"));
        assertTrue(driver.current() instanceof MainActivity);
    }
}
