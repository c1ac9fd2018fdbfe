/*
 * Shows one course's detail screen: a header with cover image and title, four menu tabs, and one
 * bottom panel per tab holding either a paper list or a chapter tree loaded from the server. The
 * course id arrives in the launching intent as extID, and every request and the final web URL
 * reuse it. Picking a tab switches which panel is visible and re-requests that panel's data. The
 * paper and tx lists get their adapters up front, while each chapter tree gets its adapter only
 * after its first non-empty response. Tapping a chapter cell stores its id, name and URL template,
 * then runs permission, profile-state and face checks; after a successful face comparison a web
 * page built from those stored values is opened.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.config.SwapData;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitUtil;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.ImageUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.treelist.Node;
import cn.cyranor.library.weight.treelist.OnTreeNodeCheckedChangeListener;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.common.m_common.beans.CommonResponseBean;
import cn.cyranor.sample.ui.common.m_face.ui.CustomFaceActivity;
import cn.cyranor.sample.ui.common.m_face.util.FaceUtill;
import cn.cyranor.sample.ui.login.ui.CompleteUserInfoActivity;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab3_tk.m_detail.adapter.TkPaperAdapter;
import cn.cyranor.sample.ui.tab3_tk.m_detail.adapter.TkTxAdapter;
import cn.cyranor.sample.ui.tab3_tk.m_detail.adapter.TkZjlxAdapter;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.PaperBean;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.ZjlxItemInfo;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.button.MaterialButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State lives in fields shared across callbacks: the per-tab lists and adapters, and the
 * face-check state (mID, mName, mUrl, bmp, isFaceed) that carries a tapped chapter through the
 * capture round trip to goTk.
 */
public class TkDetailActivity extends BaseActivity {

    /**
     * ButterKnife binds these views from activity_tk_detail. The four ll_menu_* views and the four
     * handler_* buttons also route their clicks to onViewClicked.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Tab 0 paper list, filled by requestQueryPaperListByID through adapter0.
     */
    @BindView(R.id.rv_list_0)
    RecyclerView rv_list_0;
    /**
     * Chapter tree for tab 2, driven by adapter2 over dataList.
     */
    @BindView(R.id.rv_list_2)
    RecyclerView rv_list_2;
    /**
     * Tab 3 list, filled by requestTxListByID through adapter3.
     */
    @BindView(R.id.rv_list_3)
    RecyclerView rv_list_3;
    /**
     * Chapter tree for tab 1, driven by adapterMcst over dataListMcst.
     */
    @BindView(R.id.rv_list_mcst)
    RecyclerView rv_list_mcst;

    /**
     * showBottom keeps exactly one of these four panels visible: tab 0 shows llBottom0, 1 shows
     * llBottomMcst, 2 shows llBottom2 and 3 shows llBottom3.
     */
    @BindView(R.id.ll_bottom_0)
    LinearLayout llBottom0;
    @BindView(R.id.ll_bottom_mcst)
    LinearLayout llBottomMcst;
    @BindView(R.id.ll_bottom_2)
    LinearLayout llBottom2;
    @BindView(R.id.ll_bottom_3)
    LinearLayout llBottom3;

    /**
     * Clickable tab containers. The matching tv_menu_* labels below carry the highlight that shows
     * which tab is selected.
     */
    @BindView(R.id.ll_menu_0)
    LinearLayout llMenu0;
    @BindView(R.id.ll_menu_1)
    LinearLayout llMenu1;
    @BindView(R.id.ll_menu_2)
    LinearLayout llMenu2;
    @BindView(R.id.ll_menu_3)
    LinearLayout llMenu3;

    @BindView(R.id.tv_menu_0)
    TextView tv_menu_0;
    /**
     * The text of this label is replaced once the course detail has loaded; see
     * requestCourseDetailByID.
     */
    @BindView(R.id.tv_menu_1)
    TextView tv_menu_1;
    @BindView(R.id.tv_menu_2)
    TextView tv_menu_2;
    @BindView(R.id.tv_menu_3)
    TextView tv_menu_3;

