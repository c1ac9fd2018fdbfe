// Stand-in of the platform's API for local runs and tests: goods, prices and what a student has.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data model the course, cart, order, question-bank and me areas share.
 * <ul>
 * <li>Goods by GoodsCategory: 0 a course of "courses" (a package is a course with CoursePackage 1
 * whose PackageCourse lists the ids of its courses, "2,6"), 1 a file of "courseFiles", 2 a paper
 * of "papers". Files, papers, catalogue entries ("menus") and chapters belong to a course (CourseId).</li>
 * <li>What a student has: rows of "holdings" {Id, StudentId, GoodsCategory, GoodsId, IsVip, OrderId,
 * CreateTime}, written when an order is paid. A course is had at tier 0 (standard) or 1 (VIP),
 * directly or through a package; a free course (IsCharge false) is had at tier 0 by everyone.</li>
 * <li>Files and papers by Category: 0 come with the course, 1 with its VIP tier, 2 are free (with
 * the course too); IsSale 1 ones can also be bought alone. A student has one bought alone or whose
 * course he has at the tier its Category needs.</li>
 * <li>Prices: a course costs VipPrice with IsVip 1 (refused when it has none), else OriginalPrice;
 * a file or paper costs Price. Balance ("普利点") is the student's ECash; every change of it adds a
 * row to "balanceRecords" (Category 0 top-up, 1 payment; ECashMoney signed, TotalMoney the balance after).</li>
 * </ul>
 */
public final class Goods {

    static final String[] SECTIONS = {"courses", "courseFiles", "papers"};
    static final String[] KINDS = {"课程", "资料", "试卷"};

    private Goods() {
    }

