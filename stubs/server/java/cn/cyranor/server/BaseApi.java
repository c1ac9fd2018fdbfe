// Stand-in of the platform's API for local runs and tests: the base pick lists.
package cn.cyranor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The pick lists, as SelectInfoBean reads them: a list of {Id, Name}; no parameters.
 * POST api/v1/Base/QuerySchool adds MajorId and MajorName, the school's majors (seed: "Majors",
 * ids into "majors") joined with commas, paired by position.
 * POST api/v1/Base/QueryMajor, QueryExamDirection, QueryTrainCourse: the sections "majors",
 * "examDirections", "trainCourses".
 */
public class BaseApi {

    public static void register(ApiServer server) {
        server.post("api/v1/Base/QuerySchool", BaseApi::schools);
        server.post("api/v1/Base/QueryMajor", req -> names(req.store().list("majors")));
        server.post("api/v1/Base/QueryExamDirection", req -> names(req.store().list("examDirections")));
        server.post("api/v1/Base/QueryTrainCourse", req -> names(req.store().list("trainCourses")));
    }

    private static JsonArray names(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = new JsonObject();
            o.add("Id", e.getAsJsonObject().get("Id"));
            o.add("Name", e.getAsJsonObject().get("Name"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray schools(Request req) {
        JsonArray out = names(req.store().list("schools"));
        for (int i = 0; i < out.size(); i++) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            JsonObject school = req.store().list("schools").get(i).getAsJsonObject();
            JsonArray majors = school.has("Majors") ? school.getAsJsonArray("Majors") : new JsonArray();
            for (JsonElement m : majors) {
                JsonObject major = req.store().find("majors", m.getAsInt());
                if (major != null) {
                    ids.append(ids.length() > 0 ? "," : "").append(Store.id(major));
                    names.append(names.length() > 0 ? "," : "").append(Store.text(major, "Name"));
                }
            }
            out.get(i).getAsJsonObject().addProperty("MajorId", ids.toString());
            out.get(i).getAsJsonObject().addProperty("MajorName", names.toString());
        }
        return out;
    }
}
