// Stand-in of the platform's API for local runs and tests: home page and the course list.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * <ul>
 * <li>GET api/v1/Common/QueryBannerList → the "banners" [{Id, ImgUrl, Title}]</li>
 * <li>POST api/v1/Base/QueryTeacherList {pageIndex, pageSize} → a page of "teachers" {Id, Name,
 * ShortTitle, HeadImg, Descript: the URL of the teacher's page}</li>
 * <li>POST api/v1/Course/QueryCourseList → a page of the courses on the shelf (CourseBean rows, see
 * Goods.courseView), filtered by what is given and not empty: courseType (-1 any, 0 live,
 * 1 recorded), name (part of the name), categoryId (0 any), courseDirection (part of
 * CourseDirection), courseTags (one of the comma-separated CourseTags, "推荐"), IsCharge
 * (true/false), IsSearchFile 1 (only courses with files), IsSearchPaper 1 (only courses with papers).
 * No token needed.</li>
 * </ul>
 */
public class HomeApi {

    public static void register(ApiServer server) {
        server.get("api/v1/Common/QueryBannerList", req -> req.store().list("banners").deepCopy());
        server.post("api/v1/Base/QueryTeacherList", req -> req.page(req.store().list("teachers").deepCopy()));
        server.post("api/v1/Course/QueryCourseList", HomeApi::courses);
    }

    private static JsonObject courses(Request req) {
        Store store = req.store();
        String type = req.str("courseType").trim();
        String name = req.str("name").trim().toLowerCase(Locale.ROOT);
        String category = req.str("categoryId").trim();
        String direction = req.str("courseDirection").trim();
        String tag = req.str("courseTags").trim();
        String charge = req.str("IsCharge").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            boolean keep = c.get("IsShelf").getAsBoolean()
                    && (type.isEmpty() || type.equals("-1") || type.equals(Store.text(c, "CourseType")))
                    && Store.text(c, "Name").toLowerCase(Locale.ROOT).contains(name)
                    && (category.isEmpty() || category.equals("0") || category.equals(Store.text(c, "CategoryId")))
                    && Store.text(c, "CourseDirection").contains(direction)
                    && (tag.isEmpty() || ("," + Store.text(c, "CourseTags") + ",").contains("," + tag + ","))
                    && (charge.isEmpty() || charge.equalsIgnoreCase(Store.text(c, "IsCharge")))
                    && (!req.bool("IsSearchFile") || Goods.ofCourse(store, "courseFiles", c).size() > 0)
                    && (!req.bool("IsSearchPaper") || Goods.ofCourse(store, "papers", c).size() > 0);
            if (keep) {
                out.add(Goods.courseView(store, req.userOrNull(), c));
            }
        }
        return req.page(out);
    }
}
