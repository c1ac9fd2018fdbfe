// Stand-in of the platform's API for local runs and tests: checks of the server itself.
package cn.cyranor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;

public class ApiServerTest {

    private final ApiServer server = ApiServer.start(0);

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the JSON body (none when null) with the token (none when null); answers the envelope. */
    private JsonObject call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private int status(String path, String json) throws Exception {
        return call("POST", path, json, null).get("status").getAsInt();
    }

    @Test
    public void loginChecksPasswordAndTokenIsRequired() throws Exception {
        assertEquals(400, status("api/v1/Common/Login", "{\"userName\":\"13800000001\",\"pwd\":\"x\"}"));
        assertEquals(401, status("api/v1/Common/QueryUserInfo", "{}"));
        JsonObject login = call("POST", "api/v1/Common/Login", "{\"userName\":\"13800000001\",\"pwd\":123456}", null);
        String token = login.getAsJsonObject("response").get("Authorization").getAsString();
        JsonObject info = call("POST", "api/v1/Common/QueryUserInfo", "{}", "Bearer " + token).getAsJsonObject("response");
        assertEquals("13800000001", info.get("Phone").getAsString());
        assertFalse(info.has("Pwd"));
        JsonObject cart = call("GET", "api/v1/Order/QueryCourseCarList?pageIndex=1&pageSize=1", null, token);
        assertEquals(1, cart.getAsJsonObject("response").get("dataCount").getAsInt());
        assertTrue(server.requests().contains("api/v1/Order/QueryCourseCarList"));
    }

    @Test
    public void registerWithCodeThenResetPassword() throws Exception {
        String code = call("POST", "api/v1/Common/SendCodeMsg?Phone=13800000009", null, null).get("response").getAsString();
        String token = call("POST", "api/v1/Common/Register", "{\"phone\":\"13800000009\",\"pwd\":\"abc\"}", null).get("response").getAsString();
        assertEquals(-1, call("POST", "api/v1/Common/QueryUserInfo", null, token).getAsJsonObject("response").get("Status").getAsInt());
        assertEquals(400, status("api/v1/Common/Register", "{\"phone\":\"13800000009\",\"pwd\":\"x\"}"));
        String reset = "{\"phone\":\"13800000009\",\"pwd\":\"new\",\"code\":\"";
        assertEquals(400, status("api/v1/Student/StudentEditPassword", reset + "bad\"}"));
        assertEquals(200, status("api/v1/Student/StudentEditPassword", reset + code + "\"}"));
        assertEquals(200, status("api/v1/Common/Login", "{\"userName\":\"13800000009\",\"pwd\":\"new\"}"));
    }

    private String login(String phone) throws Exception {
        String body = "{\"userName\":\"" + phone + "\",\"pwd\":\"123456\"}";
        return call("POST", "api/v1/Common/Login", body, null).getAsJsonObject("response").get("Authorization").getAsString();
    }

    /** An order body for one goods line, paid with the method. */
    private static String order(int goods, int vip, int category, int method, int installment) {
        return "{\"paymentMethod\":" + method + ",\"orderSource\":\"APP\",\"isInstallment\":" + installment
                + ",\"orderDetail\":[{\"goodsId\":\"" + goods + "\",\"isVip\":" + vip + ",\"goodsCategory\":"
                + category + ",\"quantity\":1}],\"orderCarIds\":null}";
    }

    private double total(String token, String body) throws Exception {
        return call("POST", "api/v1/Order/OrderStatement", body, token).getAsJsonObject("response").get("TotalMoney").getAsDouble();
    }

    @Test
    public void statementPricesStandardVipAndInstalments() throws Exception {
        String token = login("13800000002");
        assertEquals(199.0, total(token, order(1, 0, 0, 0, 0)), 0.001);
        assertEquals(299.0, total(token, order(1, 1, 0, 0, 0)), 0.001);
        assertEquals(101.97, total(token, order(4, 0, 0, 1, 1)), 0.001);
        JsonObject owned = call("POST", "api/v1/Order/OrderStatement", order(1, 0, 0, 0, 0), login("13800000001"));
        assertFalse(owned.get("success").getAsBoolean());
    }

    @Test
    public void balancePaymentDeductsGrantsAndRecords() throws Exception {
        String token = login("13800000001");
        JsonObject paid = call("POST", "api/v1/Order/AddOrder", order(4, 0, 0, 0, 0), token);
        assertTrue(paid.get("success").getAsBoolean());
        JsonObject info = call("POST", "api/v1/Common/QueryUserInfo", null, token).getAsJsonObject("response");
        assertEquals(565.01, info.get("ECash").getAsDouble(), 0.001);
        JsonObject detail = call("GET", "api/v1/Course/QueryCourseDetail?courseId=4", null, token).getAsJsonObject("response");
        assertEquals(1, detail.get("StudentIsBuy").getAsInt());
        JsonObject records = call("POST", "api/v1/Student/QueryStudentECashRecordList", "{}", token).getAsJsonObject("response");
        assertEquals(-99.0, records.getAsJsonArray("data").get(0).getAsJsonObject().get("ECashMoney").getAsDouble(), 0.001);
        assertEquals(0, call("GET", "api/v1/Order/QueryCourseCarList", null, token).getAsJsonObject("response").get("dataCount").getAsInt());
        JsonObject again = call("POST", "api/v1/Order/AddOrder", order(4, 0, 0, 0, 0), token);
        assertFalse(again.get("success").getAsBoolean());
        assertEquals(200, again.get("status").getAsInt());
    }

    @Test
    public void insufficientBalanceIsRefusedWithoutAnOrder() throws Exception {
        String token = login("13800000002");
        JsonObject refused = call("POST", "api/v1/Order/AddOrder", order(4, 0, 0, 0, 0), token);
        assertFalse(refused.get("success").getAsBoolean());
        assertTrue(refused.get("msg").getAsString().startsWith("普利点不足"));
        assertEquals(0, call("GET", "api/v1/Order/QueryOrderList?Status=", null, token).getAsJsonObject("response").get("dataCount").getAsInt());
    }

    @Test
    public void courseListPagesAndFilters() throws Exception {
        JsonObject page = call("POST", "api/v1/Course/QueryCourseList", "{\"pageIndex\":2,\"pageSize\":4,\"courseType\":\"-1\",\"categoryId\":\"0\"}", null)
                .getAsJsonObject("response");
        assertEquals(6, page.get("dataCount").getAsInt());
        assertEquals(2, page.get("pageCount").getAsInt());
        assertEquals(2, page.getAsJsonArray("data").size());
        JsonObject live = call("POST", "api/v1/Course/QueryCourseList", "{\"courseType\":0,\"courseTags\":\"推荐\"}", null).getAsJsonObject("response");
        assertEquals(2, live.get("dataCount").getAsInt());
    }
}
