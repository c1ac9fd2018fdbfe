// Stand-in of the platform's API for local runs and tests: papers and chapter trees.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * "papers" {Id, CourseId, Name, PaperType (0 past papers, 1 mock, 2 topic practice), Category (0
 * with the course, 1 with its VIP, 2 free), IsSale, Price, QuestionCount, AttemptNumber, IsAttempt,
 * Remark, CreateTime}; "chapters" {Id, CourseId, ParentId (0 top level), Text, QuestionCount,
 * IsWords}; "chapterAnswers" {StudentId, ChapterId, AnswerCount}. A chapter with children counts
 * theirs.
 * <ul>
 * <li>POST api/v1/QuestionBank/QueryPaperList {courseId, PaperType ("" any), pageIndex, pageSize}
 * → a page of the course's papers (Goods.paperView)</li>
 * <li>GET api/v1/QuestionBank/QueryPaperDetail {Id} → the paper with CourseName and StudentIsBuy</li>
 * <li>GET api/v1/QuestionBank/QueryChapters {courseId, isWords} → the tree of the course's chapters
 * of that kind: [{id, text, parentId, li_attr: {AnswerCount, questionCount}, children: [...]}];
 * AnswerCount is the caller's</li>
 * </ul>
 */
public class QuestionBankApi {

    public static void register(ApiServer server) {
        server.post("api/v1/QuestionBank/QueryPaperList", QuestionBankApi::papers);
        server.get("api/v1/QuestionBank/QueryPaperDetail", req -> Goods.paperView(req.store(), req.userOrNull(),
                Goods.find(req.store(), 2, req.id("Id", "缺少试卷编号"))));
        server.get("api/v1/QuestionBank/QueryChapters", req -> tree(req,
                Goods.course(req.store(), req.id("courseId", "缺少课程编号")), 0));
    }

    private static JsonObject papers(Request req) {
        JsonObject course = Goods.course(req.store(), req.id("courseId", "缺少课程编号"));
        JsonArray out = new JsonArray();
        for (JsonElement e : Goods.ofCourse(req.store(), "papers", course)) {
            JsonObject p = e.getAsJsonObject();
            if (!req.has("PaperType") || req.str("PaperType").equals(Store.text(p, "PaperType"))) {
                out.add(Goods.paperView(req.store(), req.userOrNull(), p));
            }
        }
        return req.page(out);
    }

    /** The chapters under the parent, each with its subtree and counts. */
    private static JsonArray tree(Request req, JsonObject course, int parent) {
        JsonObject student = req.userOrNull();
        JsonArray out = new JsonArray();
        for (JsonElement e : Goods.ofCourse(req.store(), "chapters", course)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ParentId").getAsInt() != parent || req.bool("isWords") != Store.text(c, "IsWords").equals("true")) {
                continue;
            }
            JsonArray children = tree(req, course, Store.id(c));
            int questions = children.size() == 0 ? c.get("QuestionCount").getAsInt() : 0;
            int answers = 0;
            for (JsonElement a : req.store().where("chapterAnswers", "ChapterId", String.valueOf(Store.id(c)))) {
                if (student != null && a.getAsJsonObject().get("StudentId").getAsInt() == Store.id(student)) {
                    answers += a.getAsJsonObject().get("AnswerCount").getAsInt();
                }
            }
            for (JsonElement child : children) {
                JsonObject attr = child.getAsJsonObject().getAsJsonObject("li_attr");
                questions += attr.get("questionCount").getAsInt();
                answers += attr.get("AnswerCount").getAsInt();
            }
            JsonObject attr = new JsonObject();
            attr.addProperty("AnswerCount", answers);
            attr.addProperty("questionCount", questions);
            JsonObject node = new JsonObject();
            node.addProperty("id", Store.id(c));
            node.addProperty("text", Store.text(c, "Text"));
            node.addProperty("parentId", parent);
            node.add("li_attr", attr);
            node.add("children", children);
            out.add(node);
        }
        return out;
    }
}
