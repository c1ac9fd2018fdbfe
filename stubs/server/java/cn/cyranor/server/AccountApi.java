// Stand-in of the platform's API for local runs and tests: accounts, profile and uploads.
package cn.cyranor.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Random;

/**
 * Students live in the "students" section with the profile fields UserInfoBean reads (Id, Phone,
 * RealName, Status, ECash, IdCardNum, ...) plus "Pwd", which is never sent out. Status is the
 * real-name state as the app maps it: -1 not verified, 1 under review, 0 verified, -99 refused.
 * <ul>
 * <li>POST api/v1/Common/Login {userName, pwd} → {Id, Phone, RealName, DeviceId, Status, ...,
 * Authorization: a new token}</li>
 * <li>POST api/v1/Common/SendCodeMsg {Phone} → null; a new 6-digit code is sent to the phone (kept for it)</li>
 * <li>POST api/v1/Common/Register {phone, code, pwd} → a token string; code is the last one sent to the
 * phone by SendCodeMsg; the student starts at Status -1</li>
 * <li>POST api/v1/Student/StudentEditPassword {phone, code, pwd} → null; code is the last one sent
 * to the phone by SendCodeMsg; the phone's old tokens stop working</li>
 * <li>POST api/v1/Common/QueryUserInfo (token) → the student's profile</li>
 * <li>POST api/v1/Student/Replenish (token) {realName, IdCardNum, FaceImg, idCardFront, ...} →
 * stores them on the student (as the profile fields, first letter upper case), Status 1;
 * answers the caller's token string</li>
 * <li>POST images/Upload/Pic (token, multipart, a file part and "progame") → "/files/&lt;name&gt;"</li>
 * </ul>
 */
public class AccountApi {

    /** Profile fields Register starts empty and Replenish fills from the keys of the same name. */
    private static final String[] PROFILE = {"RealName", "IdCardNum", "FaceImg", "IdCardFront", "IdCardBack",
            "MailAddress", "OriginalSchool", "OriginalMajor", "ExamSchool", "ExamMajor", "ExamDirection",
            "TrainCourse", "EmergencyContact", "EmergencyPhone", "SignTeacherName", "RecommenderName",
            "YearStr", "DeviceType", "DeviceId", "PhoneBrand"};

    private static final Random RANDOM = new Random();

    public static void register(ApiServer server) {
        server.post("api/v1/Common/Login", AccountApi::login);
        server.post("api/v1/Common/SendCodeMsg", AccountApi::sendCode);
        server.post("api/v1/Common/Register", AccountApi::signUp);
        server.post("api/v1/Student/StudentEditPassword", AccountApi::resetPassword);
        server.post("api/v1/Common/QueryUserInfo", req -> profile(req.user()));
        server.post("api/v1/Student/Replenish", AccountApi::replenish);
        server.post("images/Upload/Pic", AccountApi::upload);
    }

    /** A copy of the student without the password. */
    public static JsonObject profile(JsonObject student) {
        JsonObject o = student.deepCopy();
        o.remove("Pwd");
        return o;
    }

    private static String phone(Request req, String key) {
        String phone = req.require(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw ApiException.bad("手机号格式不正确");
        }
        return phone;
    }

    private static JsonObject login(Request req) {
        String phone = req.require("userName", "请输入手机号");
        String pwd = req.require("pwd", "请输入密码");
        JsonObject student = req.store().findBy("students", "Phone", phone);
        if (student == null || !pwd.equals(Store.text(student, "Pwd"))) {
            throw ApiException.bad("手机号或密码错误");
        }
        JsonObject o = profile(student);
        o.addProperty("Authorization", req.store().newToken(student));
        req.msg("登录成功");
        return o;
    }

    private static JsonPrimitive sendCode(Request req) {
        String phone = phone(req, "Phone");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        req.store().saveCode(phone, code);
        req.msg("短信发送成功");
        return null;
    }

    private static JsonPrimitive signUp(Request req) {
        String phone = phone(req, "phone");
        String code = req.require("code", "请输入验证码");
        String pwd = req.require("pwd", "请输入密码");
        if (req.store().findBy("students", "Phone", phone) != null) {
            throw ApiException.bad("该手机号已注册");
        }
        if (!code.equals(req.store().code(phone))) {
            throw ApiException.bad("验证码不正确");
        }
        JsonObject student = new JsonObject();
        student.addProperty("Phone", phone);
        student.addProperty("Pwd", pwd);
        student.addProperty("Status", -1);
        student.addProperty("ECash", 0.0);
        for (String field : PROFILE) {
            student.addProperty(field, "");
        }
        req.store().add("students", student);
        req.store().clearCode(phone);
        req.msg("注册成功");
        return new JsonPrimitive(req.store().newToken(student));
    }

    private static JsonObject resetPassword(Request req) {
        String phone = phone(req, "phone");
        String code = req.require("code", "请输入验证码");
        String pwd = req.require("pwd", "请输入新密码");
        JsonObject student = req.store().findBy("students", "Phone", phone);
        if (student == null) {
            throw ApiException.bad("该手机号未注册");
        }
        if (!code.equals(req.store().code(phone))) {
            throw ApiException.bad("验证码不正确");
        }
        student.addProperty("Pwd", pwd);
        req.store().clearCode(phone);
        req.store().dropTokens(Store.id(student));
        req.msg("密码已重置，请重新登录");
        return null;
    }

    private static JsonPrimitive replenish(Request req) {
        JsonObject student = req.user();
        req.require("realName", "请输入真实姓名");
        req.require("IdCardNum", "请输入身份证号");
        req.require("FaceImg", "请上传人脸照片");
        for (String field : PROFILE) {
            if (req.has(field)) {
                student.addProperty(field, req.str(field).trim());
            }
        }
        student.addProperty("IsBindMainDevice", req.bool("IsBindMainDevice"));
        student.addProperty("Status", 1);
        req.msg("提交成功，请等待审核");
        return new JsonPrimitive(req.token());
    }

    private static JsonPrimitive upload(Request req) {
        req.user();
        if (req.files().isEmpty() || req.files().get(0).bytes.length == 0) {
            throw ApiException.bad("请选择要上传的图片");
        }
        Request.Upload file = req.files().get(0);
        req.msg("上传成功");
        return new JsonPrimitive("/files/" + req.store().saveFile(file.fileName, file.bytes));
    }
}
