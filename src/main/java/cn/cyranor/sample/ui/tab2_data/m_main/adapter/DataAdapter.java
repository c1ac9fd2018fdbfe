/*
 * Binds each course entry of the data tab's list into item_data: cover image, name, teacher names
 * passed through MyStringUtils.replace_, and the course's file count.
 */
package cn.cyranor.sample.ui.tab2_data.m_main.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.MyStringUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab1_course.m_main.beans.CourseBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 资料页的课程列表：封面、课程名、讲师和课程的资料数
 */
public class DataAdapter extends BaseItemDraggableAdapter<CourseBean.ResponseBean.DataBean, BaseViewHolder> {

    public DataAdapter() {
        // A null list leaves the adapter empty until data is set on it.
        super(R.layout.item_data, null);
    }

    /**
     * convert runs on every bind, so each view is set again; a null file count prints as 0, giving
     * "资料：0份".
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseBean.ResponseBean.DataBean item) {
        //图片
        GlideUtil.loadImage(mContext, item.getCoverImg(), helper.getView(R.id.iv_item_surface));
        //标题
        helper.setText(R.id.tv_item_title, item.getName());
        //老师
        helper.setText(R.id.tv_item_teacher, "讲师：" + MyStringUtils.replace_(item.getTeacherNames()));
        //资料数
        helper.setText(R.id.tv_item_count, "资料：" + (item.getCourseFileCount() == null ? 0 : item.getCourseFileCount()) + "份");
    }
}
