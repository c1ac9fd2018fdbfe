/*
 * Lets the user pick a school and one of its majors and hands both back to the calling screen as
 * an activity result. The school list is fetched once from the server, and each school's
 * comma-separated major ids and names are split into paired entries that feed the left list.
 * Tapping a school fills the right list with that school's majors, and tapping a major returns the
 * pair after a one-second delay. A toolbar menu item offers two chained input dialogs instead,
 * which return typed school and major names with empty ids. The field currInfo links the two
 * lists, so a major tap depends on an earlier school tap.
 */
package cn.cyranor.sample.ui.login.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.adapter.SelectSchoolLeftAdapter;
import cn.cyranor.sample.ui.login.adapter.SelectSchoolRightAdapter;
import cn.cyranor.sample.ui.login.beans.SchoolInfo;
import cn.cyranor.sample.ui.login.beans.SelectInfoBean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 学校选择-学校及专业
 */

public class SelectSchoolActivity extends BaseActivity {

    /**
     * Result code used by both return paths, the list tap and the typed input, so the caller can
     * read either one the same way.
     */
    public static final int RESULT_CODE_OK = 21;
    /**
     * Static, so it is shared by every instance of this screen and outlives it. It is replaced
     * wholesale by each successful query response.
     */
    public static List<SelectInfoBean.ResponseBean> mListData = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_list_left)
    RecyclerView rvListLeft;
    @BindView(R.id.rv_list_right)
    RecyclerView rvListRight;

    private SelectSchoolLeftAdapter mSelectSchoolLeftAdapter;
    /**
     * School last tapped in the left list. It is null until the first tap and is read by the right
     * list's click handler.
     */
    SchoolInfo currInfo;
    private SelectSchoolRightAdapter mSelectSchoolRightAdapter;

    /**
     * Holds the school name typed in the first dialog until the second dialog is submitted.
     */
    private String inputSname = "";
    private String inputMname = "";

    @Override
    public int getContentView() {
        return R.layout.activity_select_shcool;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // onNext writes to mSelectSchoolLeftAdapter, so the adapters must be created before a
        // response can arrive.
        initLeftAdapter();
        initRightAdapter();
    }

    @Override
    public void initData() {
        requestQuerySchool();
        initToolbar(toolbar, "选择学校与专业");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice if the menu is built again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_right_input, menu);
        // The listener returns false, so the menu's normal click handling still runs after the
        // first input dialog opens.
        menu.findItem(R.id.action_next).setOnMenuItemClickListener(item -> {
            initInputS();
            return false;
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 学校查询
     */
    public void requestQuerySchool() {
        // When offline, a red snackbar is shown and no request is made, so both lists keep their
        // loading empty view.
        if (!NetworkUtils.isConnected()) {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline, 0xFFF44336);
            return;
        }
        RequestAPI requestAPI =
                RetrofitWrapper.getInstanceService("https://api.sample-edu.example", RequestAPI.class);

        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // which lets onNext update the adapters directly.
        requestAPI.requestQuerySchool().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new ProgressObserver(Utils.getApp(), true, true, new ObserverResponseListener<SelectInfoBean>() {
                    @Override
                    public void onNext(SelectInfoBean bean) {
                        // The list is rebuilt only when ExceptionUtils.serviceException accepts
                        // the status and message and the response is non-null; otherwise the old
                        // data stays.
                        if (ExceptionUtils.serviceException(bean.getStatus(), bean.getMsg())) {
                            if (bean.getResponse() != null) {
                                mListData = bean.getResponse();

                                List<SchoolInfo> schoolInfos = new ArrayList<>();
                                for (int i = 0; i < mListData.size(); i++) {
                                    List<SchoolInfo.MajorInfo> majorInfos = new ArrayList<>();
                                    // A school with an empty majorId gets an empty major list and
                                    // shows no majors when tapped.
                                    if (!TextUtils.isEmpty(mListData.get(i).getMajorId())) {
                                        // Ids and names are paired by index. For example, majorId
                                        // "3,7" with majorName "Math,Physics" gives (3, Math) and
                                        // (7, Physics). Because the loop runs over the id count,
                                        // majorName must have at least as many comma-separated
                                        // parts as majorId.
                                        List<String> majorIds = Arrays.asList(mListData.get(i).getMajorId().split(","));
                                        List<String> majorNames = Arrays.asList(mListData.get(i).getMajorName().split(","));
                                        for (int j = 0; j < majorIds.size(); j++) {
                                            majorInfos.add(new SchoolInfo.MajorInfo(majorIds.get(j), majorNames.get(j)));
                                        }
                                    }
                                    // The school id is turned into a string by appending an empty
                                    // string, which becomes the sid returned to the caller.
                                    schoolInfos.add(new SchoolInfo(mListData.get(i).getId() + "", mListData.get(i).getName(), majorInfos));
                                }
                                mSelectSchoolLeftAdapter.setNewData(schoolInfos);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    private void initLeftAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListLeft.setLayoutManager(layoutManager);
        mSelectSchoolLeftAdapter = new SelectSchoolLeftAdapter();
        // The inflated loading layout is the empty view, so it shows until data is set.
        mSelectSchoolLeftAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvListLeft, false));
        rvListLeft.setAdapter(mSelectSchoolLeftAdapter);
        mSelectSchoolLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // currInfo is set before the right list is refilled, so a later major tap reads this
            // school.
            currInfo = mSelectSchoolLeftAdapter.getItem(position);

            mSelectSchoolRightAdapter.setNewData(currInfo.getMajorInfo());

            mSelectSchoolLeftAdapter.setIndex(position);
        });
    }

    private void initRightAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListRight.setLayoutManager(layoutManager);
        mSelectSchoolRightAdapter = new SelectSchoolRightAdapter();
        mSelectSchoolRightAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvListRight, false));
        rvListRight.setAdapter(mSelectSchoolRightAdapter);
        mSelectSchoolRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            SchoolInfo.MajorInfo itemBean = mSelectSchoolRightAdapter.getItem(position);
            // The right list only gets items from the left list's click handler, so whenever a
            // major can be tapped, a school has already been tapped and currInfo is set.
            SchoolInfo schoolInfo = currInfo;
            mSelectSchoolRightAdapter.setIndex(position);
            // The result is sent 1000 ms after the tap, with the school and major fixed at tap time.
            RxTimer.getInstance().timer(1000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    // The extSid, extSname, extMid and extMname keys match the ones used by the
                    // typed-input path in initInputM.
                    Bundle bundle = new Bundle();
                    bundle.putString("extSid", schoolInfo.getSid());
                    bundle.putString("extSname", schoolInfo.getName());
                    bundle.putString("extMid", itemBean.getMid());
                    bundle.putString("extMname", itemBean.getMname());
                    AppUtils.activityResult(mContext, getIntent(), bundle, RESULT_CODE_OK);
                }
            });
        });
    }

    /**
     * First of two chained dialogs. An empty submission shows a yellow snackbar and does not go on
     * to step 2.
     */
    private void initInputS() {
        new MaterialDialog.Builder(this)
                .title("Step 1")
                .content("请输入学校名称")
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("提交")
                .input("请输入学校名称", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input.toString())) {
                            SnackBarUtils.showSnackBar(SelectSchoolActivity.this, "请输入内容", 0xFFFEC005);
                        } else {
                            // Step 2 is opened only from here, so inputSname always holds a
                            // non-empty name when step 2 is submitted.
                            inputSname = input.toString();
                            initInputM();
                        }
                    }
                }).show();
    }

    private void initInputM() {
        new MaterialDialog.Builder(this)
                .title("Step 2")
                .content("请输入专业名称")
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("提交")
                .input("请输入专业名称", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input.toString())) {
                            SnackBarUtils.showSnackBar(SelectSchoolActivity.this, "请输入内容", 0xFFFEC005);
                        } else {
                            inputMname = input.toString();
                            // Empty ids mark a typed school and major as not coming from the
                            // server list, while the keys stay the same as in the list path.
                            Bundle bundle = new Bundle();
                            bundle.putString("extSid", "");
                            bundle.putString("extSname", inputSname);
                            bundle.putString("extMid", "");
                            bundle.putString("extMname", inputMname);
                            AppUtils.activityResult(mContext, getIntent(), bundle, RESULT_CODE_OK);
                        }
                    }
                }).show();
    }

}
