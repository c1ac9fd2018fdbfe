/*
 * Drives the course order screen end to end against the test server and checks both what the
 * screen shows and what the server's store holds afterwards. Each test reaches the order screen
 * through buyCourse, which logs in student 1 and walks from the splash through the course tab and
 * detail page to the buy button. The helpers student, orders and lastOrder then read the records
 * that the app's requests changed. Balance, Alipay, WeChat and instalment payments are judged by
 * the order row's Status and PaymentMethod and by the student's ECash. A test may edit a store row
 * before acting, and the app then receives the edited values.
 */
package cn.cyranor.sample;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.sample.ui.login.ui.SplashActivity;
import cn.cyranor.sample.ui.main.view.MainActivity;
import cn.cyranor.sample.ui.tab1_course.m_car.ui.CourseCarListActivity;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.ui.SingleCourseDetailActivity;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.ui.CourseOrderBatchDetailActivity;
import cn.cyranor.sample.ui.tab4_me.m_order.ui.MyOrderActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Order confirmation and payment: the statement, balance, Alipay, WeChat, instalments.
 */
public class OrderTest extends AppTestBase {

    private JsonObject student() {
        // Student 1 is the account behind phone 13800000001. Editing this object with addProperty
        // changes what the server answers next, which the balance tests rely on.
        return server.store().find("students", 1);
    }

    private JsonArray orders() {
        return server.store().list("orders");
    }

    private JsonObject lastOrder() {
        // Takes the final element as the order the test just submitted. With no orders the index
        // is -1 and get throws.
        return orders().get(orders().size() - 1).getAsJsonObject();
    }

    /** As student 1, from the course tab to the order screen of the course. */
    private void buyCourse(String name) {
        loggedInBefore("13800000001");
        driver.start(SplashActivity.class);
        driver.waitForPage(MainActivity.class, 4000);
        driver.click("tab_course");
        // The fixed waits after each page opens give its requests time to answer before the next
        // tap looks for text.
        driver.waitFor(1000);
        driver.tap(name);
        driver.waitForPage(SingleCourseDetailActivity.class, 500);
        driver.waitFor(1000);
        driver.click("buy_btn");
        driver.waitForPage(CourseOrderActivity.class, 500);
        driver.waitFor(1000);
    }

    private String total() {
        // Reads the total as displayed, with the currency sign and two decimals, e.g. ￥99.00.
        return ((TextView) driver.find("tv_totle_price")).getText().toString();
    }

    @Test
    public void statementShowsFromACourseAndFromTheCart() {
        buyCourse("英语阅读直播班");
        List<String> texts = driver.texts();
        // Each expected string doubles as the assertion message, so a failure names the missing
        // text. For the single course the discount shows -￥0.00 and the total stays at the ￥99.00
        // price.
        for (String t : new String[]{"确认订单", "英语阅读直播班", "x1", "￥99.00", "-￥0.00", "普利点支付", "提交订单"}) {
            assertTrue(t, texts.contains(t));
        }
        assertEquals("￥99.00", total());
        // Two backs leave the order page and the detail page and return to the course tab, where
        // the cart entry is.
        driver.back();
        driver.back();

        driver.click("rl_car");
        driver.waitForPage(CourseCarListActivity.class, 500);
        driver.waitFor(1000);
        // Selecting every cart line sends the same course to the order screen, so the statement
        // must match the one opened from the detail page.
        driver.click("tv_all");
        driver.click("buy_btn");
        driver.waitForPage(CourseOrderActivity.class, 500);
        driver.waitFor(1000);
        assertTrue(driver.texts().contains("英语阅读直播班"));
        assertEquals("￥99.00", total());
        // Counting this endpoint in the request log shows that each of the two openings asked the
        // server for its statement.
        assertEquals(2, server.requests().stream().filter("api/v1/Order/OrderStatement"::equals).count());
    }

