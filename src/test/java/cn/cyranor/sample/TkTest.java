/*
 * Covers the tab_tk page and what opens from it, either logged out or as a student. This includes
 * the course list with its search, filters, refresh and paging, a course's paper and chapter
 * lists, and a paper's detail with cart and buy. It also covers the face and profile checks that
 * come before practice opens in WebCommonActivity. The open helpers chain together: openTkTab
 * starts the app and waits for the list, openCourse taps a course, openPaper taps a row, and
 * photograph answers the capture page. Paging, search and polling helpers come from DataTest and
 * take the driver and server. Several tests edit store rows or register a throwing handler to
 * force a refusal.
 */
package cn.cyranor.sample;


import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_web.ui.WebCommonActivity;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.SjDetailActivity;
import cn.cyranor.sample.ui.tab3_tk.m_detail.ui.TkDetailActivity;
import cn.cyranor.server.ApiException;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static cn.cyranor.sample.DataTest.moreCourses;
import static cn.cyranor.sample.DataTest.nextPageFailsOnce;
import static cn.cyranor.sample.DataTest.rows;
import static cn.cyranor.sample.DataTest.search;
import static cn.cyranor.sample.DataTest.shown;
import static cn.cyranor.sample.DataTest.until;
import static cn.cyranor.sample.DataTest.untilListed;
import static cn.cyranor.sample.DataTest.untilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Question bank: courses with papers (searched, filtered), a course's papers by type and its
 * chapter trees, a paper's detail (cart, buy), and practice on the web after the face check.
 */
public class TkTest extends AppTestBase {

    private void openTkTab(String phone) {
        // A null phone leaves the app logged out; the wait for a known course title shows the list
        // has loaded.
        if (phone != null) {
            loggedInBefore(phone);
        }
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        driver.click("tab_tk");
        untilShown(driver, "高等数学精讲");
    }

    private void openCourse(String phone, String course) {
        openTkTab(phone);
        driver.tap(course);
        driver.waitForPage(TkDetailActivity.class, 500);
        // Waits for the course title and a paper tab label before any list is used.
        untilShown(driver, course, "套卷练习");
    }

    private void openPaper(String row, String paper) {
        // row is the list text to tap and paper the title expected on the paper page. Some rows
        // add a count to the name, e.g. 极限专项练习(30题) opens 极限专项练习.
        untilShown(driver, row);
        driver.tap(row);
        driver.waitForPage(SjDetailActivity.class, 500);
        untilShown(driver, paper);
    }

    private void openPaper(String paper) {
        openPaper(paper, paper);
    }

    /** The student takes a photo on the capture page the face check opened. */
    private void photograph(boolean taken) {
        driver.waitForPage(CustomFaceActivity.class, 500);
        // driver.photo supplies a captured photo. Backing out leaves the capture without one,
        // which callers expect to be reported as a failed capture.
        if (taken) {
            driver.photo();
        } else {
            driver.back();
        }
    }

    private String webUrl() {
        until(driver, () -> driver.current() instanceof WebCommonActivity);
        // extUrl carries the practice URL. A timeout of 0 is enough because the page was just
        // confirmed current.
        return driver.waitForPage(WebCommonActivity.class, 0).getIntent().getStringExtra("extUrl");
    }

    @Test
    public void listsCoursesWithPapersSearchedAndFiltered() {
        openTkTab(null);
        List<String> texts = driver.texts();
        assertTrue(texts.containsAll(Arrays.asList("高等数学精讲", "考研英语词汇", "英语阅读直播班", "政治理论精讲")));
        // Only courses with papers appear, so the course with none is missing.
        assertFalse("a course without papers is not listed", texts.contains("线性代数直播课"));

        // Searching 英语 drops 高等数学精讲 but keeps 考研英语词汇. The free filter then keeps 考研英语词汇 and drops
        // the live class.
        search(driver, "英语");
        untilListed(driver, "英语阅读直播班", "高等数学精讲");
        assertTrue(driver.texts().contains("考研英语词汇"));
        driver.tap("收费类型");
        driver.tap("免费");
        untilListed(driver, "考研英语词汇", "英语阅读直播班");

        driver.tap("考研英语词汇");
        // Tapping a course while logged out opens the login page instead of the detail.
        driver.waitForPage(LoginActivity.class, 500);
    }

    @Test
    public void papersByEachTypeButton() {
        openCourse("13800000001", "高等数学精讲");
        List<String> all = Arrays.asList("2023年考研数学一真题", "免费", "高数模拟卷（一）", "￥19.90", "极限专项练习", "VIP专属");
        untilShown(driver, "课程详情", "高等数学精讲", "名词刷题");
        untilShown(driver, all.toArray(new String[0]));
        // The three type buttons each narrow the papers to one kind (free, priced, VIP), and
        // handler_all_btn brings all three back.
        driver.click("handler_left_btn");
        untilListed(driver, "2023年考研数学一真题", "高数模拟卷（一）");
        driver.click("handler_right_btn");
        untilListed(driver, "高数模拟卷（一）", "2023年考研数学一真题");
        driver.click("handler_2_btn");
        untilListed(driver, "极限专项练习", "高数模拟卷（一）");
        driver.click("handler_all_btn");
        untilShown(driver, all.toArray(new String[0]));

        // ll_menu_3 lists papers with question counts and prices but without the priced paper.
        // Opening a row passes the paper id as the string extra extID, '3' here.
        driver.click("ll_menu_3");
        untilShown(driver, "极限专项练习(30题)", "￥0.00");
        assertFalse(driver.texts().contains("高数模拟卷（一）(22题)"));
        openPaper("极限专项练习(30题)", "极限专项练习");
        assertEquals("3", driver.current().getIntent().getStringExtra("extID"));
    }

