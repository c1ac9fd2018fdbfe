/*
 * Binds recommended teachers into list rows that show a head image, a name and a short
 * introduction, starting with no data.
 */
package cn.cyranor.sample.ui.tab0_home.adapter;

import android.text.TextUtils;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab0_home.bean.TeacherBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页老师推荐
 */
public class HomeTeacherAdapter extends BaseItemDraggableAdapter<TeacherBean.ResponseBean.DataBean, BaseViewHolder> {

    public HomeTeacherAdapter() {
        super(R.layout.item_home_teacher_line, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.ResponseBean.DataBean item) {
        // The avatar goes into the same surface image id that the course cards use.
        GlideUtil.loadImage(mContext,item.getHeadImg(), helper.getView(R.id.iv_item_surface));
        helper.setText(R.id.tv_item_title,item.getName());
        // A null or empty short title shows the placeholder text instead, so that line of the row
        // is never blank.
        helper.setText(R.id.tv_item_detail, TextUtils.isEmpty(item.getShortTitle())?"暂无简介":item.getShortTitle());
    }
}
