/*
 * Drives the app from the splash page into the Data tab and checks what it shows against the fake
 * server's store, which a test may change before any page opens. The private helpers open the tab,
 * a course and a file in that order. The polling helpers run the driver until the expected texts
 * appear, because the app's requests answer in real time rather than on the driver's clock. Tests
 * then check several things: button visibility through state(), files written under the external
 * cache, the server's request log, and store rows such as cart, holdings and students. The static
 * helpers take the driver or server as arguments and use none of this class's fields.
 */
package cn.cyranor.sample;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.sample.ui.login.ui.LoginActivity;
import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.DataDetailActivity;
import cn.cyranor.sample.ui.tab2_data.m_detail.ui.ZiliaoDetailActivity;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.FileLookActivity;
import cn.cyranor.server.ApiException;
import cn.cyranor.server.ApiServer;
import cn.cyranor.server.HomeApi;
import cn.cyranor.server.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Data tab: courses with files (searched, filtered), a course's files, a file's detail with the
 * buttons its state gives, preview, download and open in the X5 file reader, cart and buying.
 */
public class DataTest extends AppTestBase {

    /**
     * A null phone skips the earlier login, so the tab opens logged out. The first course title is
     * the sign that the list has loaded.
     */
    private void openDataTab(String phone) {
        if (phone != null) {
            loggedInBefore(phone);
        }
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        driver.click("tab_data");
        untilShown(driver, "高等数学精讲");
    }

    /**
     * Opens the tab as the given phone, taps the course and waits for its file list. It then hands
     * over to the one-argument overload, which expects a course's file list to be on screen
     * already.
     */
    private ZiliaoDetailActivity openFile(String phone, String course, String file) {
        openDataTab(phone);
        driver.tap(course);
        driver.waitForPage(DataDetailActivity.class, 500);
        untilShown(driver, file);
        return openFile(file);
    }

    /**
     * Waiting for the file's own name after the page opens makes sure its detail has loaded before
     * callers read state().
     */
    private ZiliaoDetailActivity openFile(String file) {
        driver.tap(file);
        ZiliaoDetailActivity page = driver.waitForPage(ZiliaoDetailActivity.class, 500);
        untilShown(driver, file);
        return page;
    }