    static String now() {
        return Store.daysFromNow(0);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double num(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    static int sid(JsonObject student) {
        return Store.id(student);
    }

    /** The goods of the category, or a 400 naming what is unknown. */
    static JsonObject find(Store store, int category, int id) {
        if (category < 0 || category > 2) {
            throw ApiException.bad("未知的商品类型");
        }
        JsonObject o = store.find(SECTIONS[category], id);
        if (o == null) {
            throw ApiException.bad(KINDS[category] + "不存在");
        }
        return o;
    }

    static JsonObject course(Store store, int id) {
        return find(store, 0, id);
    }

    static boolean isPackage(JsonObject course) {
        return num(course, "CoursePackage") == 1;
    }

    /** The courses of a package, or the course itself. */
    static List<JsonObject> parts(Store store, JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        if (!isPackage(course)) {
            out.add(course);
            return out;
        }
        for (String id : Store.text(course, "PackageCourse").split(",")) {
            JsonObject c = id.trim().isEmpty() ? null : store.find("courses", Integer.parseInt(id.trim()));
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** Copies of the items of the section that belong to the course (to the courses of a package). */
    static JsonArray ofCourse(Store store, String section, JsonObject course) {
        JsonArray out = new JsonArray();
        for (JsonObject c : parts(store, course)) {
            out.addAll(store.where(section, "CourseId", String.valueOf(Store.id(c))));
        }
        return out;
    }

    static JsonArray holdings(Store store, JsonObject student) {
        return store.where("holdings", "StudentId", String.valueOf(sid(student)));
    }

    /** -1 when the student does not have the course, else the tier: 0 standard, 1 VIP. */
    static int tier(Store store, JsonObject student, JsonObject course) {
        int tier = course.get("IsCharge").getAsBoolean() ? -1 : 0;
        if (student == null) {
            return tier;
        }
        for (JsonElement e : holdings(store, student)) {
            JsonObject h = e.getAsJsonObject();
            JsonObject held = num(h, "GoodsCategory") == 0 ? store.find("courses", h.get("GoodsId").getAsInt()) : null;
            if (held == null) {
                continue;
            }
            boolean covers = Store.id(held) == Store.id(course);
            for (JsonObject part : parts(store, held)) {
                covers |= Store.id(part) == Store.id(course);
            }
            if (covers) {
                tier = Math.max(tier, h.get("IsVip").getAsInt());
            }
        }
        return tier;
    }

    /** Whether the student has the goods (a course at any tier). */
    static boolean has(Store store, JsonObject student, int category, JsonObject item) {
        if (category == 0) {
            return tier(store, student, item) >= 0;
        }
        if (student != null) {
            for (JsonElement e : holdings(store, student)) {
                JsonObject h = e.getAsJsonObject();
                if (num(h, "GoodsCategory") == category && h.get("GoodsId").getAsInt() == Store.id(item)) {
                    return true;
                }
            }
        }
        JsonObject course = store.find("courses", item.get("CourseId").getAsInt());
        return course != null && tier(store, student, course) >= (num(item, "Category") == 1 ? 1 : 0);
    }

    /** Refuses goods that cannot be bought: free, not for sale, no VIP tier, or had already. */
    static void checkSale(Store store, JsonObject student, int category, JsonObject item, int isVip) {
        String name = name(category, item);
        if (category == 0) {
            if (!item.get("IsCharge").getAsBoolean()) {
                throw ApiException.refuse("《" + name + "》是免费课程，无需购买");
            }
            if (isVip == 1 && num(item, "VipPrice") <= 0) {
                throw ApiException.refuse("《" + name + "》没有VIP课程");
            }
            int tier = tier(store, student, item);
            if (tier >= isVip) {
                throw ApiException.refuse("您已购买《" + name + "》" + (tier == 1 ? "（VIP）" : ""));
            }
        } else {
            if (num(item, "IsSale") != 1 || num(item, "Category") == 2) {
                throw ApiException.refuse("《" + name + "》不单独出售");
            }
            if (has(store, student, category, item)) {
                throw ApiException.refuse("您已拥有《" + name + "》");
            }
        }
    }

    static String name(int category, JsonObject item) {
        return Store.text(item, category == 1 ? "FileName" : "Name");
    }

    static double price(int category, JsonObject item, int isVip) {
        if (category != 0) {
            return num(item, "Price");
        }
        return num(item, isVip == 1 ? "VipPrice" : "OriginalPrice");
    }

    /**
     * The goods as a cart or order line: {GoodsId, GoodsName, GoodsCategory, CoursePackage,
     * CoverImg, TeacherNames, IsCharge, IsVip, OriginalPrice, VipPrice, ValidityDateStart, ValidityDateEnd}.
     */
    static JsonObject line(Store store, int category, JsonObject item, int isVip) {
        JsonObject course = category == 0 ? item : store.find("courses", item.get("CourseId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("GoodsId", Store.id(item));
        o.addProperty("GoodsName", name(category, item));
        o.addProperty("GoodsCategory", category);
        o.addProperty("CoursePackage", category == 0 ? (int) num(item, "CoursePackage") : 0);
        o.addProperty("CoverImg", Store.text(category == 1 ? item : course, category == 1 ? "FileImg" : "CoverImg"));
        o.addProperty("TeacherNames", Store.text(course, "TeacherNames"));
        o.addProperty("IsCharge", true);
        o.addProperty("IsVip", isVip);
        o.addProperty("OriginalPrice", category == 0 ? num(item, "OriginalPrice") : num(item, "Price"));
        o.addProperty("VipPrice", category == 0 ? num(item, "VipPrice") : num(item, "Price"));
        String prefix = category == 1 ? "File" : "";
        o.addProperty("ValidityDateStart", Store.text(category == 1 ? item : course, prefix + "ValidityDateStart"));
        o.addProperty("ValidityDateEnd", Store.text(category == 1 ? item : course, prefix + "ValidityDateEnd"));
        return o;
    }

    /** Gives the student the goods (raises the tier of a course had already). */
    public static void grant(Store store, JsonObject student, int category, int goodsId, int isVip, int orderId) {
        for (JsonElement e : store.list("holdings")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("StudentId").getAsInt() == sid(student) && num(h, "GoodsCategory") == category
                    && h.get("GoodsId").getAsInt() == goodsId) {
                h.addProperty("IsVip", Math.max(isVip, h.get("IsVip").getAsInt()));
                h.addProperty("OrderId", orderId);
                return;
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("StudentId", sid(student));
        h.addProperty("GoodsCategory", category);
        h.addProperty("GoodsId", goodsId);
        h.addProperty("IsVip", isVip);
        h.addProperty("OrderId", orderId);
        h.addProperty("CreateTime", now());
        store.add("holdings", h);
    }

    /** Takes the amount from the student's balance and records it; refuses when it is short. */
    static void payFromBalance(Store store, JsonObject student, double amount, JsonObject order, String remark) {
        double balance = num(student, "ECash");
        if (balance + 1e-9 < amount) {
            throw ApiException.refuse(String.format("普利点不足：当前余额 %.2f，需支付 %.2f", balance, amount));
        }
        student.addProperty("ECash", round2(balance - amount));
        JsonObject r = new JsonObject();
        r.addProperty("StudentId", sid(student));
        r.addProperty("StudentName", Store.text(student, "RealName"));
        r.addProperty("Category", 1);
        r.addProperty("ECashMoney", round2(-amount));
        r.addProperty("Fee", 0.0);
        r.addProperty("TotalMoney", round2(balance - amount));
        r.addProperty("Operator", sid(student));
        r.addProperty("OperatorName", Store.text(student, "RealName"));
        r.addProperty("OrderId", Store.id(order));
        r.addProperty("OrderNumber", Store.text(order, "OrderNumber"));
        r.addProperty("PaymentMethod", "普利点");
        r.addProperty("ProductId", productIds(order));
        r.addProperty("Remark", remark);
        r.addProperty("CreateTime", now());
        store.add("balanceRecords", r);
    }

    static String productIds(JsonObject order) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("OrderDetail")) {
            sb.append(sb.length() > 0 ? "," : "").append(e.getAsJsonObject().get("GoodsId").getAsInt());
        }
        return sb.toString();
    }

    /** The course as the lists and the detail send it, with counts and what the student has of it. */
    static JsonObject courseView(Store store, JsonObject student, JsonObject course) {
        JsonObject o = course.deepCopy();
        int tier = tier(store, student, course);
        int students = 0;
        for (JsonElement e : store.list("students")) {
            students += tier(store, e.getAsJsonObject(), course) >= 0 && course.get("IsCharge").getAsBoolean() ? 1 : 0;
        }
        int videos = 0;
        for (JsonElement e : ofCourse(store, "menus", course)) {
            videos += Store.text(e.getAsJsonObject(), "VideoId").isEmpty() ? 0 : 1;
        }
        o.addProperty("CourseCount", videos);
        o.addProperty("CourseFileCount", ofCourse(store, "courseFiles", course).size());
        o.addProperty("CourseStudentCount", students);
        o.addProperty("StudentIsBuy", tier >= 0 && course.get("IsCharge").getAsBoolean() ? 1 : 0);
        o.addProperty("StudentIsVip", tier == 1 ? 1 : 0);
        if (tier >= 0) {
            // the app opens the whole catalogue of a course with CourseIsAudition 1: so it is for one who has it
            o.addProperty("CourseIsAudition", 1);
        }
        return o;
    }

    /** A file (DataDetailBean, ZiliaoDetailBean, CourseInfoBean rows) with its course and HasFile. */
    static JsonObject fileView(Store store, JsonObject student, JsonObject file) {
        JsonObject o = file.deepCopy();
        JsonObject course = store.find("courses", file.get("CourseId").getAsInt());
        o.addProperty("CourseId", Store.text(file, "CourseId"));
        o.addProperty("CourseName", course == null ? "" : Store.text(course, "Name"));
        o.addProperty("HasFile", has(store, student, 1, file) ? 1 : 0);
        if (student != null) {
            o.addProperty("StudentId", sid(student));
        }
        return o;
    }

    /** A paper (PaperBean, SjDetailBean) with its course and StudentIsBuy. */
    static JsonObject paperView(Store store, JsonObject student, JsonObject paper) {
        JsonObject o = paper.deepCopy();
        JsonObject course = store.find("courses", paper.get("CourseId").getAsInt());
        o.addProperty("CourseName", course == null ? "" : Store.text(course, "Name"));
        o.addProperty("StudentIsBuy", has(store, student, 2, paper) ? 1 : 0);
        return o;
    }
}
