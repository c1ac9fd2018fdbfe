/*
 * Shows a tree of practice nodes in a RecyclerView, relying on the tree adapter that the
 * constructors pass their arguments to. Each row shows the node's name. For non-root nodes it also
 * shows answered over total questions, taken from the ZjlxItemInfo stored as the node's data. A
 * tap on a row's card goes to the OnCelll callback together with the node and its info. Taps do
 * nothing until setmOnCelll has supplied a callback.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.weight.treelist.Node;
import cn.cyranor.library.weight.treelist.OnTreeNodeCheckedChangeListener;
import cn.cyranor.library.weight.treelist.TreeRecyclerAdapter;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab3_tk.m_detail.bean.ZjlxItemInfo;

import java.util.List;

public class TkZjlxAdapter extends TreeRecyclerAdapter {

    /**
     * Null until setmOnCelll is called; clicks are ignored while it is null.
     */
    private OnCelll mOnCelll;

    public void setmOnCelll(TkZjlxAdapter.OnCelll mOnCelll) {
        this.mOnCelll = mOnCelll;
    }

    /**
     * Callback for a tapped row, given the tree node and the ZjlxItemInfo cast from its data.
     */
    public interface OnCelll {
        void onCell(Node node, ZjlxItemInfo info);
    }

    private OnTreeNodeCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Forwards all arguments to the tree adapter, including the two icon resources; the other
     * constructor leaves the icons to the tree adapter.
     */
    public TkZjlxAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    public TkZjlxAdapter(RecyclerView tree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(tree, context, datas, defaultExpandLevel);
    }

    /**
     * Layout item_tk_zjlx must have tv_item_title and tv_item_price as TextViews and card_view as
     * a RelativeLayout, or these lookups fail.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPrice;
        private RelativeLayout card_view;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_title);
            tvPrice = itemView.findViewById(R.id.tv_item_price);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every node's data must be a ZjlxItemInfo or null, or this cast throws
        // ClassCastException; non-root nodes need a non-null value since their counts are read.
        final ZjlxItemInfo info = (ZjlxItemInfo) node.getData();
        viewHolder.tvName.setText(node.getName());
        // Root nodes (pid "-1") show no progress
        if ("-1".equals(node.getPid())) {
            viewHolder.tvPrice.setText("");
        } else {
            // With 3 answered of 10 questions the right side reads 3/10.
            viewHolder.tvPrice.setText(info.getAnswerCount() + "/" + info.getQuestionCount());
        }
        // The listener is replaced on every bind, so a recycled row reports the node and info of
        // its current position, not of the one it first showed.
        viewHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TkZjlxAdapter.this.mOnCelll != null) TkZjlxAdapter.this.mOnCelll.onCell(node, info);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the list.
        return new ViewHolder(View.inflate(mContext, R.layout.item_tk_zjlx, null));
    }
}
