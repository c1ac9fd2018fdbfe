/*
 * Shows a paged list of course files and lets the user preview one in a page or download it and
 * open it locally. initView wires the list adapter, registers the download broadcast receiver and
 * starts the X5 environment, and initData then sets the title and loads page 1. loadData, the
 * load-more listener and the request callbacks share currPage and pageTotle, stepping currPage
 * back whenever a page fails. Downloads go to a cache subdirectory, and the receiver passes each
 * progress broadcast to updateState, which writes progress into the toolbar and opens the file
 * once it completes, using lastIndex to find the row.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.config.ConfigData;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.tab4_me.m_me.adapter.CourseInfoAdapter;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.CourseInfoBean;

import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.easefun.polyvsdk.sub.auxilliary.cache.auxiliary.Md5Util;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.yaoxiaowen.download.DownloadHelper;
import com.yaoxiaowen.download.FileInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程资料
 */

public class CourseInfoActivity extends BaseActivity implements QbSdk.PreInitCallback, ValueCallback<String> {

    /**
     * Used both as the receiver's filter action and as the action handed to
     * DownloadHelper.addTask, so progress broadcasts only reach this screen while the two stay
     * equal.
     */
    public static final String DOWNLOAD_ACTION = "DOWNLOAD_ACTION";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;

    /**
     * 1-based page index sent as pageIndex; it is stepped back by one after any failed page beyond
     * the first.
     */
    private int currPage = 1;
    /**
     * Page count from the last successful response; starting at 0 makes a load-more before any
     * response end at once, because currPage + 1 <= 0 is false.
     */
    private int pageTotle = 0;
    private int pageSize = 10;