    /**
     * Each chapter panel shows its TextView when the server returns an empty chapter array, and
     * hides it after a successful fill.
     */
    @BindView(R.id.tv_bottom_2)
    TextView tv_bottom_2;
    @BindView(R.id.tv_bottom_mcst)
    TextView tv_bottom_mcst;

    /**
     * Filter buttons for the tab 0 list. all, left, right and 2 map to PaperType "", "0", "1" and
     * "2" in showBottom1Menu.
     */
    @BindView(R.id.handler_all_btn)
    MaterialButton handler_all_btn;
    @BindView(R.id.handler_left_btn)
    MaterialButton handler_left_btn;
    @BindView(R.id.handler_right_btn)
    MaterialButton handler_right_btn;
    @BindView(R.id.handler_2_btn)
    MaterialButton handler_2_btn;

    /**
     * These two views are looked up with findViewById in initView instead of being bound, and the
     * course detail response fills them.
     */
    private ImageView ivImage;
    private TextView tvTitle;

    /**
     * Course id taken from the intent extras, "" if the key is absent. It is sent as courseId in
     * every request and passed as the last argument when goTk formats the URL.
     */
    private String extID;

    /**
     * adapter0 and adapter3 are created in initView. adapter2 and adapterMcst stay null until
     * their first non-empty chapter response, and that null is what the lazy init checks.
     */
    private TkPaperAdapter adapter0;
    private TkZjlxAdapter adapter2;
    private TkZjlxAdapter adapterMcst;
    private TkTxAdapter adapter3;

    /**
     * Holds the most recent non-null course detail response.
     */
    private CourseDetailBean.ResponseBean mDetailData;