    @Test
    public void chapterTreesAndTheirEmptyNotice() {
        openCourse("13800000001", "高等数学精讲");
        driver.click("ll_menu_2");
        // Rows read done/total, and a parent sums its children: 第一章 has 6 + 0 = 6 done out of 10 +
        // 20 = 30.
        untilShown(driver, "章节", "第一章 函数与极限", "6/30", "1.1 函数", "6/10", "1.2 极限", "0/20", "第二章 导数", "10/25");
        assertFalse(driver.texts().contains("数学名词"));
        // ll_menu_1 shows the other tree with its own rows and hides the ll_menu_2 tree.
        driver.click("ll_menu_1");
        untilShown(driver, "数学名词", "0/15");
        assertFalse(driver.texts().contains("第二章 导数"));
        driver.finishAll();

        openCourse("13800000001", "英语阅读直播班");
        // A course without chapters shows 暂无章节 under both trees. until polls until each bottom
        // view has text.
        assertEquals("单词练习", shown(driver, R.id.tv_menu_1));
        driver.click("ll_menu_2");
        until(driver, () -> shown(driver, R.id.tv_bottom_2) != null);
        assertEquals("暂无章节", shown(driver, R.id.tv_bottom_2));
        driver.click("ll_menu_1");
        until(driver, () -> shown(driver, R.id.tv_bottom_mcst) != null);
        assertEquals("暂无章节", shown(driver, R.id.tv_bottom_mcst));
    }

    @Test
    public void paperDetailAddToCartAndBuy() {
        openCourse("13800000002", "高等数学精讲");
        openPaper("2023年考研数学一真题");
        // Free paper: a start-exam button and no buy. VIP paper: neither button. Priced paper:
        // cart and buy.
        assertEquals(Arrays.asList("免费", "进入考试", null), state());
        driver.back();
        openPaper("极限专项练习");
        assertEquals(Arrays.asList("VIP专属", null, null), state());
        driver.back();
        openPaper("高数模拟卷（一）");
        assertEquals(Arrays.asList("￥19.90", "加入购物车", "立即购买"), state());
        assertTrue(driver.texts().containsAll(Arrays.asList("详情", "高数模拟卷（一）")));

        driver.click("car_btn");
        untilShown(driver, "已加入购物车");
        JsonObject line = server.store().findBy("cart", "StudentId", "2");
        // Student 2's cart line holds GoodsCategory 2 and GoodsId 2 for this paper.
        assertEquals(Arrays.asList(2, 2), Arrays.asList(line.get("GoodsCategory").getAsInt(), line.get("GoodsId").getAsInt()));

        driver.click("buy_btn");
        CourseOrderActivity order = driver.waitForPage(CourseOrderActivity.class, 500);
        // extFrom 0 and a one-item extData list carry the paper to the order screen. The cover URL
        // is the server's base URL plus the file path.
        assertEquals(0, order.getIntent().getIntExtra("extFrom", -1));
        @SuppressWarnings("unchecked")
        CourseItemInfo item = ((List<CourseItemInfo>) order.getIntent().getSerializableExtra("extData")).get(0);
        assertEquals(Arrays.asList("高数模拟卷（一）", "2", 2, 19.9, server.baseUrl() + "files/cover1.png"),
                Arrays.asList(item.getGoodsName(), item.getGoodsId(), item.getGoodsCategory(), item.getOriginalPrice(), item.getCoverImg()));
    }

    private List<String> state() {
        // Reads the price, cart button and buy button texts in that order, with null where shown
        // finds nothing.
        return Arrays.asList(shown(driver, R.id.tv_item_price), shown(driver, R.id.car_btn), shown(driver, R.id.buy_btn));
    }

    @Test
    public void startAPaperOrAChapterAfterTheFaceCheck() {
        openCourse("13800000001", "高等数学精讲");
        openPaper("高数模拟卷（一）");
        // For student 1 this paper's car_btn starts practice instead of adding to the cart, after
        // a face capture and a CompareFace request.
        driver.click("car_btn");
        photograph(true);
        // Paper URLs carry the paper and student ids; chapter URLs add the course id, and the
        // ll_menu_1 tree uses the words path.
        assertEquals("https://api.sample.example/tk/paper?paperId=2&studentId=1", webUrl());
        assertTrue(server.requests().contains("api/v1/Student/CompareFace"));
        driver.back();
        driver.back();

        driver.click("ll_menu_2");
        untilShown(driver, "0/20");
        driver.tap("0/20");
        photograph(true);
        assertEquals("https://api.sample.example/tk/chapter?chapterId=3&courseId=1&studentId=1", webUrl());
        driver.back();
        driver.click("ll_menu_1");
        untilShown(driver, "0/15");
        driver.tap("0/15");
        photograph(true);
        assertEquals("https://api.sample.example/tk/words?chapterId=5&courseId=1&studentId=1", webUrl());
        driver.back();

        // a free paper needs no face check
        driver.click("ll_menu_0");
        // Back on the first tab, the free paper opens the web page with no capture page in
        // between.
        openPaper("2023年考研数学一真题");
        driver.click("car_btn");
        assertEquals("https://api.sample.example/tk/paper?paperId=1&studentId=1", webUrl());
    }

