package cn.cyranor.sample.ui.tab0_home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.sample.R;

import com.tencent.smtt.sdk.WebView;

/**
 * Description:首页老师介绍：标题、头像、简介与介绍网页
 * <p>
 * extHtmlUrl is either a web address, which is opened, or the HTML text of the introduction, which
 * is shown as it is. extType 1 is a teacher's page, whose head image and short description are
 * shown above the text.
 */
public class HomeWebViewActivity extends BaseActivity {

    private Bundle extras;
    private WebView webView;

    @Override
    public int getContentView() {
        return R.layout.activity_home_webview;
    }

    @Override
    public void initView() {
        extras = getIntent().getExtras();
        initToolbar(findViewById(R.id.toolbar), extras.getString("extTitle", ""));

        if (extras.getInt("extType", 0) == 1) {
            GlideUtil.loadImage(mContext, extras.getString("extHeadImg"), findViewById(R.id.iv_head));
            String descript = extras.getString("extDescript");
            ((TextView) findViewById(R.id.tv_descript)).setText(TextUtils.isEmpty(descript) ? "暂无简介" : descript);
        } else {
            findViewById(R.id.ll_head).setVisibility(View.GONE);
        }

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        String html = extras.getString("extHtmlUrl");
        if (TextUtils.isEmpty(html)) {
            return;
        }
        if (URLUtil.isNetworkUrl(html)) {
            webView.loadUrl(html);
        } else {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