    /** The text of the view, or null while it is hidden. */
    static String shown(AppDriver driver, int id) {
        // Invisible and gone both give null. The cast assumes the id belongs to a TextView.
        View v = driver.current().findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    /** Lets time pass until the condition holds (the app's requests answer in real time). */
    static void until(AppDriver driver, BooleanSupplier done) {
        // At most 200 rounds, each letting 50 ms pass in the driver and sleeping 20 ms of real
        // time so that server replies can arrive. A timeout returns quietly, and the caller's
        // assertion reports it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            driver.waitFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the loop carries on with its remaining rounds.
                Thread.currentThread().interrupt();
            }
        }
    }

    static void untilShown(AppDriver driver, String... texts) {
        until(driver, () -> driver.texts().containsAll(Arrays.asList(texts)));
        // The check is repeated as an assertion so that a timeout fails with the missing texts and
        // everything on screen.
        assertTrue(Arrays.toString(texts) + " not in " + driver.texts(), driver.texts().containsAll(Arrays.asList(texts)));
    }

    /** Waits until the list shows the first text and no longer the second. */
    static void untilListed(AppDriver driver, String shown, String gone) {
        until(driver, () -> driver.texts().contains(shown) && !driver.texts().contains(gone));
        assertTrue(driver.texts().toString(), driver.texts().contains(shown) && !driver.texts().contains(gone));
    }

    /**
     * An empty text clears the search, and the listing test relies on that to restore the full
     * list.
     */
    static void search(AppDriver driver, String text) {
        driver.type("input_et", text);
        driver.search("input_et");
        driver.settle();
    }

    /**
     * Price label, preview, cart and buy, in that fixed order, each null when hidden, so one list
     * equality checks a file page's whole state.
     */
    private List<String> state() {
        return Arrays.asList(shown(driver, R.id.tv_item_price), shown(driver, R.id.look_btn),
                shown(driver, R.id.car_btn), shown(driver, R.id.buy_btn));
    }

    /**
     * The directory may not exist yet, which is why the expired-file test accepts a null listing.
     */
    private File downloads() {
        return new File(app.getExternalCacheDir(), "download");
    }

    @Test
    public void listsCoursesWithFilesSearchedAndFiltered() {
        // a course without files is not listed
        server.store().list("courseFiles").remove(5);
        openDataTab(null);
        List<String> texts = driver.texts();
        assertTrue(texts.containsAll(Arrays.asList("高等数学精讲", "资料：3份", "考研英语词汇", "讲师：李老师")));
        // This is the course whose file was removed above.
        assertFalse(texts.contains("英语阅读直播班"));

        search(driver, "英语");
        untilListed(driver, "考研英语词汇", "高等数学精讲");

        // Clears the search so the filters start from the full list.
        search(driver, "");
        untilShown(driver, "高等数学精讲");
        driver.tap("课程类型");
        driver.tap("直播");
        untilListed(driver, "线性代数直播课", "高等数学精讲");
        assertTrue("the menu shows the pick", driver.texts().contains("直播"));
        driver.tap("考试方向");
        driver.tap("英语");
        // no live English course has files
        untilListed(driver, "暂无数据", "线性代数直播课");

        // logged out, a course asks for the login first
        driver.tap("直播");
        // Tapping the picked type reopens that menu, and 不限 clears it; the English direction
        // stays, so the English course shows again.
        driver.tap("不限");
        untilShown(driver, "考研英语词汇");
        driver.tap("考研英语词汇");
        // Logged out, because openDataTab(null) skipped the login.
        driver.waitForPage(LoginActivity.class, 500);
    }

    @Test
    public void courseShowsItsFiles() {
        // This phone's student sees the free, priced and VIP states across the course's files.
        openDataTab("13800000002");
        driver.tap("高等数学精讲");
        driver.waitForPage(DataDetailActivity.class, 500);
        untilShown(driver, "高数VIP押题卷");
        List<String> texts = driver.texts();
        assertTrue(texts.containsAll(Arrays.asList("资料详情", "高等数学精讲", "高数公式手册", "免费",
                "高数习题精解", "￥29.90", "高数VIP押题卷", "VIP专属", "下载")));
        // the list writes the date as the file's page does
        assertTrue(texts.contains("有效期：" + LocalDate.now().plusDays(365).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) + " 止"));
    }

    @Test
    public void fileShowsTheButtonsItsStateGives() {
        openFile("13800000002", "高等数学精讲", "高数公式手册");
        assertEquals(Arrays.asList("免费", "预览", "打开", null), state());
        assertTrue(driver.texts().containsAll(Arrays.asList("高等数学精讲", "下载")));
        driver.back();
        openFile("高数习题精解");
        assertEquals(Arrays.asList("￥29.90", null, "加入购物车", "立即购买"), state());
        driver.back();
        openFile("高数VIP押题卷");
        assertEquals(Arrays.asList("VIP专属", null, null, null), state());
        // Two backs leave the file page and then the course's file list, returning to the tab to
        // pick another course.
        driver.back();
        driver.back();
        driver.tap("线性代数直播课");
        untilShown(driver, "线性代数讲义");
        openFile("线性代数讲义");
        assertEquals(Arrays.asList("课程专属", null, null, null), state());
    }

    @Test
    public void previewOpensTheFilePreviewPage() {
        openFile("13800000002", "高等数学精讲", "高数公式手册");
        driver.click("look_btn");
        FileLookActivity look = driver.waitForPage(FileLookActivity.class, 500);
        // The file's absolute URL on the fake server goes in unencoded as the fileUrl value. Both
        // the intent extra and the WebView's last load must equal it exactly.
        String url = "https://live.edu-portal.example/H5/filePreview?fileUrl=" + server.baseUrl() + "files/gaoshu-gongshi.txt";
        assertEquals(url, look.getIntent().getStringExtra("extUrl"));
        assertEquals(url, shadowOf((WebView) look.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(driver.texts().contains("文件预览"));
    }

    @Test
    public void downloadsIntoTheCacheThenOpensInTheFileReader() throws Exception {
        openFile("13800000001", "高等数学精讲", "高数习题精解");
        // bought with the course
        assertEquals(Arrays.asList("￥29.90", "预览", "打开", null), state());
        // Before the download the label reads 下载; reopening afterwards shows 打开.
        assertEquals("下载", shown(driver, R.id.tv_item_down));
        // car_btn is the button that showed 打开 in state(), so here it downloads rather than adding
        // to the cart.
        driver.click("car_btn");
        until(driver, () -> downloads().list().length == 1 && downloads().list()[0].endsWith(".txt"));
        File[] files = downloads().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".txt"));
        // Byte-for-byte equal to the file the store serves.
        assertArrayEquals(server.store().file("gaoshu-xiti.txt"), Files.readAllBytes(files[0].toPath()));

        // the second tap hands the file to the X5 reader, which offers the apps that open it
        driver.click("car_btn");
        assertTrue(driver.texts().containsAll(Arrays.asList("QQ浏览器", "仅此一次")));
        driver.back();
        // A single request for the file shows that the second tap used the cached copy.
        assertEquals(1, server.requests().stream().filter("files/gaoshu-xiti.txt"::equals).count());

        // Leaves the file page; reopening it reads the cache again.
        driver.back();
        openFile("高数习题精解");
        assertEquals("打开", shown(driver, R.id.tv_item_down));
    }

    @Test
    public void expiredFileIsNotDownloaded() {
        // Moves the file's end date to yesterday; the page prints only the first ten characters of
        // that value.
        server.store().find("courseFiles", 2).addProperty("FileValidityDateEnd", Store.daysFromNow(-1));
        openFile("13800000001", "高等数学精讲", "高数习题精解");
        assertTrue(driver.texts().contains("有效期：" + Store.daysFromNow(-1).substring(0, 10) + " 止"));
        driver.click("car_btn");
        untilShown(driver, "该文件已过期");
        assertFalse(server.requests().contains("files/gaoshu-xiti.txt"));
        // Nothing was written: a listing of null means the directory was never created.
        assertTrue(downloads().list() == null || downloads().list().length == 0);
    }

    @Test
    public void addsToCartOnceAndTheBadgeCounts() {
        openFile("13800000002", "高等数学精讲", "高数习题精解");
        driver.click("car_btn");
        untilShown(driver, "已加入购物车");
        // GoodsCategory 1 with GoodsId 2 identifies this file in the logged-in student's cart row.
        JsonObject line = server.store().findBy("cart", "StudentId", "2");
        assertEquals(1, line.get("GoodsCategory").getAsInt());
        assertEquals(2, line.get("GoodsId").getAsInt());
        // A second tap is refused with a message naming the file, and the row count stays at one.
        driver.click("car_btn");
        untilShown(driver, "《高数习题精解》已在购物车中");
        assertEquals(1, server.store().where("cart", "StudentId", "2").size());

        driver.back();
        driver.back();
        // Two backs return to the main page, where the badge appears once the cart count loads.
        until(driver, () -> shown(driver, R.id.tv_num) != null);
        assertEquals("1", shown(driver, R.id.tv_num));
    }

    @Test
    public void buyOpensTheOrderAndPayingByBalanceMakesTheFileBought() {
        openFile("13800000001", "英语阅读直播班", "阅读技巧讲义");
        driver.click("buy_btn");
        CourseOrderActivity order = driver.waitForPage(CourseOrderActivity.class, 500);
        // The extras carry source 0 and a serialized list holding just this file.
        assertEquals(0, order.getIntent().getIntExtra("extFrom", -1));
        @SuppressWarnings("unchecked")
        List<CourseItemInfo> items = (List<CourseItemInfo>) order.getIntent().getSerializableExtra("extData");
        assertEquals(1, items.size());
        CourseItemInfo item = items.get(0);
        // GoodsId is compared as a string, category and VIP flag as ints and the price as a
        // double, so the mixed list checks types as well as values.
        assertEquals(Arrays.asList("阅读技巧讲义", "6", 1, 9.9, 0), Arrays.asList(item.getGoodsName(),
                item.getGoodsId(), item.getGoodsCategory(), item.getOriginalPrice(), item.getIsVip()));
        assertEquals(server.baseUrl() + "files/file-doc.png", item.getCoverImg());

        // On the order page the same id submits the order, and 确定 confirms paying from the
        // balance.
        driver.click("buy_btn");
        untilShown(driver, "确定");
        driver.tap("确定");
        untilShown(driver, "支付成功");
        boolean bought = false;
        for (JsonElement e : server.store().where("holdings", "StudentId", "1")) {
            JsonObject h = e.getAsJsonObject();
            // Any holding row with category 1 and id 6 counts, wherever it sits in the list.
            bought |= h.get("GoodsCategory").getAsInt() == 1 && h.get("GoodsId").getAsInt() == 6;
        }
        assertTrue(bought);
        // The balance drops by the price: 664.01 − 9.9 = 654.11, compared within 0.001 to absorb
        // floating error.
        assertEquals(664.01 - 9.9, server.store().find("students", 1).get("ECash").getAsDouble(), 0.001);
    }

    static int rows(AppDriver driver) {
        // Counts the adapter's data rather than the views on screen, so rows not yet drawn count
        // too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) driver.find("rv_list")).getAdapter()).getData().size();
    }

    /** Ten more courses, each with one item of the section, so the list has a second page. */
    static void moreCourses(ApiServer server, String section) {
        for (int i = 0; i < 10; i++) {
            // Each copy of course 1 loses its Id so add assigns a fresh one, and is named 加练课程0 to
            // 加练课程9.
            JsonObject course = server.store().find("courses", 1).deepCopy();
            course.remove("Id");
            course.addProperty("Name", "加练课程" + i);
            // The section's first item is copied and pointed at the new course through the id add
            // returned.
            JsonObject item = server.store().list(section).get(0).getAsJsonObject().deepCopy();
            item.remove("Id");
            item.addProperty("CourseId", Store.id(server.store().add("courses", course)));
            server.store().add(section, item);
        }
    }

    /**
     * The next page's request fails (its answer cannot be read, or the server refuses it with an
     * error status); the pages after it answer.
     */
    static void nextPageFailsOnce(AppDriver driver, ApiServer server, boolean refused) {
        // The failing handler calls HomeApi.register(server) as it is used, and the requests after
        // it are answered, so only one page fails.
        server.post("api/v1/Course/QueryCourseList", req -> {
            HomeApi.register(server);
            if (refused) {
                throw new ApiException(500, "服务器错误");
            }
            // An empty JSON string is a body the app cannot read as a page.
            return new JsonPrimitive("");
        });
        driver.scrollToEnd("rv_list");
        driver.waitFor(500);
        // the student scrolls back up and down to the end again
        RecyclerView list = (RecyclerView) driver.find("rv_list");
        // With no cached item views, the rows near the end bind afresh on the second scroll to the
        // end.
        list.setItemViewCacheSize(0);
        list.scrollToPosition(0);
        driver.waitFor(100);
        driver.scrollToEnd("rv_list");
        driver.waitFor(1000);
    }

    @Test
    public void refreshStopsWhenTheServerRefuses() {
        openDataTab(null);
        // Installed after the tab has loaded, so only the pull's own request is refused.
        server.post("api/v1/Course/QueryCourseList", req -> {
            throw new ApiException(500, "服务器错误");
        });
        driver.pullToRefresh("srw_layout");
        driver.waitFor(500);
        // The spinner must stop even though no page came back.
        assertFalse(driver.isRefreshing("srw_layout"));
    }

    @Test
    public void refreshStopsWhenOffline() {
        openDataTab(null);
        offline();
        driver.pullToRefresh("srw_layout");
        // Checked right after the pull, with no wait between them.
        assertFalse(driver.isRefreshing("srw_layout"));
    }

    @Test
    public void failedNextPageIsAskedForAgain() {
        moreCourses(server, "courseFiles");
        openDataTab(null);
        nextPageFailsOnce(driver, server, false);
        // More than ten rows shows that loading carried on past the failed request.
        assertTrue(rows(driver) > 10);
    }

    @Test
    public void refusedNextPageIsAskedForAgain() {
        moreCourses(server, "courseFiles");
        openDataTab(null);
        nextPageFailsOnce(driver, server, true);
        assertTrue(rows(driver) > 10);
    }

    @Test
    public void listShowsWhenTheCategoriesFail() {
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        // Stops the server once the main page is up, so the tab's requests fail. The filter
        // headings must still show and the spinner must stop.
        server.stop();
        driver.click("tab_data");
        driver.waitFor(2000);
        assertTrue(driver.texts().containsAll(Arrays.asList("课程类型", "考试方向")));
        assertFalse(driver.isRefreshing("srw_layout"));
    }

    @Test
    public void listShowsWhenOfflineAtTheStart() {
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        // Goes offline before the tab is first opened, unlike the refresh test, which loads it
        // first.
        offline();
        driver.click("tab_data");
        driver.waitFor(2000);
        assertTrue(driver.texts().containsAll(Arrays.asList("课程类型", "考试方向")));
    }
}
