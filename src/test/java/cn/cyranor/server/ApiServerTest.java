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
}
