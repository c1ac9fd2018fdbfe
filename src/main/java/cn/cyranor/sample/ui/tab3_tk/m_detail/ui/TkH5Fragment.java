package cn.cyranor.sample.ui.tab3_tk.m_detail.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import cn.cyranor.library.base.mvp.BaseFragment;
import cn.cyranor.sample.R;

/**
 * 试卷详情的H5描述：把试卷的说明（HTML）显示在网页控件里
 */
public class TkH5Fragment extends BaseFragment {

    private static final String EXT_REMARK = "extRemark";

    public static Fragment newInstance(String remark) {
        TkH5Fragment fragment = new TkH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXT_REMARK, remark);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_tk_h5;
    }

    @Override
    public void initView(View view) {
        String remark = getArguments() == null ? null : getArguments().getString(EXT_REMARK);
        ((WebView) view.findViewById(R.id.web_view)).loadDataWithBaseURL(null, remark == null ? "" : remark, "text/html", "utf-8", null);
    }

    @Override
    public void initData() {
    }
}
