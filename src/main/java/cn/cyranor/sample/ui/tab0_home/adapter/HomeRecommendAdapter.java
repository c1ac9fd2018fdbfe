/*
 * Binds recommended course albums into grid cards the same way as the live list: a cover image, a
 * name, and a cover height derived from the screen width given to the constructor. It starts
 * empty, and the caller supplies data later.
 */
package cn.cyranor.sample.ui.tab0_home.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页推荐（专辑）
 */
public class HomeRecommendAdapter extends BaseItemDraggableAdapter<CourseBean.ResponseBean.DataBean, BaseViewHolder> {

    /**
     * Package-private, unlike the live adapter's field, so classes in this package can read or
     * change it before the next bind.
     */
    int screenWidth;
    public HomeRecommendAdapter(int screenWidth) {
        super(R.layout.item_home_recommend, null);
        this.screenWidth=screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ResponseBean.DataBean item) {
        GlideUtil.loadImage(mContext,item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title,item.getName());
        // Same sizing as the live list: screenWidth * 72 / 2 / 128. A 1080 px width gives 303 px
        // after truncation, so the two lists match.
        DensityUtils.setRelativeLayoutParams4Height(helper.getView(R.id.iv_item_surface), (int) (screenWidth*72.0/2/128));
    }
}
