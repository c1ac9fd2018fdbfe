/*
 * Renders a course outline, held as a tree of Node objects, into rows of the item_video2 layout.
 * Each node carries a VideoBean.ResponseBean as its data. The base TreeRecyclerAdapter supplies
 * the nodes, their levels and their expand icons, and calls onBindViewHolder for each visible
 * node. Binding styles the row by tree level and picks between a top-level title and a child title
 * with an audition badge and progress. It also highlights the row whose position equals flag. Row
 * taps are forwarded to the OnCelll callback set through setmOnCelll, and setFlag redraws every
 * row so the highlight moves.
 */
package cn.cyranor.sample.ui.common.m_polyv.video.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.library.weight.treelist.Node;
import cn.cyranor.library.weight.treelist.OnTreeNodeCheckedChangeListener;
import cn.cyranor.library.weight.treelist.TreeRecyclerAdapter;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.common.m_polyv.video.beans.VideoBean;

import java.util.List;

public class VideoList2Adapter extends TreeRecyclerAdapter {
    private OnTreeNodeCheckedChangeListener checkedChangeListener;
    /**
     * Adapter position of the highlighted row. The initial -1 matches no position, so no row is
     * highlighted until setFlag is called.
     */
    private int flag = -1;

    /**
     * Rebinds all rows rather than one, because both the previously and the newly highlighted rows
     * need their title color changed.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * Passes everything to the base tree adapter. The other overload also supplies closed and open
     * icon resources for expandable nodes.
     */
    public VideoList2Adapter(RecyclerView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    public VideoList2Adapter(RecyclerView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel, int closeIcon, int openIcon) {
        super(mTree, context, datas, defaultExpandLevel, closeIcon, openIcon);
    }

    public void setmOnCelll(OnCelll mOnCelll) {
        this.mOnCelll = mOnCelll;
    }

    private OnCelll mOnCelll;

    /**
     * Row-tap callback. It receives the tapped node, its bean (null when the node carries no data)
     * and the position the row was bound at.
     */
    public interface OnCelll {
        void onCell(Node node, VideoBean.ResponseBean bean, int position);
    }


    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every node's data must be a ResponseBean or null. Any other type makes this cast throw
        // ClassCastException, while null is tolerated by the checks below.
        VideoBean.ResponseBean info = (VideoBean.ResponseBean) node.getData();
        // Both title views get the same text. The parent-id check below decides which one is
        // visible.
        viewHolder.tvName.setText(node.getName());
        viewHolder.tvName2.setText(node.getName());
        // Levels 0 and 1 get a white background and no level icon. Level 2 gets a grey background
        // and the first level icon, and every deeper level gets white with the second level icon.
        switch (node.getLevel()) {

            case 0:
                viewHolder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgWhite));
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.fontBlack));
                break;
            case 1:
                viewHolder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgWhite));
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.fontBlack));
                break;

            case 2:
                viewHolder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgF2));
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_icon.setImageResource(R.mipmap.ic_level_1);

                viewHolder.tvName2.setTextColor(mContext.getResources().getColor(R.color.font666));
                break;
            default:
                viewHolder.rvRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bgWhite));
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                viewHolder.iv_icon.setImageResource(R.mipmap.ic_level_2);
                viewHolder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewHolder.tvName2.setTextColor(mContext.getResources().getColor(R.color.font666));
                break;
        }


        // Nodes whose pid is "-1" or "0" are treated as top-level rows. They show tvName only and
        // never show the audition badge or progress, whatever their bean holds.
        if ("-1".equals(node.getPid()) || "0".equals(node.getPid())) {
            viewHolder.ivShiting.setVisibility(View.GONE);
            viewHolder.tv_time.setVisibility(View.GONE);
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.tvName2.setVisibility(View.GONE);

        } else {
            viewHolder.tvName.setVisibility(View.GONE);
            viewHolder.tvName2.setVisibility(View.VISIBLE);
            // The badge shows only when IsAudition equals 1; null or any other value hides it.
            if (info != null && info.isIsAudition() != null && info.isIsAudition() == 1) {
                viewHolder.ivShiting.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivShiting.setVisibility(View.GONE);
            }
            // Progress is shown whenever a duration is present. A missing NowProcess or a zero
            // duration prints "0%" without calling the formatter. Otherwise NumUtils.formatInt2Dot
            // receives the progress and duration, for example 30 and 120, and its result gets a
            // "%" suffix.
            if (info != null && info.getVideoDuration() != null) {
                viewHolder.tv_time.setVisibility(View.VISIBLE);

                if (null == info.getNowProcess() || null == info.getVideoDuration()
                        || info.getVideoDuration() == 0) {
                    viewHolder.tv_time.setText("0%");
                } else {
                    viewHolder.tv_time.setText(NumUtils.formatInt2Dot(info.getNowProcess()
                            , info.getVideoDuration()) + "%");
                }
            } else {
                viewHolder.tv_time.setVisibility(View.GONE);

            }
        }


        // An icon of -1 marks a node with no expand icon. INVISIBLE rather than GONE keeps the
        // view's space in the layout.
        if (node.getIcon() == -1) {
            viewHolder.ivExpand.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivExpand.setVisibility(View.VISIBLE);
            viewHolder.ivExpand.setImageResource(node.getIcon());
        }

        // Both branches set the state explicitly because a recycled holder still carries the
        // previous row's check state.
        if (node.isChecked()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // tvName2's color is set here on every bind, after the level switch, so this highlight
        // check decides its final color.
        if (flag == position) {
            viewHolder.tvName2.setTextColor(mContext.getResources().getColor(R.color.fontMain));
        } else {
            viewHolder.tvName2.setTextColor(mContext.getResources().getColor(R.color.fontBlack));
        }

        // A new listener replaces the old one on every bind, capturing this row's node, bean and
        // position. Taps do nothing while no OnCelll is set.
        viewHolder.rvRoot.setOnClickListener(v -> {
            if (null != mOnCelll) {
                mOnCelll.onCell(node, info, position);
            }
        });
    }

    /**
     * Every view type uses the same item_video2 layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_video2,
                null));
    }


    /**
     * Looks up the row's child views once per holder, so binding does not repeat findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView tvName;
        private TextView tvName2;
        private TextView tv_time;
        private ImageView ivExpand;
        private ImageView ivShiting;
        private ImageView iv_icon;
        private RelativeLayout rvRoot;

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

    /**
     * 设置监听
     *
     * @param checkedChangeListener
     */
    public void setCheckedChangeListener(
            OnTreeNodeCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
