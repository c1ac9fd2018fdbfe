// Stand-in of the platform's API for local runs and tests: the student's own pages.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * All paths need the token.
 * <ul>
 * <li>POST api/v1/Student/StudentInfoEdit {MailAddress, ExamSchool, ExamMajor, ExamDirection,
 * TrainCourse, EmergencyContact, EmergencyPhone} → null; the keys sent ("" clears) are stored</li>
 * <li>POST api/v1/Student/CompareFace (multipart, one image part) → true or false. There is no face
 * engine: true when the student's FaceImg names a photo the server holds (seeded or uploaded) and
 * the uploaded part is a non-empty file, false otherwise</li>
 * <li>POST api/v1/Student/QueryStudentFiles {pageIndex, pageSize} → a page of the files the student
 * has (Goods.has), as Goods.fileView (FileName, FileUrl, FileImg, CourseName, FileValidityDateEnd ...)</li>
 * <li>POST api/v1/Course/QueryUserCourse {pageIndex, pageSize, courseType} → a page of the courses
 * the student holds (packages opened into their courses) of that CourseType (any when absent):
 * {ItemId, CoursId, CourseName, TeacherName, CoverImg, ValidityDateStart, ValidityDateEnd, OpenStatus
 * (1 while its live channel is open), IsCharge, CourseType, CategoryId, CategoryName}</li>
 * <li>POST api/v1/Course/QueryVideoCourse {pageIndex, pageSize} → the same for the recorded courses
 * (CourseType 1), with AllDuration and NowProcess (seconds watched: the sum of the positions)</li>
 * <li>POST api/v1/Student/QueryStudentECashRecordList {pageIndex, pageSize} → a page of the
 * student's "balanceRecords", newest first</li>
 * <li>POST api/v1/Student/StudentSign {courseId (optional)} → null; once a day</li>
 * <li>POST api/v1/Student/BindDevice {DeviceType, DeviceId, PhoneBrand, ApplyRemark} → null; the
 * device becomes the student's (IsBindMainDevice true) and the request is kept in "deviceBindings"</li>
 * </ul>
 */
public class MeApi {

    private static final String[] EDITABLE = {"MailAddress", "ExamSchool", "ExamMajor", "ExamDirection",
            "TrainCourse", "EmergencyContact", "EmergencyPhone"};

    public static void register(ApiServer server) {
        server.post("api/v1/Student/StudentInfoEdit", MeApi::edit);
        server.post("api/v1/Student/CompareFace", MeApi::compareFace);
        server.post("api/v1/Student/QueryStudentFiles", MeApi::files);
        server.post("api/v1/Course/QueryUserCourse", req -> req.page(courses(req, req.str("courseType").trim())));
        server.post("api/v1/Course/QueryVideoCourse", req -> req.page(courses(req, "1")));
        server.post("api/v1/Student/QueryStudentECashRecordList", MeApi::records);
        server.post("api/v1/Student/StudentSign", MeApi::sign);
        server.post("api/v1/Student/BindDevice", MeApi::bindDevice);
    }

