/*
 * Binds recommended live courses into grid cards: convert loads the cover through GlideUtil, sets
 * the name, then resizes the cover's height from the screen width given to the constructor. The
 * adapter starts with no data, and its list is filled later by the caller.
 */
package cn.cyranor.sample.ui.tab0_home.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页直播推荐
 */
public class HomeLiveAdapter extends BaseItemDraggableAdapter<CourseBean.ResponseBean.DataBean, BaseViewHolder> {

    /**
     * Screen width in pixels, fixed at construction and the only input to the cover height.
     */
    private int screenWidth;

    public HomeLiveAdapter(int screenWidth) {
        super(R.layout.item_home_live, null);
        this.screenWidth=screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ResponseBean.DataBean item) {
        GlideUtil.loadImage(mContext,item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title,item.getName());
        // Height is screenWidth * 72 / 2 / 128: half the width for two grid columns, at a 128:72
        // ratio. For example, screenWidth = 1080 gives 303.75, which truncates to 303 px.
        DensityUtils.setRelativeLayoutParams4Height(helper.getView(R.id.iv_item_surface), (int) (screenWidth*72.0/2/128));
    }
}
