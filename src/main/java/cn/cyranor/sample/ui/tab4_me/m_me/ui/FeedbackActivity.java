/*
 * Collects feedback text, shows a live length counter out of 200, and on save accepts 1 to 200
 * characters. A valid save shows a success snackbar and closes the screen 1000 ms later through
 * RxTimer. The text watcher keeps strContent current, so the click handler checks the text as last
 * typed.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.utils.rxUtils.RxTimer;
import cn.cyranor.sample.R;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Starts empty, so pressing save before typing hits the empty check.
     */
    private String strContent = "";

    @Override
    public int getContentView() {
        return R.layout.activity_me_feedback;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(this);
        etContent.addTextChangedListener(etTextWatcher);

    }

    @Override
    public void initData() {
        initToolbar(toolbar, "意见反馈");

    }

    TextWatcher etTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field, which holds the same text as s.
            strContent = etContent.getText().toString();
            // Example: 15 characters show as 15/200.
            tvHint.setText(strContent.length() + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        if (strContent.length() <= 0) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        // The limit is checked only on save, so longer text can be typed and is rejected here.
        if (strContent.length() > 200) {
            ToastUtils.showShort("超过最大文字数量");
            return;
        }

        SnackBarUtils.showSnackBar(this, "反馈成功！", 0xff4cb04e);

        // The delay leaves the snackbar on screen before finish closes the activity.
        RxTimer.getInstance().timer(1000L, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                finish();
            }
        });

    }
}
