/*
 * Shows a single course's catalogue tree in a RecyclerView, with TreeRecyclerAdapter supplying
 * each visible Node with its level, parent id, icon and checked flag. Every depth shares one row
 * layout; binding styles the row by level, chooses one of two name views by parent id, and shows
 * the audition marker and duration from the SingleCourseDetailMLBean DataBean payload. Checkbox
 * taps write back into the Node and reach an optional OnTreeNodeCheckedChangeListener, and row
 * taps reach an optional OnCelll.
 */
package cn.cyranor.sample.ui.tab1_course.m_coursedetail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.weight.treelist.Node;
import cn.cyranor.library.weight.treelist.OnTreeNodeCheckedChangeListener;
import cn.cyranor.library.weight.treelist.TreeRecyclerAdapter;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_coursedetail.beans.SingleCourseDetailMLBean;

import java.util.List;

public class S_CourseDetail2Adapter extends TreeRecyclerAdapter {

    /**
     * Row-tap callback, null when unset; it is read only when a tap happens, so setting it after
     * binding still works.
     */
    private OnCelll mOnCelll;

    public void setmOnCelll(OnCelll onCelll) {
        mOnCelll = onCelll;
    }

    private OnTreeNodeCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public S_CourseDetail2Adapter(RecyclerView mRecyclerView, Context context, List<Node> datas, int defaultExpand, int iconExpand, int iconNoExpand) {
        super(mRecyclerView, context, datas, defaultExpand, iconExpand, iconNoExpand);
    }

    public S_CourseDetail2Adapter(RecyclerView mRecyclerView, Context context, List<Node> datas, int defaultExpand) {
        super(mRecyclerView, context, datas, defaultExpand);
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The cast is unchecked: a payload of another type throws ClassCastException, while a null
        // payload passes and is covered by the null checks further down.
        SingleCourseDetailMLBean.ResponseBean.DataBean data = (SingleCourseDetailMLBean.ResponseBean.DataBean) node.getData();
        // Both name views receive the text, because the parent-id test below picks which one stays
        // visible.
        holder.tvName.setText(node.getName());
        holder.tvName2.setText(node.getName());
        //第0 1 2 级 设置属性
        switch (node.getLevel()) {
            case 0:
                holder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgWhite));
                holder.iv_icon.setVisibility(View.GONE);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.fontBlack));
                break;
            case 1:
                holder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgWhite));
                holder.iv_icon.setVisibility(View.GONE);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.fontBlack));
                break;
            case 2:
                holder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgF2));
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(R.mipmap.ic_level_1);
                holder.tvName2.setTextColor(mContext.getResources().getColor(R.color.font666));
                break;
            // Every level other than 0, 1 and 2, including negatives, uses ic_level_2 on white and
            // sets tvName back to a normal typeface.
            default:
                holder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgWhite));
                holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(R.mipmap.ic_level_2);
                holder.tvName2.setTextColor(mContext.getResources().getColor(R.color.font666));
        }

        // 是否展示title
        if ("-1".equals(node.getPid())) {//判断有无pid 无title
            holder.ivShiting.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName2.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.GONE);
            holder.tvName2.setVisibility(View.VISIBLE);
            // The null checks go first since getIsAudition is unboxed by the comparison; the
            // marker appears only for 1, and 0 or null hides it.
            if (data != null && data.getIsAudition() != null && data.getIsAudition() == 1) {
                holder.ivShiting.setVisibility(View.VISIBLE);
            } else {
                holder.ivShiting.setVisibility(View.GONE);
            }
            // Root rows never get here, so their duration stays hidden even when the payload holds
            // one.
            if (data != null && data.getDuration() != null) {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(DateUtils.secToTime(data.getDuration()));
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
        }
        // 如果是叶子节点
        if (node.getIcon() == -1) {
            holder.ivExpand.setVisibility(View.INVISIBLE);
        } else {
            holder.ivExpand.setVisibility(View.VISIBLE);
            holder.ivExpand.setImageResource(node.getIcon());
        }
        // The checkbox is set from the Node on each bind, since a reused view may show another
        // node's tick.
        if (node.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A tap on the checkbox keeps its state in the node, so a reused row shows it again.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the view has toggled, so isChecked() is the new state;
                // position is the value from this bind.
                node.setChecked(holder.checkBox.isChecked());
                if (checkedChangeListener != null)
                    checkedChangeListener.onCheckChange(node, position, holder.checkBox.isChecked());
            }
        });
        // A tap on the root layout hands the Node and its possibly null payload to the row-tap
        // callback.
        holder.rvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCelll != null)
                    mOnCelll.onCell(node, data);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_course_detail_tab2, null));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvName2;
        private TextView tv_time;
        private ImageView ivExpand;
        private RelativeLayout rvRoot;
        private CheckBox checkBox;
        private ImageView iv_icon;
        private ImageView ivShiting;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb);
            tvName = itemView.findViewById(R.id.tv_name);
            tvName2 = itemView.findViewById(R.id.tv_name2);
            tv_time = itemView.findViewById(R.id.tv_time);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ivShiting = itemView.findViewById(R.id.iv_shiting);
            rvRoot = itemView.findViewById(R.id.root);

        }
    }

    public interface OnCelll {
        void onCell(Node node, SingleCourseDetailMLBean.ResponseBean.DataBean data);
    }
}
