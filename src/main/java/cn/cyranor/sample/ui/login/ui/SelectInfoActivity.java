/*
 * A selection screen that loads a list of options from one of four remote queries, picked by the
 * "extFromType" intent extra. It shows the options as checkable rows and returns either the chosen
 * ids and names or free typed text to the caller. initView must run before initData, because it
 * reads both extras and creates the adapter that the query callbacks later refresh. The row,
 * input-box and submit handlers all read and write the static mListData, whose per-item selected
 * flags are the only record of the choice. The back key and the toolbar home button both return
 * the cancel result code.
 */
package cn.cyranor.sample.ui.login.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.AppUtils;
import cn.cyranor.library.utils.ListUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.login.beans.SelectInfoBean;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SelectInfoActivity extends BaseActivity {

    /**
     * Values of the "extFromType" extra. initData maps each one to a toolbar title and one list
     * query; any other value leaves the title unset and the list empty.
     */
    public static final String FROM_TYPE_SCHOOL = "school";
    public static final String FROM_TYPE_PROFESSION = "profession";
    public static final String FROM_TYPE_EXAM_DIRECTION = "examDirection";
    public static final String FROM_TYPE_TRAIN_COURSE = "trainCourse";

    /**
     * Values of the "extFromChoice" extra. In initData only "multiple", "input_single" and
     * "input_multiple" change anything, and the other values keep isMultiple false with the input
     * box shown. submit accepts all five, and with any other value the submit button does nothing.
     */
    public static final String FROM_CHOICE_SINGLE = "single";
    public static final String FROM_CHOICE_MULTIPLE = "multiple";
    public static final String FROM_CHOICE_INPUT = "input";
    public static final String FROM_CHOICE_INPUT_SINGLE = "input_single";
    public static final String FROM_CHOICE_INPUT_MULTIPLE = "input_multiple";

    /**
     * Result codes passed to AppUtils.activityResult: OK comes with the "extKey"/"extData" bundle
     * and CANCEL comes with a null bundle.
     */
    public static final int RESULT_CODE_OK = 21;
    public static final int RESULT_CODE_CANCEL = 22;

    /**
     * The options for the current list, shared by the adapter, the click handlers,
     * changeInputState and submit. A successful query replaces the list object itself, not its
     * contents.
     */
    public static List<SelectInfoBean.ResponseBean> mListData = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.input_cb)
    CheckBox inputCb;
    @BindView(R.id.text_et)
    TextInputEditText textEt;

    private String extFromType;
    private String extFromChoice;

    /**
     * Created in initAdapter during initView. The query callbacks call notifyDataSetChanged on it,
     * so it must exist before initData starts a request.
     */
    private RecyclerView.Adapter<Holder> mAdapter;
    //判断是不是多选  true 是多选   false 为单选
    private boolean isMultiple = false;


    @Override
    public int getContentView() {
        return R.layout.activity_select_info;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        // Both extras are required. A missing bundle fails here, and a null string makes the
        // switch statements in initData and submit throw NullPointerException.
        extFromType = getIntent().getExtras().getString("extFromType");
        extFromChoice = getIntent().getExtras().getString("extFromChoice");
        //设置Adapter
        initAdapter();
        //设置输入框监听事件
        inputCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking the input box clears every list selection, so typed text and list choices
            // are never marked together. Unchecking it leaves the list as it is.
            changeInputState(isChecked);
        });
    }


    @Override
    public void initData() {

        // 根据来源选择不同的标题
        switch (extFromType) {
            // Each type starts exactly one asynchronous query, and the list stays empty until that
            // response arrives.
            case FROM_TYPE_SCHOOL:
                initToolbar(toolbar, "选择学校");
                requestQuerySchool();
                break;
            case FROM_TYPE_PROFESSION:
                initToolbar(toolbar, "选择专业");
                requestQueryMajor();
                break;
            case FROM_TYPE_EXAM_DIRECTION:
                initToolbar(toolbar, "选择方向");
                requestQueryExamDirection();
                break;
            case FROM_TYPE_TRAIN_COURSE:
                // This title does not turn on multiple picking by itself; that comes only from
                // extFromChoice.
                initToolbar(toolbar, "选择课程（可多选）");
                requestQueryTrainCourse();
                break;
        }

        // 是否可以手动输入设置
        switch (extFromChoice) {
            // Multiple mode unchecks and hides both the input box and the text field, so submit
            // always reads the list. INVISIBLE still keeps their layout space.
            case FROM_CHOICE_MULTIPLE:
                isMultiple = true;
                // 隐藏手动输入框
                inputCb.setChecked(false);
                inputCb.setVisibility(View.INVISIBLE);
                textEt.setVisibility(View.INVISIBLE);
                break;
            // The input modes only choose single or multiple picking, and the input box stays
            // usable.
            case FROM_CHOICE_INPUT_SINGLE:
                isMultiple = false;
                break;
            case FROM_CHOICE_INPUT_MULTIPLE:
                isMultiple = true;
                break;
        }


    }

    @OnClick({R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home reports the cancel code through AppUtils and then still passes the item on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            AppUtils.activityResult(mContext, getIntent(), null,
                    RESULT_CODE_CANCEL);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按钮控制
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            switch (event.getKeyCode()) {
                // Every back key event, whatever its action, reports the cancel code and is
                // consumed, so the superclass's default back handling does not run.
                case KeyEvent.KEYCODE_BACK:

                    AppUtils.activityResult(mContext, getIntent(), null,
                            RESULT_CODE_CANCEL);
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            // Any exception thrown while reporting the result falls back to the default dispatch
            // for this event.
            e.printStackTrace();
            return super.dispatchKeyEvent(event);
        }
    }

    // 提交数据到详情
    private void submit() {
        // In every mode a checked input box takes priority over list selection. Empty text, or no
        // selected item, shows a prompt and keeps the screen open.
        switch (extFromChoice) {
            case FROM_CHOICE_SINGLE:
            case FROM_CHOICE_INPUT:
            case FROM_CHOICE_MULTIPLE:
            case FROM_CHOICE_INPUT_SINGLE:
            case FROM_CHOICE_INPUT_MULTIPLE:
                if (inputCb.isChecked()) {
                    // The text is trimmed, so input made only of spaces counts as empty.
                    String text = textEt.getText().toString().trim();
                    if (!TextUtil.isEmpty(text)) {
                        // Typed text comes back with an empty key, so the caller gets text but no
                        // id.
                        result("", text);
                    } else {
                        SnackBarUtils.showSnackBar(this, "请选择或者输入数据", 0xFFFEC005);
                        return;
                    }
                } else {
                    // Collects selected beans in list order, not click order. In single mode at
                    // most one is selected, because each row click clears the others first.
                    List<SelectInfoBean.ResponseBean> list = new ArrayList<>();
                    for (int i = 0; i < mListData.size(); i++) {
                        if (mListData.get(i).isSelected()) {
                            list.add(mListData.get(i));
                        }
                    }
                    LogUtil.e("选择的结果：" + list);

                    // 获取改数据的ID和内容
                    if (list.size() > 0) {
                        List<String> ids = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (SelectInfoBean.ResponseBean bean : list) {
                            // Ids become strings by concatenation, and the two lists are built in
                            // step, so position k of both refers to the same bean. For example,
                            // beans (3, "A") and (7, "B") give ids ["3","7"] and names ["A","B"]
                            // before ListUtils.listToString joins each list.
                            ids.add(bean.getId() + "");
                            names.add(bean.getName());
                        }

                        result(ListUtils.listToString(ids), ListUtils.listToString(names));
                    } else {
                        SnackBarUtils.showSnackBar(this, "请选择或者输入数据", 0xFFFEC005);
                        return;
                    }
                }
                break;
        }
    }

    // 返回结果数据
    private void result(String extKey, String extData) {
        // extKey carries the joined ids, which is empty for typed text, and extData carries the
        // joined names or the typed text.
        Bundle bundle = new Bundle();
        bundle.putString("extKey", extKey);
        bundle.putString("extData", extData);

        AppUtils.activityResult(mContext, getIntent(), bundle,
                RESULT_CODE_OK);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter reads the mListData field on every call, so after a query swaps in a new
        // list, notifyDataSetChanged is enough to show it.
        mAdapter = new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_select_info, parent, false);
                return new Holder(view);
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                holder.mTextView.setText(mListData.get(position).getName());
                // The position is stored as a tag on both views because holders are reused for
                // other rows. The click handlers read the tag rather than a captured position, so
                // they always act on the row now shown.
                holder.cbSelect.setTag(position);
                holder.mTextView.setTag(position);

                // The checkbox is set from the bean on every bind, so a reused row never keeps the
                // previous item's check state.
                holder.cbSelect.setChecked(mListData.get(position).isSelected());

                // 多选或者单选处理
                holder.cbSelect.setOnClickListener(view -> {
                    // Multiple mode toggles only this item's flag and redraws just its row, which
                    // resyncs the checkbox with the bean.
                    if (isMultiple) {
                        // 根据原数据反选
                        boolean state = mListData.get((int) view.getTag()).isSelected();
                        mListData.get((int) view.getTag()).setSelected(!state);
                        notifyItemChanged((int) view.getTag());
                    } else {
                        // 根据原数据反选
                        for (int i = 0; i < mListData.size(); i++) {
                            // Single mode clears every item first and then toggles the clicked
                            // one. Since its flag was just cleared, state is false and the item
                            // always ends up selected, so clicking a selected row keeps it
                            // selected. Example: with A selected, clicking B clears A and selects
                            // B.
                            mListData.get(i).setSelected(false);
                        }
                        boolean state = mListData.get((int) view.getTag()).isSelected();
                        mListData.get((int) view.getTag()).setSelected(!state);
                        holder.cbSelect.setChecked(!state);
                        // A full refresh is needed because the row that was selected before may be
                        // anywhere in the list and must be redrawn unchecked.
                        notifyDataSetChanged();
                    }
                });

                // Tapping the label acts the same as tapping the checkbox, using the same tag and
                // mode rules.
                holder.mTextView.setOnClickListener(view -> {
                    if (isMultiple) {
                        // 根据原数据反选
                        boolean state = mListData.get((int) view.getTag()).isSelected();
                        mListData.get((int) view.getTag()).setSelected(!state);
                        //刷新当前item
                        notifyItemChanged((int) view.getTag());
                    } else {
                        // 根据原数据反选
                        for (int i = 0; i < mListData.size(); i++) {
                            mListData.get(i).setSelected(false);
                        }

                        boolean state = mListData.get((int) view.getTag()).isSelected();
                        mListData.get((int) view.getTag()).setSelected(!state);
                        holder.cbSelect.setChecked(!state);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The count follows whichever list mListData refers to at the moment.
                return mListData.size();
            }


        };
        rvList.setAdapter(mAdapter);
    }

    private void changeInputState(boolean state) {
        // Only checking the box has an effect. Unchecking it does not bring back earlier list
        // selections.
        if (state) {
            for (int i = 0; i < mListData.size(); i++) {
                mListData.get(i).setSelected(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row holder for item_select_info. ButterKnife.bind fills mTextView and cbSelect from the row
     * view, and binding throws if either ID is missing.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_tv)
        TextView mTextView;
        @BindView(R.id.select_cb)
        CheckBox cbSelect;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * 查询学校列表
     */
    public void requestQuerySchool() {

        // When offline, no request is made and the current list stays; only a red snackbar is
        // shown.
        if (NetworkUtils.isConnected()) {
            RetrofitWrapper
                    .getInstanceService("https://service.example", RequestAPI.class)
                    .requestQuerySchool()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<>(Utils.getApp(), true, true,
                            new ObserverResponseListener<SelectInfoBean>() {

                                @Override
                                public void onNext(SelectInfoBean selectInfoBean) {
                                    // The list is replaced only when
                                    // ExceptionUtils.serviceException accepts the status and
                                    // message and the response list is non-null. Otherwise the
                                    // current list and its selections stay.
                                    if (ExceptionUtils.serviceException(selectInfoBean.getStatus(),
                                            selectInfoBean.getMsg())) {
                                        if (selectInfoBean.getResponse() != null) {
                                            mListData = selectInfoBean.getResponse();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Request or parsing failures go to
                                    // ExceptionUtils.handleException, and the list is left
                                    // unchanged.
                                    ExceptionUtils.handleException(e);
                                }
                            }));
        } else {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline,
                    0xFFF44336);
        }
    }


    /**
     * 查询专业列表
     */
    public void requestQueryMajor() {

        // Same offline check, threading and acceptance rule as the school query, for the major
        // list.
        if (NetworkUtils.isConnected()) {
            RetrofitWrapper
                    .getInstanceService("https://service.example", RequestAPI.class)
                    .requestQueryMajor()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<>(Utils.getApp(), true, true,
                            new ObserverResponseListener<SelectInfoBean>() {

                                @Override
                                public void onNext(SelectInfoBean selectInfoBean) {
                                    if (ExceptionUtils.serviceException(selectInfoBean.getStatus(),
                                            selectInfoBean.getMsg())) {
                                        if (selectInfoBean.getResponse() != null) {
                                            mListData = selectInfoBean.getResponse();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ExceptionUtils.handleException(e);
                                }
                            }));
        } else {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline,
                    0xFFF44336);
        }
    }

    /**
     * 查询报名方向列表
     */
    public void requestQueryExamDirection() {

        // Like the other queries, a success replaces mListData, so any selection made before the
        // response arrives is dropped.
        if (NetworkUtils.isConnected()) {
            RetrofitWrapper
                    .getInstanceService("https://service.example", RequestAPI.class)
                    .requestQueryExamDirection()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<>(Utils.getApp(), true, true,
                            new ObserverResponseListener<SelectInfoBean>() {

                                @Override
                                public void onNext(SelectInfoBean selectInfoBean) {
                                    if (ExceptionUtils.serviceException(selectInfoBean.getStatus(),
                                            selectInfoBean.getMsg())) {
                                        if (selectInfoBean.getResponse() != null) {
                                            mListData = selectInfoBean.getResponse();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ExceptionUtils.handleException(e);
                                }
                            }));
        } else {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline,
                    0xFFF44336);
        }
    }

    /**
     * 查询培训课程列表
     */
    public void requestQueryTrainCourse() {

        // Same flow as the other three queries, for the course list shown under the
        // multiple-choice title.
        if (NetworkUtils.isConnected()) {
            RetrofitWrapper
                    .getInstanceService("https://service.example", RequestAPI.class)
                    .requestQueryTrainCourse()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<>(Utils.getApp(), true, true,
                            new ObserverResponseListener<SelectInfoBean>() {

                                @Override
                                public void onNext(SelectInfoBean selectInfoBean) {
                                    if (ExceptionUtils.serviceException(selectInfoBean.getStatus(),
                                            selectInfoBean.getMsg())) {
                                        if (selectInfoBean.getResponse() != null) {
                                            mListData = selectInfoBean.getResponse();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ExceptionUtils.handleException(e);
                                }
                            }));
        } else {
            SnackBarUtils.showSnackBar(this, R.string.net_work_offline,
                    0xFFF44336);
        }
    }


}