    /**
     * Backing list the tab 2 tree adapter is built with. Each successful load clears and refills
     * this same instance, and no new list is created.
     */
    private List<Node> dataList = new ArrayList<>();
    /**
     * Same role as dataList for the tab 1 tree.
     */
    private List<Node> dataListMcst = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_tk_detail;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // The launching intent must carry extras. The "" default only covers a missing key, not a
        // missing Bundle.
        extID = getIntent().getExtras().getString("extID", "");

        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_item_title);

        // Both adapters must exist before the requests below, because those request callbacks call
        // setNewData on adapter0 and adapter3.
        initAdapter();
        initTxAdapter();

        // Loads the header. showBottom(0) then issues the tab 0 paper request with an empty
        // PaperType.
        requestCourseDetailByID(extID);
        showBottom(0);
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "课程详情");

    }

    /**
     * A tab click first switches the panel, which also starts that tab's request, and then moves
     * the highlight. A filter button click only restyles the buttons and reloads the tab 0 list.
     */
    @OnClick({R.id.ll_menu_0, R.id.ll_menu_1, R.id.ll_menu_2, R.id.ll_menu_3, R.id.handler_all_btn, R.id.handler_left_btn, R.id.handler_right_btn, R.id.handler_2_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_menu_0:
                showBottom(0);
                showMenu(0);
                break;
            case R.id.ll_menu_1:
                showBottom(1);
                showMenu(1);
                break;
            case R.id.ll_menu_2:
                showBottom(2);
                showMenu(2);
                break;
            case R.id.ll_menu_3:
                showBottom(3);
                showMenu(3);
                break;

            case R.id.handler_all_btn:
                showBottom1Menu(0);
                break;
            case R.id.handler_left_btn:
                showBottom1Menu(1);
                break;
            case R.id.handler_right_btn:
                showBottom1Menu(2);
                break;
            case R.id.handler_2_btn:
                showBottom1Menu(3);
                break;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showMenu(int number) {
        switch (number) {
            case 0:
                tv_menu_0.setBackgroundResource(R.drawable.blue_text_background);
                tv_menu_1.setBackground(null);
                tv_menu_2.setBackground(null);
                tv_menu_3.setBackground(null);

                break;
            case 1:
                tv_menu_0.setBackground(null);
                tv_menu_1.setBackgroundResource(R.drawable.blue_text_background);
                tv_menu_2.setBackground(null);
                tv_menu_3.setBackground(null);

                break;
            case 2:
                tv_menu_0.setBackground(null);
                tv_menu_1.setBackground(null);
                tv_menu_2.setBackgroundResource(R.drawable.blue_text_background);
                tv_menu_3.setBackground(null);

                break;
            case 3:
                tv_menu_0.setBackground(null);
                tv_menu_1.setBackground(null);
                tv_menu_2.setBackground(null);
                tv_menu_3.setBackgroundResource(R.drawable.blue_text_background);
                break;
        }
    }


    /**
     * Every call sends a new request, so returning to a tab reloads it and nothing is cached
     * between switches. For example, number 3 shows llBottom3 and calls requestTxListByID(extID,
     * "2").
     */
    private void showBottom(int number) {
        switch (number) {
            case 0:
                llBottom0.setVisibility(View.VISIBLE);
                llBottomMcst.setVisibility(View.GONE);
                llBottom2.setVisibility(View.GONE);
                llBottom3.setVisibility(View.GONE);
                // Sends the same request as the first filter button: PaperType "".
                requestQueryPaperListByID(extID, "");
                break;
            case 1:
                llBottom0.setVisibility(View.GONE);
                llBottomMcst.setVisibility(View.VISIBLE);
                llBottom2.setVisibility(View.GONE);
                llBottom3.setVisibility(View.GONE);
                // Tabs 1 and 2 call the same chapter endpoint. Tab 1 adds isWords=true and fills
                // its own list and panel.
                requestQueryChaptersByIDMcst(extID);
                break;
            case 2:
                llBottom0.setVisibility(View.GONE);
                llBottomMcst.setVisibility(View.GONE);
                llBottom2.setVisibility(View.VISIBLE);
                llBottom3.setVisibility(View.GONE);
                requestQueryChaptersByID(extID);
                break;
            case 3:
                llBottom0.setVisibility(View.GONE);
                llBottomMcst.setVisibility(View.GONE);
                llBottom2.setVisibility(View.GONE);
                llBottom3.setVisibility(View.VISIBLE);
                // Sends the same PaperType "2" as the fourth filter button, but the results land
                // in adapter3 rather than adapter0.
                requestTxListByID(extID, "2");
                break;
        }
    }


    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void showBottom1Menu(int number) {
        switch (number) {
            case 0:

                handler_all_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontMain));
                handler_all_btn.setTextColor(getResources().getColorStateList(R.color.fontWhite));

                handler_left_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_left_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_right_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_right_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_2_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_2_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                requestQueryPaperListByID(extID, "");
                break;
            case 1:

                handler_all_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_all_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_left_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontMain));
                handler_left_btn.setTextColor(getResources().getColorStateList(R.color.fontWhite));

                handler_right_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_right_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_2_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_2_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                requestQueryPaperListByID(extID, "0");
                break;
            case 2:

                handler_all_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_all_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_left_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_left_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_right_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontMain));
                handler_right_btn.setTextColor(getResources().getColorStateList(R.color.fontWhite));

                handler_2_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_2_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                requestQueryPaperListByID(extID, "1");
                break;
            case 3:

                handler_all_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_all_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_left_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_left_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_right_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontWhite));
                handler_right_btn.setTextColor(getResources().getColorStateList(R.color.fontMain));

                handler_2_btn.setBackgroundTintList(getResources().getColorStateList(R.color.fontMain));
                handler_2_btn.setTextColor(getResources().getColorStateList(R.color.fontWhite));

                requestQueryPaperListByID(extID, "2");
                break;
        }
    }


    /**
     * The loading layout is the empty view, so it stays visible while adapter0 has no items,
     * including after an offline or failed request.
     */
    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_0.setLayoutManager(mLinearLayoutManager);
        adapter0 = new TkPaperAdapter();
        adapter0.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rv_list_0, false));
        rv_list_0.setAdapter(adapter0);

        // The item is cast to a paper DataBean. Its id is passed as a string extID, with extFrom
        // 0, to SjDetailActivity.
        adapter0.setOnItemClickListener((adapter, view, position) -> {
            PaperBean.ResponseBean.DataBean data = (PaperBean.ResponseBean.DataBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("extID", data.getId() + "");
            bundle.putInt("extFrom", 0);
            AppUtils.openActivity(mContext, SjDetailActivity.class, bundle);
        });
    }

    /**
     * Set up the same way as initAdapter but for rv_list_3. Items are read as paper DataBeans
     * because requestTxListByID fills this adapter from the same paper endpoint.
     */
    private void initTxAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_3.setLayoutManager(mLinearLayoutManager);
        adapter3 = new TkTxAdapter();
        adapter3.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rv_list_3, false));
        rv_list_3.setAdapter(adapter3);

        adapter3.setOnItemClickListener((adapter, view, position) -> {
            PaperBean.ResponseBean.DataBean data = (PaperBean.ResponseBean.DataBean) adapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putString("extID", data.getId() + "");
            bundle.putInt("extFrom", 0);
            AppUtils.openActivity(mContext, SjDetailActivity.class, bundle);
        });
    }


    /**
     * 获取课程详情
     */
    public void requestCourseDetailByID(String courseId) {
        // When offline, only a red snack bar is shown and no request is sent, so the header stays
        // as it was. Every request method in this class starts with the same check.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestCourseDetailByID(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CourseDetailBean>(Utils.getApp(), false,
                        true, new ObserverResponseListener<CourseDetailBean>() {
                    @Override
                    public void onNext(CourseDetailBean bean) {
                        // A 200 status and a non-null response are both needed. Otherwise the
                        // header, mDetailData and the tv_menu_1 label all stay unchanged, and no
                        // message is shown.
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (null != bean.getResponse()) {
                                GlideUtil.loadImage(mContext, bean.getResponse().getCoverImg(), ivImage);
                                tvTitle.setText(MyStringUtils.replace_(bean.getResponse().getName()));

                                mDetailData = bean.getResponse();

                                // The label is chosen from the displayed title, after replace_ has
                                // been applied. The first keyword that matches picks the label,
                                // and a title matching neither gets the third text.
                                if (tvTitle.getText().toString().contains("英语")) {
                                    tv_menu_1.setText("单词练习");
                                } else if (tvTitle.getText().toString().contains("美术史")) {
                                    tv_menu_1.setText("作品赏析");
                                } else {
                                    tv_menu_1.setText("名词刷题");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * Requests page 1 with pageSize 100 and never fetches a second page, so at most one page is
     * shown. paperType goes into the PaperType key exactly as given.
     */
    public void requestQueryPaperListByID(String courseId, String paperType) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("pageSize", 100);
        params.put("pageIndex", 1);
        params.put("PaperType", paperType);
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestQueryPaperListByID(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<PaperBean>(Utils.getApp(), true,
                        true, new ObserverResponseListener<PaperBean>() {
                    @Override
                    public void onNext(PaperBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (null != bean.getResponse()) {

                                // setNewData replaces the list instead of appending to it. Rapid
                                // filter switches therefore end up showing whichever response
                                // arrives last.
                                adapter0.setNewData(bean.getResponse().getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /**
     * Built lazily because the adapter receives dataList in its constructor, so it is created only
     * after the list has been filled. The null check makes every later load reuse the first
     * adapter.
     */
    private void initZjlxAdapter() {
        if (adapter2 != null) return;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_2.setLayoutManager(mLinearLayoutManager);
        adapter2 = new TkZjlxAdapter(rv_list_2, mContext, dataList, 6, -1, -1);
        rv_list_2.setAdapter(adapter2);
        adapter2.setCheckedChangeListener(new OnTreeNodeCheckedChangeListener() {
            @Override
            public void onCheckChange(Node node, int position, boolean isChecked) {

            }
        });
        // A cell tap overwrites mID, mName and mUrl with this node and the ZJLX template, then
        // starts checkFace. goTk later reads whatever the most recent tap stored.
        adapter2.setmOnCelll(new TkZjlxAdapter.OnCelll() {
            @Override
            public void onCell(Node node, ZjlxItemInfo chapterInfo) {
                mID = node.getId();
                mName = node.getName();

                mUrl = ConfigData.TK_URL_ZJLX;
                checkFace();
            }
        });
    }

    private void initMcstAdapter() {
        if (adapterMcst != null) return;
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_mcst.setLayoutManager(mLinearLayoutManager);
        adapterMcst = new TkZjlxAdapter(rv_list_mcst, mContext, dataListMcst, 6, -1, -1);
        rv_list_mcst.setAdapter(adapterMcst);
        adapterMcst.setCheckedChangeListener(new OnTreeNodeCheckedChangeListener() {
            @Override
            public void onCheckChange(Node node, int position, boolean isChecked) {

            }
        });
        // Same flow as the tab 2 tree, but it stores the MCST URL template, so goTk opens a
        // different page for cells of this tree.
        adapterMcst.setmOnCelll(new TkZjlxAdapter.OnCelll() {
            @Override
            public void onCell(Node node, ZjlxItemInfo chapterInfo) {
                mID = node.getId();
                mName = node.getName();

                mUrl = ConfigData.TK_URL_MCST;
                checkFace();
            }
        });
    }


    /**
     * Resets the tree to a single root node with id "0" and parent "-1" before addNoteData appends
     * server nodes. Without the clear, each reload would duplicate every entry.
     */
    private void initListData() {
        dataList.clear();
        Node node = new Node("0", "-1", null, "章节");
        dataList.add(node);
    }

    private void initListDataMcst() {
        dataListMcst.clear();
        Node node = new Node("0", "-1", null, "章节");
        dataListMcst.add(node);
    }

    /**
     * Walks the tree in pre-order, appending each node before its children, so every parent comes
     * before its descendants in dataList. A missing id, text, parentId, li_attr, AnswerCount or
     * questionCount throws JSONException out of the method and stops the walk there, while a
     * missing children key is caught below and only ends that branch.
     */
    private void addNoteData(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject liAttr = jsonObject.getJSONObject("li_attr");
            ZjlxItemInfo chapter = new ZjlxItemInfo(jsonObject.getInt("id"), jsonObject.getString("text"), jsonObject.getInt("parentId"),
                    liAttr.getInt("AnswerCount"), liAttr.getInt("questionCount")
            );
            // The int id and parentId become decimal strings for Node. For example, [{id:5,
            // parentId:0, children:[{id:7, parentId:5}]}] appends Node("5","0") and then
            // Node("7","5") after the root.
            Node node = new Node(chapter.getId() + "", chapter.getParentId() + "", chapter, chapter.getText());
            dataList.add(node);
            Object children = null;
            try {
                children = jsonObject.get("children");
                if (children != null) {
                    if (jsonObject.get("children") instanceof JSONObject) {
                        JSONObject childObj = jsonObject.getJSONObject("children");
                    } else if (jsonObject.get("children") instanceof JSONArray) {
                        // Recursion depth follows the nesting depth of the response.
                        JSONArray childArray = jsonObject.getJSONArray("children");
                        addNoteData(childArray);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same walk as addNoteData, but it fills dataListMcst. The same key rules and parent-first
     * order apply.
     */
    private void addNoteDataMcst(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject liAttr = jsonObject.getJSONObject("li_attr");
            ZjlxItemInfo chapter = new ZjlxItemInfo(jsonObject.getInt("id"), jsonObject.getString("text"), jsonObject.getInt("parentId"),
                    liAttr.getInt("AnswerCount"), liAttr.getInt("questionCount")
            );
            Node node = new Node(chapter.getId() + "", chapter.getParentId() + "", chapter, chapter.getText());
            dataListMcst.add(node);
            Object children = null;
            try {
                children = jsonObject.get("children");
                if (children != null) {
                    if (jsonObject.get("children") instanceof JSONObject) {
                        JSONObject childObj = jsonObject.getJSONObject("children");
                    } else if (jsonObject.get("children") instanceof JSONArray) {
                        JSONArray childArray = jsonObject.getJSONArray("children");
                        // Recursion fills dataListMcst only, so the two trees never mix.
                        addNoteDataMcst(childArray);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the response as raw text and parses it with org.json rather than mapping it to a bean.
     * On Android, Retrofit runs enqueue callbacks on the main thread, so views are updated
     * directly here.
     */
    @SuppressLint("CheckResult")
    public void requestQueryChaptersByID(String courseId) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestQueryChaptersByID(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Parsing goes ahead only when serviceException accepts the HTTP code and message.
                // Otherwise the panel keeps its previous state.
                if (ExceptionUtils.serviceException(response.code(), response.message())) {
                    String body = RetrofitUtil.getResponseBodyStr(response);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getJSONArray throws if "response" is missing or is not an array. The
                        // catch below only prints that, and the panel is left unchanged.
                        JSONArray responArray = jsonObject.getJSONArray("response");
                        // An empty array shows tv_bottom_2 and leaves any existing tree and
                        // adapter as they were.
                        if (responArray == null || responArray.length() <= 0) {
                            tv_bottom_2.setVisibility(View.VISIBLE);
                        } else {
                            // The order matters: reset the list, fill it, then create the adapter,
                            // so the first adapter is built with the full tree. On later loads
                            // initZjlxAdapter returns at once.
                            initListData();
                            addNoteData(responArray);
                            initZjlxAdapter();

                            tv_bottom_2.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ExceptionUtils.handleException(t);
            }
        });
    }

    /**
     * Same as requestQueryChaptersByID but with isWords=true in the request. It fills
     * dataListMcst, adapterMcst and tv_bottom_mcst.
     */
    @SuppressLint("CheckResult")
    public void requestQueryChaptersByIDMcst(String courseId) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("isWords", true);

        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestQueryChaptersByID(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (ExceptionUtils.serviceException(response.code(), response.message())) {
                    String body = RetrofitUtil.getResponseBodyStr(response);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONArray responArray = jsonObject.getJSONArray("response");
                        if (responArray == null || responArray.length() <= 0) {
                            tv_bottom_mcst.setVisibility(View.VISIBLE);
                        } else {
                            initListDataMcst();
                            addNoteDataMcst(responArray);
                            initMcstAdapter();

                            tv_bottom_mcst.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ExceptionUtils.handleException(t);
            }
        });
    }

    /**
     * Sends the same paper request and parameters as requestQueryPaperListByID, but the data
     * replaces the contents of adapter3.
     */
    @SuppressLint("CheckResult")
    public void requestTxListByID(String courseId, String paperType) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("pageSize", 100);
        params.put("pageIndex", 1);
        params.put("PaperType", paperType);
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestQueryPaperListByID(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<PaperBean>(Utils.getApp(), true,
                        true, new ObserverResponseListener<PaperBean>() {
                    @Override
                    public void onNext(PaperBean bean) {
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (null != bean.getResponse()) {
                                adapter3.setNewData(bean.getResponse().getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    /************************************* 人脸认证 ********************************************************************/
    private boolean isFaceed = false;
    /**
     * The chapter picked by the last cell tap: mID and mName come from the node and mUrl is the
     * page template. They wait here through the face capture until goTk formats them.
     */
    private String mID = "";
    private String mName = "";
    private String mUrl = "";

    /**
     * isFaceed is set just before a capture screen opens. The first resume afterwards clears it
     * and runs resumeData once, so ordinary resumes do nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFaceed) {
            isFaceed = false;
            resumeData();
        }
    }

    private void resumeData() {
        // The stored value is decoded as Base64 image data. checkFace sets it to "" before the
        // custom capture screen, so a capture that produces nothing is seen here as empty.
        String imagePath = IntentUtils.getInstance().getBitmap();
        // Needs both a captured image and a logged-in user. In every other case only a yellow
        // retry snack bar is shown and no comparison is sent.
        if (!TextUtils.isEmpty(imagePath) && AppConfig.INSTANCE.isLogin()) {
            // Scaled to a 97dp square converted to pixels, then kept in bmp for
            // requestCompareFace.
            bmp = FaceSDKManager.getInstance().scaleImage(base64ToBitmap(imagePath),
                    DensityUtils.dip2px(mContext, 97),
                    DensityUtils.dip2px(mContext, 97));
            requestCompareFace();
        } else {
            SnackBarUtils.showSnackBar(this, "采集失败,请重试", 0xFFFEC005);
        }
    }

    /**
     * The last scaled capture. resumeData sets it and requestCompareFace compresses and uploads
     * it.
     */
    private Bitmap bmp;

    private Bitmap base64ToBitmap(String base64) {
        // Decodes with NO_WRAP. If the bytes do not form an image, BitmapFactory.decodeByteArray
        // returns null.
        byte[] decodedString = Base64Utils.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public void requestCompareFace() {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        HashMap<String, RequestBody> params = new HashMap<>();
        // ImageUtils compresses bmp to a file. That file becomes the only multipart part, and the
        // field map is sent empty.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(ImageUtils.compressImage(bmp));
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestCompareFace(params, parts)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<CommonResponseBean>(Utils.getApp(), true, true,
                        new ObserverResponseListener<CommonResponseBean>() {
                            @Override
                            public void onNext(CommonResponseBean bean) {
                                if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                                    // The response is read as a Boolean. true opens the chapter
                                    // page through goTk, and false shows a retry snack bar.
                                    if ((Boolean) bean.getResponse()) {
                                        goTk();
                                    } else {
                                        SnackBarUtils.showSnackBar(TkDetailActivity.this, "人脸认证失败，请重试", 0xFFFEC005);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ExceptionUtils.handleException(e);
                            }
                        }));
    }

    private List<MultipartBody.Part> filesToMultipartBodyParts(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The part is sent as image/jpeg, and its form field name and filename are both the file's
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
        parts.add(part);
        return parts;
    }

    private void checkFace() {
        // These global SwapData values are written before permissions are requested, so they are
        // set even when permission is refused or the profile state blocks capture.
        SwapData.currLiveIsFace = true;
        SwapData.currLiveFaceIsRandom = false;
        SwapData.LiveFacefixedMinute = 60;

        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> perList) {
                // States 1 and 4 open CompleteUserInfoActivity, state 2 only shows a snack bar and
                // state 3 starts face capture. Any other value does nothing.
                switch (AppConfig.INSTANCE.getUserInfoState()) {
                    case 1:
                        AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                        break;
                    case 2:
                        SnackBarUtils.showSnackBar(TkDetailActivity.this, "实名认证审核中", 0xFFFEC005);
                        break;
                    case 3:
                        // On API 30 (Android 11) and above, the custom capture screen is always
                        // used. Below that, the face SDK license is initialised first, and if that
                        // fails the code falls back to the same custom screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            IntentUtils.getInstance().setBitmap("");
                            // The flag must be set before the screen opens, so that onResume on
                            // return runs resumeData.
                            isFaceed = true;
                            AppUtils.openActivity(mContext, CustomFaceActivity.class);
                        } else {
                            FaceUtill.initLicense(mContext, (success -> {
                                if (success) {
                                    // Set before the liveness screen opens, so that its result is
                                    // also picked up in onResume.
                                    isFaceed = true;
                                    FaceUtill.openFaceLiveness(mContext);
                                } else {
                                    IntentUtils.getInstance().setBitmap("");
                                    isFaceed = true;

                                    AppUtils.openActivity(mContext, CustomFaceActivity.class);
                                }
                            }));
                        }
                        break;
                    case 4:
                        AppUtils.openActivity(mContext, CompleteUserInfoActivity.class);
                        break;
                }
            }

            @Override
            public void onNoAllow(List<String> perList) {
                SnackBarUtils.showSnackBar(TkDetailActivity.this, R.string.no_permission, 0xFFF44336);
            }

            @Override
            public void onForbid(List<String> perList) {
                SnackBarUtils.showSnackBar(TkDetailActivity.this, R.string.no_permission, 0xFFF44336);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void goTk() {
        Bundle bundle = new Bundle();
        // MessageFormat fills mUrl's placeholders in this order: {0} mID, {1} mName, {2} the
        // stored SP_ID ("" if absent), {3} mID again and {4} extID. For example, mID "12", mName
        // "Ch1", SP_ID "99" and extID "3" supply 12, Ch1, 99, 12, 3. A single quote in the
        // template acts as MessageFormat quoting.
        bundle.putString("extUrl", MessageFormat.format(mUrl, mID, mName, SPUtils.getInstance().getString("SP_ID", ""), mID, extID));
        // Opens the common web view route and passes the formatted URL as extUrl.
        ARouterUtils.navigation("/ModuleX_Common_WebView/CommonActivity", bundle);
    }

}
