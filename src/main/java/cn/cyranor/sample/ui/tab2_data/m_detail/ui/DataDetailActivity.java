/*
 * Shows one course's cover image and title above a list of its files, and opens a file's own
 * detail screen when a row is tapped. initView reads the extID extra, finds the header views and
 * builds the adapter. initData starts two independent requests with that same id, one for the
 * header and one for the file list. Each result is delivered on the main thread, written into the
 * header views or adapter0, and may arrive in either order.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.tab1_course.m_common.beans.CourseDetailBean;
import cn.cyranor.sample.ui.tab2_data.m_detail.adapter.DataDetailAdapter;
import cn.cyranor.sample.ui.tab2_data.m_detail.bean.DataDetailBean;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DataDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list_0)
    RecyclerView rv_list_0;
    private DataDetailAdapter adapter0;
    /**
     * This is the course id from the launch extras, or an empty string when the key is absent;
     * both requests send it as courseId.
     */
    private String extID;
    private ImageView ivImage;
    private TextView tvTitle;
    private CourseDetailBean.ResponseBean mDetailData;

    @Override
    public int getContentView() {
        return R.layout.activity_data_detail;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // getExtras() must be non-null here, so the activity has to be started with a Bundle.
        extID = this.getIntent().getExtras().getString("extID", "");
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_item_title);
        // adapter0 must exist before the reply to requestDataListByID arrives, because that
        // callback calls setNewData on it.
        initAdapter();
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "资料详情");
        requestCourseDetailByID(extID);
        requestDataListByID(extID);
    }

    private void initAdapter() {
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_0.setLayoutManager(manager1);
        adapter0 = new DataDetailAdapter(mContext);
        // The loading layout serves as the empty view. It stays visible until a reply puts items
        // in the list, and it keeps showing if that reply fails or has no response.
        View emptyView = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rv_list_0, false);
        adapter0.setEmptyView(emptyView);
        rv_list_0.setAdapter(adapter0);
        // The tapped row's Id is turned into a string and passed as extID. For example, Id 42
        // opens ZiliaoDetailActivity with extID "42".
        adapter0.setOnItemClickListener((adapter, view, position) -> {
            DataDetailBean.ResponseBean.DataBean item = (DataDetailBean.ResponseBean.DataBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("extID", item.getId() + "");
            AppUtils.openActivity(mContext, ZiliaoDetailActivity.class, bundle);
        });
    }

    public void requestCourseDetailByID(String id) {
        // When offline, a snackbar is shown and no request is made. Because initData calls both
        // request methods, being offline shows it twice.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("courseId", id);
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestCourseDetailByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseDetailBean>() {
                    @Override
                    public void onNext(CourseDetailBean responseData) {
                        // The header is filled only when the status passes serviceIs200 and a
                        // response is present. Otherwise nothing changes and mDetailData stays
                        // null.
                        if (ExceptionUtils.serviceIs200(responseData.getStatus())) {
                            if (responseData.getResponse() != null) {
                                GlideUtil.loadImage(mContext, responseData.getResponse().getCoverImg(), ivImage);
                                tvTitle.setText(MyStringUtils.replace_(responseData.getResponse().getName()));
                                mDetailData = responseData.getResponse();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    public void requestDataListByID(String id) {
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("courseId", id);
        // Only page 1 with up to 100 entries is fetched, and no later page is ever requested, so a
        // course with more files shows just that first page.
        map.put("pageSize", 100);//每页条目数
        map.put("pageIndex", 1);//页码
        RetrofitWrapper.getInstanceService("https://api.sample.example", RequestAPI.class)
                .requestDataListByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<DataDetailBean>() {
                    @Override
                    public void onNext(DataDetailBean responseData) {
                        if (ExceptionUtils.serviceIs200(responseData.getStatus())) {
                            if (responseData.getResponse() != null) {
                                adapter0.setNewData(responseData.getResponse().getData());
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
