// Stand-in of the platform's API for local runs and tests: cart and orders.
package cn.cyranor.server;

/**
 * GET api/v1/Order/QueryCourseCarList (token; pageIndex, pageSize) → one page of the student's
 * lines of the "cart" section (StudentId = the student's Id), each as CourseCarListBean.DataBean
 * reads it: {Id, StudentId, GoodsId, GoodsName, GoodsCategory, CoursePackage, CoverImg,
 * TeacherNames, IsCharge, IsVip, OriginalPrice, VipPrice, Quantity, CreateTime}.
 */
public class OrderApi {

    public static void register(ApiServer server) {
        server.get("api/v1/Order/QueryCourseCarList",
                req -> req.page(req.store().where("cart", "StudentId", String.valueOf(Store.id(req.user())))));
    }
}
