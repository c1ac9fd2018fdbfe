/*
 * Shows each MajorInfo's getMname text per row and paints only the row whose adapter position
 * equals index with bgWhite, the rest with bgF2; -1 highlights nothing.
 */
package cn.cyranor.sample.ui.login.adapter;

import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.login.beans.SchoolInfo;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectSchoolRightAdapter extends BaseItemDraggableAdapter<SchoolInfo.MajorInfo,BaseViewHolder> {

    private int index = -1;

    public SelectSchoolRightAdapter() {
        super(R.layout.item_select_school_right, null);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolInfo.MajorInfo item) {
        // 设置数据
        holder.setText(R.id.tv_item_title, item.getMname());

        // With index 2 the third row turns white, and after setIndex(-1) every row falls back to
        // bgF2.
        if (index == holder.getAdapterPosition()){
            holder.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.bgWhite));
        }else {
            holder.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.bgF2));
        }
    }
}