    private static JsonObject edit(Request req) {
        JsonObject student = req.user();
        String phone = req.str("EmergencyPhone").trim();
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
            throw ApiException.bad("紧急联系人电话格式不正确");
        }
        for (String field : EDITABLE) {
            if (req.element(field) != null) {
                student.addProperty(field, req.str(field).trim());
            }
        }
        req.msg("资料更新成功");
        return null;
    }

    private static JsonPrimitive compareFace(Request req) {
        JsonObject student = req.user();
        String face = Store.text(student, "FaceImg");
        boolean onFile = face.contains("/files/") && req.store().file(face.substring(face.lastIndexOf("/files/") + 7)) != null;
        boolean sent = !req.files().isEmpty() && req.files().get(0).bytes.length > 0;
        req.msg(onFile && sent ? "人脸比对通过" : "人脸比对未通过");
        return new JsonPrimitive(onFile && sent);
    }

    private static JsonObject files(Request req) {
        JsonObject student = req.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : req.store().list("courseFiles")) {
            if (Goods.has(req.store(), student, 1, e.getAsJsonObject())) {
                out.add(Goods.fileView(req.store(), student, e.getAsJsonObject()));
            }
        }
        return req.page(out);
    }

    /** The courses the student holds, packages opened, of the course type ("" any). */
    private static JsonArray courses(Request req, String courseType) {
        Store store = req.store();
        JsonObject student = req.user();
        List<Integer> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : Goods.holdings(store, student)) {
            JsonObject h = e.getAsJsonObject();
            JsonObject held = Goods.num(h, "GoodsCategory") == 0 ? store.find("courses", h.get("GoodsId").getAsInt()) : null;
            for (JsonObject c : held == null ? new ArrayList<JsonObject>() : Goods.parts(store, held)) {
                if (seen.contains(Store.id(c)) || !(courseType.isEmpty() || courseType.equals(Store.text(c, "CourseType")))) {
                    continue;
                }
                seen.add(Store.id(c));
                JsonObject channel = store.findBy("liveChannels", "CourseId", String.valueOf(Store.id(c)));
                JsonObject o = new JsonObject();
                o.add("ItemId", h.get("Id"));
                o.addProperty("StudentId", Store.id(student));
                o.add("CoursId", c.get("Id"));
                o.add("CourseName", c.get("Name"));
                o.add("TeacherName", c.get("TeacherNames"));
                o.add("CoverImg", c.get("CoverImg"));
                o.add("CategoryId", c.get("CategoryId"));
                o.add("CategoryName", c.get("CategoryName"));
                o.add("CourseType", c.get("CourseType"));
                o.add("IsCharge", c.get("IsCharge"));
                o.add("ValidityDateStart", c.get("ValidityDateStart"));
                o.add("ValidityDateEnd", c.get("ValidityDateEnd"));
                o.addProperty("OpenStatus", channel != null && channel.get("Open").getAsBoolean() ? 1 : 0);
                int all = 0;
                int now = 0;
                for (JsonElement m : store.where("menus", "CourseId", String.valueOf(Store.id(c)))) {
                    all += m.getAsJsonObject().get("Duration").getAsInt();
                }
                for (JsonElement p : store.where("progress", "CourseId", String.valueOf(Store.id(c)))) {
                    if (p.getAsJsonObject().get("StudentId").getAsInt() == Store.id(student)) {
                        now += p.getAsJsonObject().get("NowProcess").getAsInt();
                    }
                }
                o.addProperty("AllDuration", all);
                o.addProperty("NowProcess", now);
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject records(Request req) {
        JsonArray mine = req.store().where("balanceRecords", "StudentId", String.valueOf(Store.id(req.user())));
        JsonArray newest = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newest.add(mine.get(i));
        }
        return req.page(newest);
    }

    private static JsonObject sign(Request req) {
        JsonObject student = req.user();
        String today = Goods.now().substring(0, 10);
        for (JsonElement e : req.store().where("signs", "StudentId", String.valueOf(Store.id(student)))) {
            if (Store.text(e.getAsJsonObject(), "SignTime").startsWith(today)) {
                throw ApiException.bad("今天已经签到过了");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("StudentId", Store.id(student));
        s.addProperty("CourseId", req.integer("courseId", 0));
        s.addProperty("SignTime", Goods.now());
        req.store().add("signs", s);
        req.msg("签到成功");
        return null;
    }

    private static JsonObject bindDevice(Request req) {
        JsonObject student = req.user();
        String deviceId = req.require("DeviceId", "缺少设备编号");
        if (deviceId.equals(Store.text(student, "DeviceId"))) {
            throw ApiException.bad("本机已是绑定设备，无需更换");
        }
        JsonObject record = new JsonObject();
        record.addProperty("StudentId", Store.id(student));
        record.addProperty("OldDeviceId", Store.text(student, "DeviceId"));
        for (String field : new String[]{"DeviceType", "DeviceId", "PhoneBrand", "ApplyRemark"}) {
            record.addProperty(field, req.str(field).trim());
            if (!field.equals("ApplyRemark")) {
                student.addProperty(field, req.str(field).trim());
            }
        }
        record.addProperty("CreateTime", Goods.now());
        req.store().add("deviceBindings", record);
        student.addProperty("IsBindMainDevice", true);
        req.msg("设备已绑定");
        return null;
    }
}
