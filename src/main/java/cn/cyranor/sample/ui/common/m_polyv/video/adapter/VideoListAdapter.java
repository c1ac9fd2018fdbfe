/*
 * Shows a flat playlist of ResponseBean items in item_course_play_list rows, each with a title, a
 * formatted duration and a progress percent. The row whose adapter position equals flag is
 * highlighted.
 */
package cn.cyranor.sample.ui.common.m_polyv.video.adapter;

import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.common.m_polyv.video.beans.VideoBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoListAdapter extends BaseItemDraggableAdapter<VideoBean.ResponseBean,
        BaseViewHolder> {
    /**
     * The initial -1 highlights no row. setFlag rebinds every row so both the old and the new
     * highlight update.
     */
    private int flag = -1;

    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public VideoListAdapter() {
        // Passes the row layout and null initial data to the base adapter.
        super(R.layout.item_course_play_list, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoBean.ResponseBean item) {
        // A null duration shows an empty label and a null progress shows "0%". Progress is printed
        // as is with a "%" suffix, so its stored value is displayed directly as a percentage.
        baseViewHolder.setText(R.id.tv_item_title, item.getVideoName())
                .setText(R.id.tv_item_flag, null == item.getVideoDuration() ? "" :
                        DateUtils.secToTime(item.getVideoDuration()))
                .setText(R.id.tv_item_jd, (null == item.getNowProcess() ? 0 : item.getNowProcess()) + "%");
        // Both branches set the title color and the background because holders are recycled
        // between rows.
        if (flag == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.fontMain));
            baseViewHolder.setBackgroundColor(R.id.root, mContext.getResources().getColor(R.color.bgWhite));
        } else {
            baseViewHolder.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.fontBlack));
            baseViewHolder.setBackgroundColor(R.id.root, mContext.getResources().getColor(R.color.bgF2));
        }
    }
}
