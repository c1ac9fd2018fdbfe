/*
 * Shows the detail page of one study material and drives its open, preview, cart and buy actions.
 * initView reads "extID" from the launching intent and requests the item. A status-200 response
 * with a body fills the title, course, expiry and price, adds an HTML description fragment, and
 * picks which buttons show and what they say from the purchase flag, category and sale flag. Those
 * button texts are the state that onViewClicked reads to choose between opening a file, adding to
 * the cart and starting an order. Local copies live in an external-cache "download" folder, named
 * by the MD5 of the file URL plus the URL's extension; an existing copy goes to the file reader,
 * otherwise an unexpired file is queued for download.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.ui;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.tab1_course.m_order.beans.CourseItemInfo;
import cn.cyranor.sample.ui.tab1_course.m_order.ui.CourseOrderActivity;
import cn.cyranor.sample.ui.tab2_data.m_detail.bean.ZiliaoDetailBean;
import cn.cyranor.sample.ui.tab4_me.m_me.ui.FileLookActivity;

import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.easefun.polyvsdk.sub.auxilliary.cache.auxiliary.Md5Util;
import com.google.android.material.button.MaterialButton;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.yaoxiaowen.download.DownloadHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料详情
 */
public class ZiliaoDetailActivity extends BaseActivity implements QbSdk.PreInitCallback, ValueCallback<String> {

    /**
     * Action tag submitted with every download task that openDownFile queues.
     */
    public static final String DOWNLOAD_ACTION = "DOWNLOAD_ACTION";
    private TextView tv_item_down;
    private ImageView iv_item_down;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvDetail;
    private TextView tvPrice;
    private TextView tvTime;
    /**
     * Item id from the intent extras, defaulting to an empty string. It is sent as "Id" in the
     * detail request, as "goodsId" when adding to the cart, and as the item id in the order list.
     */
    private String extID;
    /**
     * Null until a detail response with status 200 and a non-null body arrives; the open, preview
     * and buy paths read it.
     */
    private ZiliaoDetailBean.ResponseBean info;
    /**
     * Copied from getHasFile in the detail response; the button logic treats any value other than
     * 0 as bought.
     */
    private int mStudentIsBuy = 0; //0未购买  1已购买

    @Override
    public int getContentView() {
        return R.layout.activity_data_detail_ziliao;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.look_btn)
    MaterialButton look_btn;
    @BindView(R.id.car_btn)
    MaterialButton car_btn;

    @BindView(R.id.buy_btn)
    MaterialButton buy_btn;
    @BindView(R.id.ll_down)
    LinearLayout ll_down;