    private CourseInfoAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call in initView; the two must stay paired, since Android
        // throws IllegalArgumentException when a receiver that is not registered is unregistered.
        unregisterReceiver(receiver);
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        initAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_ACTION);
        registerReceiver(receiver, filter);
        // Both calls run on each creation; passing this as the callback routes the X5 init results
        // to onCoreInitFinished and onViewInitFinished, which only log them.
        QbSdk.forceSysWebView();
        QbSdk.initX5Environment(this, this);
    }

    @Override
    public void initData() {
        initToolbar(toolbar, "资料下载");
        // First load: page 1 without showing the refresh spinner.
        loadData(true, false);
    }

    /**
     * isReset goes back to page 1, so the next response replaces the list instead of appending. The
     * spinner is cleared first and then set again if showRefresh is true, so a pull-to-refresh of
     * (true, true) ends up with the spinner shown.
     */
    public void loadData(boolean isReset, boolean showRefresh) {
        if (isReset) {
            currPage = 1;
            swrLayout.setRefreshing(false);
        }
        if (showRefresh) {
            swrLayout.setRefreshing(true);
        }
        requestCourseInfo();
    }

    private void initAdapter() {
        swrLayout.setColorSchemeResources(ConfigData.getColorResIds());
        // Pull-to-refresh goes back to page 1 and keeps the spinner shown until a response or
        // error clears it.
        swrLayout.setOnRefreshListener(() -> loadData(true, true));

        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new CourseInfoAdapter();
        // Shown by the adapter while the list has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(rvList);
        // The page step is posted to the list's message queue instead of running inside the
        // adapter's callback. With pageTotle 3 and currPage 3, 4 <= 3 fails and loadMoreEnd stops
        // further paging.
        adapter.setOnLoadMoreListener(() -> rvList.post(() -> {
            if (currPage + 1 <= pageTotle) {
                currPage++;
                loadData(false, false);
            } else {
                adapter.loadMoreEnd();
            }
        }), rvList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            // The row clicked; its file URL drives both preview and download.
            final CourseInfoBean.ResponseBean.DataBean item = (CourseInfoBean.ResponseBean.DataBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_item_look://预览

                    Bundle bundle = new Bundle();
                    // Preview needs no permission or local file; the file URL is passed to
                    // FileLookActivity as a query parameter of the preview page.
                    bundle.putString("extUrl", MessageFormat.format("https://live.courses.example/H5/filePreview?fileUrl={0}", item.getFileUrl()));
                    AppUtils.openActivity(mContext, FileLookActivity.class, bundle);
                    break;
                case R.id.ll_item_down://下载

                    // lastIndex is -1 only while no download runs. That allows one download at a
                    // time. It is set on submit and reset to -1 when the download in this
                    // directory completes or fails.
                    if (-1 != lastIndex) {
                        SnackBarUtils.showSnackBar(this, "有文件下载中，请稍等");
                        return;
                    }

                    // Only onAllow starts anything; a denied or blocked permission leaves the
                    // screen as it is, with no message.
                    requestPermission(new OnPermissionsResult() {
                        @Override
                        public void onAllow(List<String> permissionsList) {

                            // The suffix keeps the last dot of the last path segment and everything
                            // after it, so ".../a.pdf" gives ".pdf", and ".../a.pdf?x=1" gives
                            // ".pdf?x=1". A last segment without a dot gives "".
                            String url = item.getFileUrl();
                            String suffix = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf(".")) : "";
                            // Must name the same file that the download below writes to, so a
                            // finished download is found on the next tap and opened without
                            // downloading again.
                            String filePath = getDir().getAbsolutePath() + File.separator + Md5Util.getMd5(item.getFileUrl()) + suffix;
                            LogUtil.d("文件路径：" + filePath);
                            // An existing local copy opens without the expiry check below.
                            if (fileIsExists(filePath)) {//如果已经下载
                                LogUtil.d("文件存在：" + filePath);
                                openFileReader(filePath);
                            } else {

                                // yyyyMMdd numbers sort in calendar order, so comparing them as
                                // longs works; an end date equal to today still passes.
                                long endTime = Long.parseLong(DateUtils.formatTime(item.getFileValidityDateEnd(), "yyyyMMdd"));
                                long currTime = Long.parseLong(DateUtils.getCurrentTime("yyyyMMdd"));
                                if (endTime < currTime) {//过期了
                                    SnackBarUtils.showSnackBar(CourseInfoActivity.this, "该文件已过期");
                                    return;
                                }

                                File file = new File(getDir(), Md5Util.getMd5(item.getFileUrl()) + suffix);
                                LogUtil.d("文件不存在：" + file.getAbsolutePath());
                                // The DOWNLOAD_ACTION passed here is what brings progress
                                // broadcasts back to receiver.
                                DownloadHelper.getInstance().addTask(item.getFileUrl(), file, DOWNLOAD_ACTION).submit(mContext);
                                // Set only after submit, so the busy check above blocks later taps
                                // until updateState clears it.
                                lastIndex = position;
                            }
                        }

                        @Override
                        public void onNoAllow(List<String> permissionsList) {
                        }

                        @Override
                        public void onForbid(List<String> permissionsList) {
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 获取课程资料
     */
    public void requestCourseInfo() {
        // Returns before the request, with the spinner and load-more stopped and a load-more page
        // stepped back.
        if (!NetworkUtils.isConnected()) {
            // Offline: the list, page count and adapter data stay unchanged.
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xfff44336);
            swrLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            if (currPage > 1) currPage--;
            return;
        }

        Map<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", currPage);
        maps.put("pageSize", pageSize);

        // A service instance is fetched on each request and a new map is built, so each call sends
        // the current currPage.
        RequestAPI requestAPI = RetrofitWrapper.getInstanceService("https://api.courses.example", RequestAPI.class);
        requestAPI.requestCourseInfo(maps).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new ProgressObserver(Utils.getApp(), false, true, new ObserverResponseListener<CourseInfoBean>() {
                    @Override
                    public void onNext(CourseInfoBean bean) {
                        // Any status stops the spinner and load-more; only a 200 service status
                        // touches the list.
                        swrLayout.setRefreshing(false);
                        if (ExceptionUtils.serviceIs200(bean.getStatus())) {
                            if (bean.getResponse() != null) {
                                // Updated on every successful page, so a changed page count on the
                                // server takes effect at the next load-more.
                                pageTotle = bean.getResponse().getPageCount();
                                // Page 1 replaces the list and later pages append; with currPage 2
                                // and ten rows the list grows by ten.
                                if (currPage == 1) {
                                    adapter.setNewData(bean.getResponse().getData());
                                } else {
                                    adapter.addData(bean.getResponse().getData());
                                }
                            }
                        } else if (currPage > 1) {
                            // Stepping back lets the next load-more ask for the same page again.
                            currPage--;
                        }
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same recovery as the offline case: stop both indicators and step a
                        // failed page back.
                        swrLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        if (currPage > 1) currPage--;
                    }
                }));
    }

    private File dir;
    int lastIndex = -1;

    /**
     * The cached File is reused only while the directory exists; if it was deleted, it is created
     * again.
     */
    final File getDir() {
        if (dir != null && dir.exists()) {
            return dir;
        }
        dir = new File(getExternalCacheDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     */
    public boolean fileIsExists(String filePath) {
        // Any exception while checking counts as not existing, which sends the caller down the
        // download path.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 打开本地文件
     *
     * @param filePath
     */
    public void openFileReader(String filePath) {
        //如果传入local为true，强制打开本地文件
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("local", "true");
        //传入浏览按钮时的回调
        JSONObject object = new JSONObject();
        // If the put fails, menuData is sent as an empty JSON object.
        try {
            object.put("pkgName", AppUtils.getPackage(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("menuData", object.toString());
        //获取当前qb版本
        QbSdk.getMiniQBVersion(this);

        // Passing this as the ValueCallback routes the reader's result to onReceiveValue, which
        // only logs it.
        QbSdk.openFileReader(this, filePath, params, this);
    }

    /**
     * X5内核初始化完成时回调
     */
    @Override
    public void onCoreInitFinished() {
        // Log only; nothing waits on X5 init before the list loads.
        Log.d("test", "onCoreInitFinished");
    }

    /**
     * 预初始化结束
     *
     * @param isX5Core 是否为X5内核
     */
    @Override
    public void onViewInitFinished(boolean isX5Core) {
        Log.d("test", "onViewInitFinished,isX5Core =" + isX5Core);
    }

    /**
     * 接收回调返回值
     *
     * @param value
     */
    @Override
    public void onReceiveValue(String value) {
        // Receives values from QbSdk.openFileReader; they are only logged.
        Log.d("test", "onReceiveValue,val =" + value);
    }

    /**
     * Reads the FileInfo stored under the download library's extra key and hands it to
     * updateState; other actions fall through the switch.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                switch (action) {
                    case DOWNLOAD_ACTION:

                        FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                        updateState(fileInfo);
                        break;
                }
            }
        }
    };

    private void updateState(FileInfo fileInfo) {
        // Example: 512000 of 1024000 bytes is 0.5, times 100 gives 50, so the toolbar shows 50%.
        int progress = (int) ((float) (fileInfo.getDownloadLocation() * 1.0 / fileInfo.getSize()) * 100);
        // Example: 1572864 bytes / 1024 / 1024 = 1.5, shown as 1.50Mb.
        float downloadMB = fileInfo.getDownloadLocation() / 1024F / 1024F;
        float sizeMB = fileInfo.getSize() / 1024F / 1024F;
        LogUtil.d(fileInfo.toString());

        // 46：下载完成，44：下载中
        if (fileInfo.getDownloadStatus() == 46) {
            // Completions for files outside this screen's download directory leave lastIndex and
            // the title untouched.
            if (!isInDownloadDir(fileInfo.getFilePath())) {
                return;
            }
            LogUtil.d("文件下载完成路径：" + fileInfo.getFilePath());
            // Redraws the row that started the download, then frees the slot for the next one.
            adapter.notifyItemChanged(lastIndex);
            lastIndex = -1;

            // Replaces the progress text that the in-progress branch wrote into the title.
            initToolbar(toolbar, "课程资料下载");
            openFileReader(fileInfo.getFilePath());
        } else if (fileInfo.getDownloadStatus() == 44) {
            // The toolbar title doubles as the progress display and is rewritten on each
            // broadcast.
            initToolbar(toolbar, "下载进度：" + progress + "%（" + getTwoDecimalsStr(downloadMB) + "Mb/" + getTwoDecimalsStr(sizeMB) + "Mb）");
        } else if (isInDownloadDir(fileInfo.getFilePath())) {
            // A failed or cancelled download in this directory frees the slot too.
            lastIndex = -1;
        }
    }


    /**
     * Canonical paths resolve .. and symlinks before comparing. The trailing separator stops a
     * sibling such as download2/x from matching the prefix of download.
     */
    private boolean isInDownloadDir(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            String base = getDir().getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 将float数字转为两位小数的字符串
     *
     * @return 两位小数的字符串
     */
    public static String getTwoDecimalsStr(float f) {
        // Always two decimals: 1.5 gives 1.50 and 0 gives 0.00, rounding half-even by
        // DecimalFormat's default.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//小数不足2位时以0补足
        return decimalFormat.format(f);
    }
}