    @Test
    public void balancePaysAndClosesTheScreensBehind() {
        buyCourse("英语阅读直播班");
        // The first press only opens a confirm dialog quoting the current balance; nothing is
        // ordered until 确定 is tapped.
        driver.click("buy_btn");
        driver.waitFor(1000);
        assertTrue(driver.texts().contains("您当前剩余普利点：664.01，是否立即下单"));
        driver.tap("确定");
        driver.waitFor(1500);
        assertTrue(driver.texts().contains("支付成功"));
        // The balance of 664.01 less the 99.00 course leaves 565.01. The 0.001 delta absorbs
        // double rounding.
        assertEquals(565.01, student().get("ECash").getAsDouble(), 0.001);
        // Status 1 is what a paid order holds here, compared with 0 for the unpaid Alipay order
        // and 3 for a submitted instalment order.
        assertEquals(1, lastOrder().get("Status").getAsInt());
        assertEquals("the goods left the cart", 0, server.store().list("cart").size());
        // Compares the last cart query with the first AddOrder in the request log, so the cart
        // must be fetched again after the order is placed.
        assertTrue("1537: the cart is asked again",
                server.requests().lastIndexOf("api/v1/Order/QueryCourseCarList") > server.requests().indexOf("api/v1/Order/AddOrder"));

        // Going home must close both the order page and the detail page, leaving MainActivity on
        // top with its home tab selected.
        driver.tap("回到首页");
        driver.waitFor(500);
        assertTrue("the order and the detail are closed", driver.current() instanceof MainActivity);
        assertTrue("5: the home tab", driver.find("tab_home").isSelected());
    }

    @Test
    public void balanceRefusalsShowTheirMessage() {
        // A balance of 50 is below the 99.00 price, so the server refuses and its message shows
        // both amounts with two decimals.
        student().addProperty("ECash", 50.0);
        buyCourse("英语阅读直播班");
        int before = orders().size();
        driver.click("buy_btn");
        driver.waitFor(1000);
        driver.tap("确定");
        driver.waitFor(1000);
        assertTrue(driver.texts().contains("普利点不足：当前余额 50.00，需支付 99.00"));
        // A refused order adds no row and leaves the balance as it was.
        assertEquals(before, orders().size());
        assertEquals(50.0, student().get("ECash").getAsDouble(), 0.001);

        // With a zero balance the screen refuses before any dialog: the notice appears, no 确定
        // button is shown and the page stays open.
        student().addProperty("ECash", 0.0);
        driver.click("buy_btn");
        driver.waitFor(1000);
        assertTrue(driver.texts().contains("普利点不足"));
        assertFalse(driver.texts().contains("确定"));
        assertTrue(driver.current() instanceof CourseOrderActivity);

        // a course the student has: the refused statement leaves the totals empty, the order says why
        student().addProperty("ECash", 500.0);
        driver.back();
        driver.back();
        driver.tap("高等数学精讲");
        driver.waitForPage(SingleCourseDetailActivity.class, 500);
        driver.waitFor(1000);
        driver.click("buy_btn");
        // This course first offers a choice of options; tapping 标准课程 picks one and continues to
        // the order screen.
        driver.tap("标准课程");
        driver.waitForPage(CourseOrderActivity.class, 500);
        driver.waitFor(1000);
        assertEquals("￥0.00", total());
        driver.click("buy_btn");
        driver.waitFor(1000);
        driver.tap("确定");
        driver.waitFor(1000);
        // Submitting still sends the order, and the server's refusal names the course. The order
        // count taken earlier still holds, so no row was added.
        assertTrue(driver.texts().contains("您已购买《高等数学精讲》"));
        assertEquals(before, orders().size());
    }

    @Test
    public void alipayAnswersUnpaid() {
        buyCourse("英语阅读直播班");
        // tv_pay_more reveals the other payment options before one of them can be picked.
        driver.click("tv_pay_more");
        driver.click("pay_alipay_stv");
        driver.waitFor(500);
        driver.click("buy_btn");
        driver.waitFor(1500);
        // The Alipay result here is a cancel. The order row exists with PaymentMethod 1 but stays
        // at Status 0, and ECash is untouched.
        assertTrue(driver.texts().contains("您已取消支付"));
        assertEquals("the order waits for payment", 0, lastOrder().get("Status").getAsInt());
        assertEquals(1, lastOrder().get("PaymentMethod").getAsInt());
        assertEquals(664.01, student().get("ECash").getAsDouble(), 0.001);
        assertTrue(driver.current() instanceof CourseOrderActivity);
    }

