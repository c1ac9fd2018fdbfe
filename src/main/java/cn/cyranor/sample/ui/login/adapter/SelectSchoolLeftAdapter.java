/*
 * Shows one school name per row, giving the row at the stored position the bgWhite background and
 * every other row bgF2; index starts at -1, which matches no adapter position, so no row is
 * highlighted until setIndex is called.
 */
package cn.cyranor.sample.ui.login.adapter;

import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.login.beans.SchoolInfo;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectSchoolLeftAdapter extends BaseItemDraggableAdapter<SchoolInfo,BaseViewHolder> {

    private int index = -1;

    public SelectSchoolLeftAdapter() {
        super(R.layout.item_select_school_left, null);
    }

    /**
     * Redraws every row, not just the old and new ones, so the previous highlight is cleared in
     * the same pass.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolInfo item) {
        // 设置数据
        holder.setText(R.id.tv_item_title, item.getName());

        if (index == holder.getAdapterPosition()){
            holder.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.bgWhite));
        }else {
            holder.setBackgroundColor(R.id.ll_root, mContext.getResources().getColor(R.color.bgF2));
        }
    }
}