    /**
     * The plain views are looked up here, while the annotated buttons are bound by the
     * view-binding class. The detail request starts at once, and its result fills the views later
     * on the main thread.
     */
    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        extID = getIntent().getExtras().getString("extID", "");
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_item_title);
        tvPrice = findViewById(R.id.tv_item_price);
        tvDetail = findViewById(R.id.tv_item_detail);
        tvTime = findViewById(R.id.tv_item_time);
        tv_item_down = findViewById(R.id.tv_item_down);
        iv_item_down = findViewById(R.id.iv_item_down);


        //获取资料详情
        requestZiliaoDetailByID(extID);
    }

    @Override
    public void initData() {
        //初始化标题栏
        initToolbar(toolbar, "详情");


    }

    /**
     * Cached download folder; getDir resolves it again whenever it is null or no longer exists.
     */
    private File dir;

    /**
     * The file work runs only after WRITE_EXTERNAL_STORAGE is granted; both denial callbacks do
     * nothing.
     */
    private void openDownFile() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionAllow) {
                // The suffix keeps the dot, so ".../notes.pdf" gives ".pdf" and the local name
                // becomes the URL's MD5 string followed by ".pdf". requestZiliaoDetailByID uses
                // the same naming, so its "打开"/"下载" label matches what this check finds.
                String suffix = info.getFileUrl().substring(info.getFileUrl().lastIndexOf("."));
                //判断文件是否存在
                String mFilePath = getDir().getAbsolutePath() + File.separator + Md5Util.getMd5(info.getFileUrl()) + suffix;
                LogUtil.d("文件路径：" + mFilePath);
                // An existing local copy opens even after its validity date; the expiry check only
                // gates new downloads.
                if (fileIsExists(mFilePath)) {
                    LogUtil.d("文件存在：" + mFilePath);
                    openFileReader(mFilePath);
                } else {
                    //先将字符串转为long进行比较。
                    if (Long.parseLong(DateUtils.formatTime(info.getFileValidityDateEnd(), "yyyyMMdd")) < Long.parseLong(DateUtils.getCurrentTime("yyyyMMdd"))) {// 当前时间大的话
                        SnackBarUtils.showSnackBar(ZiliaoDetailActivity.this, "该文件已过期");

                    } else {
                        File file = new File(getDir(), Md5Util.getMd5(info.getFileUrl()) + suffix);
                        LogUtil.d("文件不存在：" + file.getAbsolutePath());
                        // Downloads to the same path the existence check used, so after completion
                        // the next "打开" click finds the file and opens it.
                        DownloadHelper.getInstance().addTask(info.getFileUrl(), file, DOWNLOAD_ACTION).submit(mContext);
                    }
                }


            }

            @Override
            public void onForbid(List<String> permissionDeny) {
            }

            @Override
            public void onNoAllow(List<String> permissionDenyAsk) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens a local file in QbSdk's file reader with "local" set to "true" and a menuData JSON
     * holding this app's package name. The reader's result comes back through onReceiveValue. If
     * the JSON put throws, the error is printed and menuData is sent empty.
     */
    public void openFileReader(String path) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local", "true");
        JSONObject menuData = new JSONObject();
        try {
            menuData.put("pkgName", AppUtils.getPackage(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("menuData", menuData.toString());
        QbSdk.getMiniQBVersion(this);
        QbSdk.openFileReader(this, path, params, this);
    }


    /**
     * 获取资料详情
     *
     * @param id
     */
    public void requestZiliaoDetailByID(String id) {
        //判断是否联网
        if (!NetworkUtils.isConnected()) {
            // When offline, a snackbar is shown and no request is made, so the page keeps its
            // layout defaults.
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("Id", id);

        // The request runs on the IO scheduler and is delivered on the main thread, so onNext can
        // update views directly. The first ProgressObserver flag is false here but true in
        // requestCourseAddCar.
        RetrofitWrapper.getInstanceService("https://api.edu-portal.example", RequestAPI.class)
                .requestZiliaoDetailByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), false, true, new ObserverResponseListener<ZiliaoDetailBean>() {
                    @Override
                    public void onNext(ZiliaoDetailBean result) {
                        // A non-200 status or a null body is ignored: info stays null and nothing
                        // on screen changes.
                        if (ExceptionUtils.serviceIs200(result.getStatus())) {

                            if (result.getResponse() != null) {
                                info = result.getResponse();

                                GlideUtil.loadImage(mContext, result.getResponse().getFileImg(), ivImage);

                                //文件后缀
                                String suffix = info.getFileUrl().substring(info.getFileUrl().lastIndexOf("."));
                                tvTitle.setText(MyStringUtils.replace_(info.getFileName()));
                                tvDetail.setText(info.getCourseName());
                                tvTime.setText("有效期：" + DateUtils.formatTime(info.getFileValidityDateEnd(), "yyyy-MM-dd") + " 止");
                                // The price is formatted to two decimals here, but the branches
                                // below may replace it with "免费" or an exclusivity label.
                                tvPrice.setText("￥" + NumUtils.formatDou2Dot(info.getPrice()));

                                //判断文件是否存在
                                String mFilePath = getDir().getAbsolutePath() + File.separator + Md5Util.getMd5(info.getFileUrl()) + suffix;
                                // The label shows whether a local copy already exists, using the
                                // same file name rule as openDownFile.
                                if (fileIsExists(mFilePath)) {
                                    tv_item_down.setText("打开");
                                    tv_item_down.setTextColor(mContext.getResources().getColor(R.color.btnGreen));
                                    iv_item_down.setImageResource(R.mipmap.ic_down_green);
                                } else {
                                    tv_item_down.setText("下载");
                                    tv_item_down.setTextColor(mContext.getResources().getColor(R.color.toolbarBgColor));
                                    iv_item_down.setImageResource(R.mipmap.ic_down_blue);
                                }

                                //加载h5资料描述
                                addFragment(ZiliaoH5Fragment.newInstance(result.getResponse().getRemark()));

                                /**
                                 * 重要提醒
                                 * 1、未购买且归属类型为2时，显示免费，可打开、预览文件
                                 * 2、未购买且已上架时，可加入购物车、立即购买
                                 * 3、未购买且未上架时，隐藏按钮，显示归属类型
                                 * 4、已购买时，可打开、预览文件
                                 */
                                mStudentIsBuy = result.getResponse().getHasFile(); //是否购买：0未购买、1已购买
                                // onViewClicked matches the button texts set in these branches, so
                                // changing a label here needs the same change there. Trace:
                                // hasFile 0 with category 2 gives "免费" plus "打開"-style open and
                                // preview; hasFile 0, another category and isSale 1 gives the cart
                                // and buy buttons; not on sale hides both; any nonzero hasFile
                                // gives open plus preview.
                                if (mStudentIsBuy == 0) {
                                    //未购买
                                    if (2 == result.getResponse().getCategory()) {
                                        //公开课，直接预览
                                        tvPrice.setText("免费");
                                        car_btn.setVisibility(View.VISIBLE);
                                        car_btn.setText("打开");
                                        buy_btn.setVisibility(View.GONE);
                                        // Clearing the text of a hidden button as well keeps the
                                        // text checks in onViewClicked from matching it.
                                        buy_btn.setText("");
                                        // look_btn is only ever made visible here, never hidden,
                                        // so its starting visibility comes from the layout.
                                        look_btn.setVisibility(View.VISIBLE);
                                    } else {
                                        //正常费用文件
                                        if (1 == result.getResponse().getIsSale()) {
                                            //已上架，可加购物车，可购买
                                            car_btn.setVisibility(View.VISIBLE);
                                            car_btn.setText("加入购物车");
                                            buy_btn.setVisibility(View.VISIBLE);
                                            buy_btn.setText("立即购买");
                                        } else {
                                            //未上架，不可加购物车，不可购买
                                            car_btn.setVisibility(View.GONE);
                                            car_btn.setText("");
                                            buy_btn.setVisibility(View.GONE);
                                            buy_btn.setText("");
                                            // A category other than 0 or 1 leaves the formatted
                                            // price showing.
                                            if (result.getResponse().getCategory() == 0) {
                                                tvPrice.setText("课程专属");
                                            } else if (1 == result.getResponse().getCategory()) {
                                                tvPrice.setText("VIP专属");
                                            }
                                        }
                                    }
                                } else {
                                    //已购买
                                    car_btn.setVisibility(View.VISIBLE);
                                    car_btn.setText("打开");
                                    buy_btn.setVisibility(View.GONE);
                                    buy_btn.setText("");
                                    look_btn.setVisibility(View.VISIBLE);
                                }

                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ExceptionUtils, and the page is left as it was.
                        ExceptionUtils.handleException(e);
                    }
                }));
    }


    /**
     * Lazily creates "download" under the external cache directory, and creates it again if it was
     * deleted between calls.
     */
    private File getDir() {
        if (dir == null || !dir.exists()) {
            //外部缓存目录下的下载文件夹
            dir = new File(mContext.getExternalCacheDir(), "download");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return dir;
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile
     * @return
     */
    public boolean fileIsExists(String strFile) {
        // Any exception while checking counts as missing, which sends callers down the download
        // path.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Both QbSdk init callbacks only log.
     */
    @Override
    public void onCoreInitFinished() {
        Log.d("test", "onCoreInitFinished");

    }

    @Override
    public void onViewInitFinished(boolean isX5Core) {
        Log.d("test", "onViewInitFinished,isX5Core =" + isX5Core);
    }

    /**
     * Receives the value that QbSdk's openFileReader reports back, and only logs it.
     */
    @Override
    public void onReceiveValue(String s) {
        Log.d("test", "onReceiveValue,val =" + s);
    }


    /**
     * One handler serves all four bound views, with a fresh bundle on each click; only the preview
     * and buy branches put anything into it.
     */
    @OnClick({R.id.look_btn, R.id.car_btn, R.id.buy_btn, R.id.ll_down})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_down:

                break;
            case R.id.look_btn:
                //H5预览文件
                bundle.putString("extUrl", MessageFormat.format("https://live.edu-portal.example/H5/filePreview?fileUrl={0}",
                        info.getFileUrl()));
                AppUtils.openActivity(mContext, FileLookActivity.class, bundle);
                break;
            case R.id.car_btn:
                // The branch is chosen by the label set in requestZiliaoDetailByID: "打开" opens or
                // downloads the local copy and "加入购物车" adds to the cart. Any other text, including
                // the cleared one, does nothing.
                if ("打开".equals(car_btn.getText().toString().trim())) {
                    openDownFile();
                } else if ("加入购物车".equals(car_btn.getText().toString().trim())) {
                    // Passes 0 as isVip, making this a non-VIP add.
                    requestCourseAddCar(0);
                }

                break;
            case R.id.buy_btn:
                if ("立即购买".equals(buy_btn.getText().toString().trim())) {
                    // Builds a one-item order list for CourseOrderActivity; a null price falls
                    // back to 0 for both price fields.
                    bundle.putInt("extFrom", CourseOrderActivity.TYPE_FROM_SINGLE); //资料购买
                    List<CourseItemInfo> mDatas = new ArrayList<>();
                    mDatas.add(new CourseItemInfo(
                            info.getFileImg(),
                            info.getFileName(),  //标题
                            "",  //二级标题
                            "",  //单位
                            0, //课程归属类型：0课程专属  1VIP专属
                            info.getPrice() == null ? 0 : info.getPrice(),  //原价
                            info.getPrice() == null ? 0 : info.getPrice(), //促销价【实际售出价，订单表示】
                            extID + "",  //当前资料ID或课程ID
                            0, //入参课程ID、其他ID
                            1 //商品类型  0课程   1资料   2VIP
                    ));
                    // The cast works because the list is an ArrayList, which is Serializable,
                    // while the List interface is not.
                    bundle.putSerializable("extData", (Serializable) mDatas);
                    AppUtils.openActivity(mContext, CourseOrderActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        // Adds the fragment into fl_scroll_content_ziliao, tagged with its class name; commit only
        // schedules the transaction, so it runs asynchronously.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_scroll_content_ziliao, fragment, fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * 添加资料到购物车
     *
     * @param vip
     */
    public void requestCourseAddCar(int vip) {
        //判断是否联网
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        // The body always describes one item (quantity 1) of goods category 1 identified by extID;
        // isVip is the only field that varies.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", extID);
        map.put("isVip", vip);  //0非VIP   1VIP
        map.put("quantity", 1);
        map.put("GoodsCategory", 1);  //0课程  1资料

        RetrofitWrapper.getInstanceService("https://api.edu-portal.example", RequestAPI.class)
                .requestCourseAddCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(Utils.getApp(), true, true, new ObserverResponseListener<CommonResponseBean>() {
                    @Override
                    public void onNext(CommonResponseBean result) {
                        if (ExceptionUtils.serviceIs200(result.getStatus())) {

                            // On success the server message is shown and event 1537 is posted with
                            // an empty payload for any subscriber; on failure only the message is
                            // shown, in another color.
                            if (result.getSuccess()) {
                                SnackBarUtils.showSnackBar(ZiliaoDetailActivity.this, result.getMsg(), 0xFF4CB04E);
                                EventBusUtils.sendMessageEvent(1537, "");
                            } else {
                                SnackBarUtils.showSnackBar(ZiliaoDetailActivity.this, result.getMsg(), 0xFFFEC005);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

}