    @Test
    public void faceCheckRefusals() {
        // no photo taken, then a face that does not match the one on file
        server.store().find("students", 1).addProperty("FaceImg", "");
        openCourse("13800000001", "高等数学精讲");
        driver.click("ll_menu_2");
        untilShown(driver, "10/25");
        driver.tap("10/25");
        // Backing out of the capture reports a failed capture and stays on the course. Tapping
        // again with a photo reaches the comparison and its refusal.
        photograph(false);
        untilShown(driver, "采集失败,请重试");
        driver.tap("10/25");
        photograph(true);
        untilShown(driver, "人脸认证失败，请重试");
        assertTrue(driver.current() instanceof TkDetailActivity);
        driver.finishAll();

        // real-name check under review (state 2)
        server.store().find("students", 2).addProperty("Status", 1);
        // With Status 1 on student 2, starting a chapter stops at a notice instead of the capture
        // page.
        startChapter("13800000002");
        untilShown(driver, "实名认证审核中");
        assertTrue(driver.current() instanceof TkDetailActivity);
    }

    @Test
    public void notVerifiedOrRefusedStudentCompletesTheProfileFirst() {
        // Student 2 as stored is sent to complete the profile first, and the same happens after
        // Status is set to -99.
        startChapter("13800000002");
        driver.waitForPage(CompleteUserInfoActivity.class, 500);
        driver.finishAll();
        server.store().find("students", 2).addProperty("Status", -99);
        startChapter("13800000002");
        driver.waitForPage(CompleteUserInfoActivity.class, 500);
    }

    private void startChapter(String phone) {
        openCourse(phone, "高等数学精讲");
        driver.click("ll_menu_2");
        // 0/25 is the row student 2 has not started; student 1 sees 10/25 for it.
        untilShown(driver, "0/25");
        driver.tap("0/25");
    }

    @Test
    public void refreshStopsWhenTheServerRefuses() {
        openTkTab(null);
        // Every course list request now answers with error 500, yet the pull must still end with
        // the indicator stopped.
        server.post("api/v1/Course/QueryCourseList", req -> {
            throw new ApiException(500, "服务器错误");
        });
        driver.pullToRefresh("srw_layout");
        driver.waitFor(500);
        assertFalse(driver.isRefreshing("srw_layout"));
    }

    @Test
    public void refreshStopsWhenOffline() {
        openTkTab(null);
        offline();
        driver.pullToRefresh("srw_layout");
        // No wait is used, so the indicator must already be stopped right after the pull.
        assertFalse(driver.isRefreshing("srw_layout"));
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        // moreCourses adds enough courses with papers for a second page. After one failed
        // next-page request is asked for again, the list holds more than ten rows.
        moreCourses(server, "papers");
        openTkTab(null);
        nextPageFailsOnce(driver, server, false);
        assertTrue(rows(driver) > 10);
    }

    @Test
    public void refusedNextPageIsAskedForAgain() {
        moreCourses(server, "papers");
        openTkTab(null);
        // true here, against false above, picks a server refusal rather than a failed request, as
        // the test names pair them.
        nextPageFailsOnce(driver, server, true);
        assertTrue(rows(driver) > 10);
    }

    @Test
    public void listShowsWhenTheCategoriesFail() {
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        // Stopping the server before the tab opens makes its first requests fail. The filter
        // labels still show and no refresh is left running.
        server.stop();
        driver.click("tab_tk");
        driver.waitFor(2000);
        assertTrue(driver.texts().containsAll(Arrays.asList("课程类型", "考试方向")));
        assertFalse(driver.isRefreshing("srw_layout"));
    }

    @Test
    public void listShowsWhenOfflineAtTheStart() {
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        // Going offline before the tab opens must still show the filter labels.
        offline();
        driver.click("tab_tk");
        driver.waitFor(2000);
        assertTrue(driver.texts().containsAll(Arrays.asList("课程类型", "考试方向")));
    }

    @Test
    public void buyWhileTheCourseDetailFailed() {
        openCourse("13800000002", "高等数学精讲");
        // From here on the course detail request fails, yet buying from the paper page must still
        // reach the order screen.
        server.get("api/v1/Course/QueryCourseDetail", req -> {
            throw new ApiException(500, "服务器错误");
        });
        openPaper("高数模拟卷（一）");
        driver.click("buy_btn");
        driver.waitForPage(CourseOrderActivity.class, 500);
    }
}