    /** WeChat hands its payment result to the app's WXPayEntryActivity, as it does on a phone. */
    private void wechatAnswers(int errCode) {
        // Builds the bundle WeChat delivers: toBundle writes errCode and the other response
        // fields, and MMessageActV2 sends it to the app's WXPayEntryActivity by package and class
        // name.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // settle lets the entry activity handle the result before the caller asserts.
        driver.settle();
    }

    @Test
    public void wechatWithoutTheAppOffersItAndItsResultIsShown() {
        buyCourse("英语阅读直播班");
        driver.click("tv_pay_more");
        driver.click("pay_wechat_stv");
        driver.waitFor(500);
        driver.click("buy_btn");
        driver.waitFor(1500);
        // With no WeChat app present, choosing it still creates the order with PaymentMethod 2 and
        // then shows a download prompt, which is cancelled.
        assertTrue(driver.texts().contains("下载提示"));
        assertEquals(2, lastOrder().get("PaymentMethod").getAsInt());
        driver.tap("取消");

        // -2 is the SDK's user-cancel code and 0 its success code. The order screen shows failure
        // for the first and success for the second.
        wechatAnswers(-2);
        assertTrue(driver.current() instanceof CourseOrderActivity);
        assertTrue(driver.texts().contains("支付失败"));
        driver.back();
        wechatAnswers(0);
        assertTrue(driver.texts().contains("支付成功"));
        driver.tap("查看订单");
        driver.waitForPage(MyOrderActivity.class, 500);
    }

    @Test
    public void instalmentsAreSubmittedAndTheFirstIsPaid() {
        buyCourse("英语阅读直播班");
        // multiple_rb switches to instalments. The button becomes a review submission and a fee of
        // ￥2.97 (3% of 99.00) is added, giving ￥101.97.
        driver.click("multiple_rb");
        driver.waitFor(1000);
        assertEquals("提交审核", ((TextView) driver.find("buy_btn")).getText().toString());
        assertTrue("the fee", driver.texts().contains("￥2.97"));
        assertEquals("￥101.97", total());
        driver.click("buy_btn");
        driver.waitFor(1000);
        driver.tap("确定");
        driver.waitFor(1000);
        assertTrue(driver.texts().contains("分期订单已提交，请等待审核"));
        JsonObject order = lastOrder();
        // A submitted instalment order holds Status 3 and gets three installment rows keyed by its
        // Id.
        assertEquals(3, order.get("Status").getAsInt());
        assertEquals(3, server.store().where("installments", "OrderId", order.get("Id").getAsString()).size());
        driver.tap("回到首页");
        driver.waitFor(500);
        assertTrue(driver.current() instanceof MainActivity);

        // Moving the order to Status 4 in the store makes the order list offer its right-hand
        // button, which opens the batch detail.
        order.addProperty("Status", 4);
        driver.click("tab_me");
        driver.waitFor(1000);
        driver.click("order_stv");
        driver.waitForPage(MyOrderActivity.class, 500);
        driver.waitFor(1500);
        RecyclerView list = (RecyclerView) driver.find("rv_list");
        // The new order is expected at position 0. settle runs the click's work before the page
        // wait.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.handler_right_btn).performClick();
        driver.settle();
        driver.waitForPage(CourseOrderBatchDetailActivity.class, 500);
        driver.waitFor(1500);
        list = (RecyclerView) driver.current().findViewById(R.id.rv_list_batch);
        // Tapping the first batch row picks the first instalment; handler_right_btn then pays it
        // after a confirm.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.waitFor(1000);
        driver.click("handler_right_btn");
        driver.waitFor(1000);
        driver.tap("确定");
        driver.waitFor(1000);
        assertTrue(driver.texts().contains("支付成功"));
        JsonObject first = server.store().where("installments", "OrderId", order.get("Id").getAsString()).get(0).getAsJsonObject();
        // IsRepayment 1 marks that first installment as paid back.
        assertEquals(1, first.get("IsRepayment").getAsInt());
    }
}
