/*
 * Connects ShopOrderFragment to its layout. The constructor finds the list and the swipe layout by
 * id under the given root and stores them in the fragment's fields, and unbind sets those fields
 * back to null.
 */
package cn.cyranor.sample.ui.tab4_me.m_order.m_shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyranor.sample.R;

public class ShopOrderFragment_ViewBinding implements Unbinder {
    private ShopOrderFragment target;

    public ShopOrderFragment_ViewBinding(ShopOrderFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShopOrderFragment target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swrLayout = null;
    }
}
