/*
 * Binds each course DataBean to one row of the item_tk layout: the cover image goes into
 * iv_item_surface through GlideUtil, the name becomes the title, the teacher names get a 讲师
 * prefix, and the course direction goes into the price view.
 */
package cn.cyranor.sample.ui.tab3_tk.m_main.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TkAdapter extends BaseItemDraggableAdapter<CourseBean.ResponseBean.DataBean, BaseViewHolder> {

    public TkAdapter() {
        // The list passed in is null, so the adapter starts with no items until its owner calls
        // setNewData or addData.
        super(R.layout.item_tk, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ResponseBean.DataBean item) {
        //图片
        GlideUtil.loadImage(mContext, item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        //标题
        helper.setText(R.id.tv_item_title, item.getName());
        //老师
        helper.setText(R.id.tv_item_teacher, "讲师：" + MyStringUtils.replace_(item.getTeacherNames()));
        //类型
        helper.setText(R.id.tv_item_price, MyStringUtils.replace_(item.getCourseDirection()));
    }
}
