/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with each method's path resolved
 * against the base URL of the Retrofit instance that builds it. Most methods return an RxJava
 * Observable that emits one response parsed into a bean, while the chapter query returns a raw
 * Call. Parameters travel as maps: @Body maps are serialized by the registered converter into the
 * request body, and @QueryMap maps are appended to the URL, including on some POST methods.
 * Several order paths are declared more than once with different response types, so the caller
 * chooses how the same endpoint's reply is parsed.
 */
package cn.cyranor.sample.api;

import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_polyv.video.beans.VideoBean;
import cn.cyranor.sample.ui.login.beans.LoginBean;
import cn.cyranor.sample.ui.login.beans.SelectInfoBean;
import cn.cyranor.sample.ui.login.beans.SplashBean;
import cn.cyranor.sample.ui.login.beans.UserInfoBean;
import cn.cyranor.sample.ui.tab0_home.bean.BannerBean;
import cn.cyranor.sample.ui.tab0_home.bean.RecommendBean;
import cn.cyranor.sample.ui.tab0_home.bean.TeacherBean;
import cn.cyranor.sample.ui.tab1_course.m_car.beans.CourseCarListBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForAlipayBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderForWechatBean;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseOrderStatementBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.MultipleCourseDetailBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.SingleCourseDetailMLBean;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.SingleCourseDetailZLBean;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.VideoTopCategoryBean;
import cn.cyranor.sample.ui.tab2_data.m_detail.bean.DataDetailBean;
import cn.cyranor.sample.ui.tab2_data.m_detail.bean.ZiliaoDetailBean;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.PaperBean;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.SjDetailBean;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveItemBean;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseLiveListBean;
import cn.cyranor.sample.ui.tab4_me.m_course.bean.CourseVideoListBean;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.CourseInfoBean;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.MoneyListBean;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.UpdateBean;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBatchBean;
import cn.cyranor.sample.ui.tab4_me.m_order.m_course.beans.CourseOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface RequestAPI {

    /**
     * 登录
     */
    @POST("api/v1/Common/Login")
    Observable<LoginBean> requestLoginByAccount(@Body Map<String, Object> params);

    /**
     * 绑定设备
     */
    @POST("api/v1/Student/BindDevice")
    Observable<CommonResponseBean> requestBindDevice(@Body Map<String, Object> params);

    /**
     * 注册用户
     */
    @POST("api/v1/Common/Register")
    Observable<CommonResponseBean> requestRegisterByAccount(@Body Map<String, Object> params);

    /**
     * 手机获取验证码
     */
    @POST("api/v1/Common/SendCodeMsg")
    Observable<CommonResponseBean> requestCodeByPhone(@QueryMap Map<String, Object> params);

    /**
     * 用户重置密码
     */
    @POST("api/v1/Student/StudentEditPassword")
    Observable<CommonResponseBean> requestResetPasswrod(@Body Map<String, Object> params);

    /**
     * 获取用户信息
     */
    @POST("api/v1/Common/QueryUserInfo")
    Observable<UserInfoBean> requestUserInfo();

    /**
     * 版本更新
     */
    @GET("api/v1/Version/QueryVersion")
    Observable<UpdateBean> requestUpdateApp();

    /**
     * 获得书院、系所、类型
     */
    @POST("api/v1/Base/QuerySchool")
    Observable<SelectInfoBean> requestQuerySchool();

    /**
     * Returns the same SelectInfoBean type as requestQuerySchool, so one parser handles all four
     * lookup lists. This POST has no parameters, so Retrofit sends it with an empty request body.
     */
    @POST("api/v1/Base/QueryExamDirection")
    Observable<SelectInfoBean> requestQueryExamDirection();

    /**
     * Parameterless POST like requestQueryExamDirection, parsed into the shared SelectInfoBean.
     */
    @POST("api/v1/Base/QueryMajor")
    Observable<SelectInfoBean> requestQueryMajor();

    /**
     * Parameterless POST like requestQueryExamDirection, parsed into the shared SelectInfoBean.
     */
    @POST("api/v1/Base/QueryTrainCourse")
    Observable<SelectInfoBean> requestQueryTrainCourse();

    /**
     * 获取老师列表
     */
    @POST("api/v1/Base/QueryTeacherList")
    Observable<TeacherBean> requestTeacher(@Body Map<String, Object> params);

    /**
     * 修改用户信息
     */
    @POST("api/v1/Student/StudentInfoEdit")
    Observable<CommonResponseBean> requestUpdateUserInfo(@Body Map<String, Object> params);

    /**
     * 完善用户信息
     */
    @POST("api/v1/Student/Replenish")
    Observable<CommonResponseBean> requestCompleteUserInfo(@Body Map<String, Object> params);

    /**
     * 上传图片
     */
    @POST("images/Upload/Pic")
    @Multipart
    Observable<CommonResponseBean> requestUploadPic(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    /**
     * 人脸对比
     */
    @POST("api/v1/Student/CompareFace")
    @Multipart
    Observable<CommonResponseBean> requestCompareFace(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    /**
     * Unlike the other methods, this hands back an unparsed ResponseBody in a Call, so the caller
     * must execute or enqueue it, read and close the body itself, and clone the Call before
     * sending it again.
     */
    @GET("api/v1/QuestionBank/QueryChapters")
    Call<ResponseBody> requestQueryChaptersByID(@QueryMap Map<String, Object> params);

    /**
     * 获取主页轮播图
     */
    @GET("api/v1/Common/QueryBannerList")
    Observable<BannerBean> requestBannerByHome();

    /**
     * 获取主页推荐
     */
    @POST("api/v1/Course/QueryCourseList")
    Observable<RecommendBean> requestRecommend(@Body Map<String, Object> params);

    // 首页启动APP页面广告图片
    @GET("api/v1/Common/QueryAppStartImg")
    Observable<SplashBean> requestSplash();

    /**
     * 获得课程分类列表
     */
    @POST("api/v1/Course/QueryCourseList")
    Observable<CourseBean> requestCourseByFilter(@Body Map<String, Object> params);

    /**
     * 根据课程ID获取课程详情
     */
    @GET("api/v1/Course/QueryCourseDetail")
    Observable<CourseDetailBean> requestCourseDetailByID(@QueryMap Map<String, Object> params);

    /**
     * 根据课程ID获取资料课程详情
     */
    @GET("api/v1/Course/QueryCourseFileList")
    Observable<SingleCourseDetailZLBean> requestSingleCourseDetailZLByID(@QueryMap Map<String, Object> params);

    /**
     * 根据课程ID获取课程目录详情
     */
    @GET("api/v1/Course/QueryCourseMenu")
    Observable<SingleCourseDetailMLBean> requestSingleCourseDetailMLByID(@QueryMap Map<String, Object> params);

    /**
     * 根据课程ID获取套餐课程详情
     */
    @GET("api/v1/Course/QueryPackageDetail")
    Observable<MultipleCourseDetailBean> requestMultipleCourseDetailByID(@QueryMap Map<String, Object> params);

    /**
     * 课程支付订单
     */
    @POST("api/v1/Order/OrderStatement")
    Observable<CourseOrderStatementBean> requestCourseOrderStatement(@Body Map<String, Object> params);

    /**
     * 分期课程支付订单
     */
    @POST("api/v1/Order/InstallmentOrderPay")
    Observable<CourseOrderStatementBean> requestCourseOrderBatchStatement(@Body Map<String, Object> params);

    /**
     * 课程添加订单
     */
    @POST("api/v1/Order/AddOrder")
    Observable<CourseOrderForAlipayBean> requestCourseAddOrderForAlipay(@Body Map<String, Object> params);

    /**
     * Same path and body map as requestCourseAddOrderForAlipay, but the reply is deserialized only
     * into the common response shape, so the caller has to pick the variant whose bean matches
     * what it needs to read.
     */
    @POST("api/v1/Order/AddOrder")
    Observable<CommonResponseBean> requestCourseAddOrderForPuli(@Body Map<String, Object> params);

    /**
     * Third binding of the AddOrder path, which deserializes the reply into
     * CourseOrderForWechatBean instead of the Alipay or common bean.
     */
    @POST("api/v1/Order/AddOrder")
    Observable<CourseOrderForWechatBean> requestCourseAddOrderForWechat(@Body Map<String, Object> params);

    /**
     * 课程添加分期订单
     */
    @POST("api/v1/Order/InstallmentOrderPay")
    Observable<CourseOrderForAlipayBean> requestCourseAddOrderBatchForAlipay(@Body Map<String, Object> params);

    /**
     * Same installment path as requestCourseAddOrderBatchForAlipay and
     * requestCourseOrderBatchStatement; only the response type differs, here the common response
     * bean.
     */
    @POST("api/v1/Order/InstallmentOrderPay")
    Observable<CommonResponseBean> requestCourseAddOrderBatchForPuli(@Body Map<String, Object> params);

    /**
     * Installment binding whose reply is parsed into CourseOrderForWechatBean.
     */
    @POST("api/v1/Order/InstallmentOrderPay")
    Observable<CourseOrderForWechatBean> requestCourseAddOrderBatchForWechat(@Body Map<String, Object> params);

    /**
     * 课程支付订单(支付未完成的订单)
     */
    @POST("api/v1/Order/OrderPay")
    Observable<CourseOrderForAlipayBean> requestCoursePayOrderForAlipay(@Body Map<String, Object> params);

    /**
     * Same OrderPay path as the Alipay variant above, with the reply parsed only into the common
     * response bean.
     */
    @POST("api/v1/Order/OrderPay")
    Observable<CommonResponseBean> requestCoursePayOrderForPuli(@Body Map<String, Object> params);

    /**
     * OrderPay binding whose reply is parsed into CourseOrderForWechatBean.
     */
    @POST("api/v1/Order/OrderPay")
    Observable<CourseOrderForWechatBean> requestCoursePayOrderForWechat(@Body Map<String, Object> params);

    /**
     * A GET with a query map, so the order fields are sent in the URL query string, not in a body.
     */
    @GET("api/v1/Order/CloseOrder")
    Observable<CommonResponseBean> requestCloseCourseOrder(@QueryMap Map<String, Object> params);

    /**
     * 新增课程到购物车
     */
    @POST("api/v1/Order/SaveCourseCar")
    Observable<CommonResponseBean> requestCourseAddCar(@Body Map<String, Object> params);

    /**
     * 查询购物车内课程
     */
    @GET("api/v1/Order/QueryCourseCarList")
    Observable<CourseCarListBean> requestCourseCarList(@QueryMap Map<String, Object> params);

    /**
     * 删除购物车内课程
     */
    @POST("api/v1/Order/DeleteCourseCar")
    Observable<CommonResponseBean> requestCourseDel(@Body List<Object> params);

    /**
     * 查询课程订单
     */
    @GET("api/v1/Order/QueryOrderList")
    Observable<CourseOrderBean> requestQueryCourseOrder(@QueryMap Map<String, Object> params);

    /**
     * 查询分期课程订单
     */
    @GET("api/v1/Order/QueryInstallmentOrderDetail")
    Observable<CourseOrderBatchBean> requestCourseOrderBatch(@QueryMap Map<String, Object> params);

    /**
     * 获取学员档案信息
     */
    @POST("api/v1/Student/QueryStudentFiles")
    Observable<CourseInfoBean> requestCourseInfo(@Body Map<String, Object> params);

    /**
     * 获取学员的直播课程
     */
    @POST("api/v1/Course/QueryUserCourse")
    Observable<CourseLiveListBean> requestQueryUserCourseByLive(@Body Map<String, Object> params);

    /**
     * 获取学员的视频课程
     */
    @POST("api/v1/Course/QueryVideoCourse")
    Observable<CourseVideoListBean> requestQueryUserCourseByVideo(@Body Map<String, Object> params);

    /**
     * 获取学员流水记录
     */
    @POST("api/v1/Student/QueryStudentECashRecordList")
    Observable<MoneyListBean> requestMoneyList(@Body Map<String, Object> params);

    /**
     * 获取直播频道
     */
    @POST("api/v1/Course/QueryLiveChannel")
    Observable<CourseLiveItemBean> requestCourseLiveByID(@QueryMap Map<String, Object> params);

    /**
     * 获取资料课程中的资料包
     */
    @GET("api/v1/Course/QueryCourseFileList")
    Observable<DataDetailBean> requestDataListByID(@QueryMap Map<String, Object> params);

    /**
     * 根据课件ID获取资料信息
     */
    @GET("api/v1/Course/QueryCourseFileDetail")
    Observable<ZiliaoDetailBean> requestZiliaoDetailByID(@QueryMap Map<String, Object> params);

    /**
     * 获得试卷列表
     */
    @POST("api/v1/QuestionBank/QueryPaperList")
    Observable<PaperBean> requestQueryPaperListByID(@Body Map<String, Object> params);

    /**
     * 根据试卷ID获取试卷详情
     */
    @GET("api/v1/QuestionBank/QueryPaperDetail")
    Observable<SjDetailBean> requestPaperDetailByID(@QueryMap Map<String, Object> params);

    /**
     * 课程签到
     */
    @POST("api/v1/Student/StudentSign")
    Observable<CommonResponseBean> requestDK(@Body Map<String, Object> params);

    /**
     * 获取视频分类
     */
    @GET("api/v1/Course/QueryTopCategory")
    Observable<VideoTopCategoryBean> requestVideoTopCategory();

    /**
     * 获得视频列表
     */
    @POST("api/v1/Course/QueryVideoList")
    Observable<VideoBean> requestVideoByID(@QueryMap Map<String, Object> params);

    /**
     * 上报课程观看进度
     */
    @POST("api/v1/Video/UpdateVideoProgress")
    Observable<CommonResponseBean> uploadCurrentPosition(@Body Map<String, Object> params);
}
