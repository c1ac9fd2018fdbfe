/*
 * Connects BindDeviceActivity to its layout. Seven views are found by id and cast into the
 * activity's fields, and the submit button also gets a debounced listener that calls
 * onViewClicked. unbind reverses this by clearing the fields and detaching that listener, and it
 * can run only once.
 */
package cn.cyranor.sample.ui.tab4_me.m_settings.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;
import com.google.android.material.button.MaterialButton;

public class BindDeviceActivity_ViewBinding implements Unbinder {
    private BindDeviceActivity target;

    /**
     * Holds the submit button separately, so its listener can still be removed after
     * target.submitBtn has been nulled.
     */
    private View viewSubmitBtn;

    /**
     * Searches the whole window's decor view for the ids, so the content view must already be set.
     */
    public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.typeNameStv = Utils.findRequiredViewAsType(source, R.id.typeName_stv, "field 'typeNameStv'", SuperTextView.class);
        target.codeStv = Utils.findRequiredViewAsType(source, R.id.code_stv, "field 'codeStv'", SuperTextView.class);
        target.newTypeNameStv = Utils.findRequiredViewAsType(source, R.id.new_typeName_stv, "field 'newTypeNameStv'", SuperTextView.class);
        target.newCodeStv = Utils.findRequiredViewAsType(source, R.id.new_code_stv, "field 'newCodeStv'", SuperTextView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", MaterialButton.class);
        viewSubmitBtn = view;
        // Quick repeat taps are dropped before they reach onViewClicked, which limits duplicate
        // bind requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BindDeviceActivity target = this.target;
        // Throws on a second call, once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.typeNameStv = null;
        target.codeStv = null;
        target.newTypeNameStv = null;
        target.newCodeStv = null;
        target.remarkEt = null;
        target.submitBtn = null;

        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
