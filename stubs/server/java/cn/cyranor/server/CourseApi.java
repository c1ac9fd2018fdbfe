// Stand-in of the platform's API for local runs and tests: courses, catalogues, videos, files, live.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Catalogue entries are "menus" {Id, CourseId, ParentId (0 top level), MenuName, VideoName,
 * VideoId ("" for a chapter heading), IsAudition (1 free preview), Duration (s)}; a student's
 * position in a video is a row of "progress" {StudentId, CourseId, CourseVideoId (the entry's Id),
 * NowProcess (s), IsComplete, CompleteTime}. A package answers for its courses.
 * <ul>
 * <li>GET api/v1/Course/QueryTopCategory → "categories" [{Id, Name}]</li>
 * <li>GET api/v1/Course/QueryCourseDetail {courseId} → the course (Goods.courseView: prices,
 * validity, Remark HTML, StudentIsBuy and StudentIsVip for the caller)</li>
 * <li>GET api/v1/Course/QueryCourseMenu {courseId} → {data: catalogue entries}</li>
 * <li>GET api/v1/Course/QueryCourseFileList {courseId, pageIndex, pageSize} → a page of the
 * course's files (Goods.fileView)</li>
 * <li>GET api/v1/Course/QueryPackageDetail {id} → per course of the package {Name, CoverImg,
 * TeacherNames, OriginalPrice, VipPrice, CourseVideo: catalogue entries, CourseFile: files}</li>
 * <li>POST api/v1/Course/QueryVideoList (token) {courseId} → the entries as VideoBean rows {Id,
 * CourseVideoId, ParentId, CourseId, MenuName, VideoName, VideoNum (the VideoId), HasVideo,
 * IsAudition, AuditionDuration, VideoDuration, NowProcess, IsComplete, CompleteTime, StudentId}</li>
 * <li>POST api/v1/Video/UpdateVideoProgress (token) {courseId, courseVideoId, nowProcess (s)} →
 * null; kept within the video's length; complete once it reaches the end. Refused unless the
 * student has the course or the video is a free preview.</li>
 * <li>POST api/v1/Course/QueryLiveChannel (token) {courseId} → {ChannelId, ChannelName, CourseName,
 * TeacherName} of the "liveChannels" row of a live course (CourseType 0) the student has</li>
 * <li>GET api/v1/Course/QueryCourseFileDetail {Id} → the file (Goods.fileView: price, IsSale,
 * Category, FileUrl served under /files/, HasFile)</li>
 * </ul>
 */
public class CourseApi {

    public static void register(ApiServer server) {
        server.get("api/v1/Course/QueryTopCategory", req -> req.store().list("categories").deepCopy());
        server.get("api/v1/Course/QueryCourseDetail",
                req -> Goods.courseView(req.store(), req.userOrNull(), course(req, "courseId")));
        server.get("api/v1/Course/QueryCourseMenu", CourseApi::menu);
        server.get("api/v1/Course/QueryCourseFileList", CourseApi::files);
        server.get("api/v1/Course/QueryPackageDetail", CourseApi::packageDetail);
        server.post("api/v1/Course/QueryVideoList", CourseApi::videos);
        server.post("api/v1/Video/UpdateVideoProgress", CourseApi::progress);
        server.post("api/v1/Course/QueryLiveChannel", CourseApi::liveChannel);
        server.get("api/v1/Course/QueryCourseFileDetail", req -> Goods.fileView(req.store(), req.userOrNull(),
                Goods.find(req.store(), 1, req.id("Id", "缺少资料编号"))));
    }

    private static JsonObject course(Request req, String key) {
        return Goods.course(req.store(), req.id(key, "缺少课程编号"));
    }

    private static JsonObject menu(Request req) {
        JsonObject o = new JsonObject();
        o.add("data", Goods.ofCourse(req.store(), "menus", course(req, "courseId")));
        return o;
    }

    private static JsonObject files(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Goods.ofCourse(req.store(), "courseFiles", course(req, "courseId"))) {
            out.add(Goods.fileView(req.store(), req.userOrNull(), e.getAsJsonObject()));
        }
        return req.page(out);
    }

    private static JsonArray packageDetail(Request req) {
        JsonObject pkg = course(req, "id");
        if (!Goods.isPackage(pkg)) {
            throw ApiException.bad("该课程不是套餐");
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : Goods.parts(req.store(), pkg)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"Id", "Name", "CoverImg", "TeacherNames", "OriginalPrice", "VipPrice"}) {
                o.add(f, c.get(f));
            }
            o.add("CourseVideo", Goods.ofCourse(req.store(), "menus", c));
            JsonArray files = new JsonArray();
            for (JsonElement e : Goods.ofCourse(req.store(), "courseFiles", c)) {
                files.add(Goods.fileView(req.store(), req.userOrNull(), e.getAsJsonObject()));
            }
            o.add("CourseFile", files);
            out.add(o);
        }
        return out;
    }

    /** The student's row of "progress" for the video, or null. */
    private static JsonObject progressOf(Store store, JsonObject student, int videoId) {
        for (JsonElement e : store.list("progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("StudentId").getAsInt() == Store.id(student) && p.get("CourseVideoId").getAsInt() == videoId) {
                return p;
            }
        }
        return null;
    }

    private static JsonArray videos(Request req) {
        JsonObject student = req.user();
        int audition = (int) Goods.num(req.store().object("settings"), "AuditionSeconds");
        JsonArray out = new JsonArray();
        for (JsonElement e : Goods.ofCourse(req.store(), "menus", course(req, "courseId"))) {
            JsonObject m = e.getAsJsonObject();
            JsonObject p = progressOf(req.store(), student, Store.id(m));
            JsonObject v = new JsonObject();
            v.add("Id", m.get("Id"));
            v.add("CourseVideoId", m.get("Id"));
            v.add("ParentId", m.get("ParentId"));
            v.add("CourseId", m.get("CourseId"));
            v.add("MenuName", m.get("MenuName"));
            v.add("VideoName", m.get("VideoName"));
            v.add("VideoNum", m.get("VideoId"));
            v.addProperty("HasVideo", !Store.text(m, "VideoId").isEmpty());
            v.add("IsAudition", m.get("IsAudition"));
            v.addProperty("AuditionDuration", Goods.num(m, "IsAudition") == 1 ? audition : 0);
            v.add("VideoDuration", m.get("Duration"));
            v.addProperty("NowProcess", p == null ? 0 : p.get("NowProcess").getAsInt());
            v.addProperty("IsComplete", p != null && p.get("IsComplete").getAsBoolean());
            v.addProperty("CompleteTime", p == null ? "" : Store.text(p, "CompleteTime"));
            v.addProperty("StudentId", Store.id(student));
            out.add(v);
        }
        return out;
    }

    private static JsonObject progress(Request req) {
        JsonObject student = req.user();
        JsonObject course = course(req, "courseId");
        JsonObject video = req.store().find("menus", req.integer("courseVideoId", 0));
        if (video == null || video.get("CourseId").getAsInt() != Store.id(course) || Store.text(video, "VideoId").isEmpty()) {
            throw ApiException.bad("该课程没有这个视频");
        }
        if (Goods.tier(req.store(), student, course) < 0 && Goods.num(video, "IsAudition") != 1) {
            throw ApiException.bad("请先购买该课程");
        }
        int duration = video.get("Duration").getAsInt();
        int now = Math.max(0, Math.min(duration, req.integer("nowProcess", 0)));
        JsonObject p = progressOf(req.store(), student, Store.id(video));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("StudentId", Store.id(student));
            p.addProperty("CourseId", Store.id(course));
            p.addProperty("CourseVideoId", Store.id(video));
            p.addProperty("IsComplete", false);
            p.addProperty("CompleteTime", "");
            req.store().add("progress", p);
        }
        p.addProperty("NowProcess", now);
        if (now >= duration && !p.get("IsComplete").getAsBoolean()) {
            p.addProperty("IsComplete", true);
            p.addProperty("CompleteTime", Goods.now());
        }
        req.msg("进度已保存");
        return null;
    }

    private static JsonObject liveChannel(Request req) {
        JsonObject student = req.user();
        JsonObject course = course(req, "courseId");
        if (Goods.num(course, "CourseType") != 0) {
            throw ApiException.bad("该课程不是直播课");
        }
        if (Goods.tier(req.store(), student, course) < 0) {
            throw ApiException.bad("请先购买该课程");
        }
        JsonObject channel = req.store().findBy("liveChannels", "CourseId", String.valueOf(Store.id(course)));
        if (channel == null) {
            throw ApiException.bad("该课程暂无直播频道");
        }
        JsonObject o = new JsonObject();
        o.add("ChannelId", channel.get("ChannelId"));
        o.add("ChannelName", channel.get("ChannelName"));
        o.add("CourseName", course.get("Name"));
        o.add("TeacherName", course.get("TeacherNames"));
        return o;
    }
}
