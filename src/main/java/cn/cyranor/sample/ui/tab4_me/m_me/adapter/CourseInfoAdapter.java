/*
 * Binds each learner file into item_course_info: file name, course name, validity end formatted as
 * yyyy-MM-dd by DateUtils, and the file image. It then looks for the file in the download cache
 * and sets the download control to an open state in green or a download state in blue. Finally it
 * registers both buttons as child clicks.
 */
package cn.cyranor.sample.ui.tab4_me.m_me.adapter;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab4_me.m_me.beans.CourseInfoBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyvsdk.sub.auxilliary.cache.auxiliary.Md5Util;

import java.io.File;

/**
 * 学员资料列表：文件名、所属课程、有效期，以及预览和下载/打开两个按钮
 */
public class CourseInfoAdapter extends BaseItemDraggableAdapter<CourseInfoBean.ResponseBean.DataBean, BaseViewHolder> {

    public CourseInfoAdapter() {
        super(R.layout.item_course_info, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfoBean.ResponseBean.DataBean item) {
        helper.setText(R.id.tv_item_title, item.getFileName());
        helper.setText(R.id.tv_item_detail, item.getCourseName());
        helper.setText(R.id.tv_item_time, "有效期：" + DateUtils.formatTime(item.getFileValidityDateEnd(), "yyyy-MM-dd") + " 止");
        GlideUtil.loadImage(mContext, item.getFileImg(), helper.getView(R.id.iv_item_surface));
        // Same cache name as CourseInfoActivity builds (MD5 of the URL plus its extension), so a
        // downloaded file shows "打开".
        String suffix = item.getFileUrl().substring(item.getFileUrl().lastIndexOf("."));
        // The extension starts at the last dot: a URL ending in "/notes.pdf" gives ".pdf". The URL
        // must contain a dot, since lastIndexOf returns -1 otherwise and substring throws.
        File file = new File(new File(mContext.getExternalCacheDir(), "download"), Md5Util.getMd5(item.getFileUrl()) + suffix);
        // Both branches set the text, colour and icon, so a recycled row never keeps the other
        // state.
        if (file.exists()) {
            helper.setText(R.id.tv_item_down, "打开");
            helper.setTextColor(R.id.tv_item_down, mContext.getResources().getColor(R.color.btnGreen));
            helper.setImageResource(R.id.iv_item_down, R.mipmap.ic_down_green);
        } else {
            helper.setText(R.id.tv_item_down, "下载");
            helper.setTextColor(R.id.tv_item_down, mContext.getResources().getColor(R.color.toolbarBgColor));
            helper.setImageResource(R.id.iv_item_down, R.mipmap.ic_down_blue);
        }
        // Taps on these two children go to the adapter's item-child click listener, not its item
        // click listener, which lets the caller tell preview apart from download.
        helper.addOnClickListener(R.id.ll_item_look, R.id.ll_item_down);
    }
}
