/*
 * Shows one downloadable study file per row: title, course name, end of validity, a cover at a
 * fixed height, an open-or-download state and a price label. The download state comes from
 * checking whether the expected local file exists. Its path is the cache download folder, plus the
 * MD5 of the file URL, plus the URL's extension.
 */
package cn.cyranor.sample.ui.tab2_data.m_detail.adapter;

import android.content.Context;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.utils.DateUtils;
import cn.cyranor.library.utils.DensityUtils;
import cn.cyranor.library.utils.LogUtil;
import cn.cyranor.library.utils.math.NumUtils;
import cn.cyranor.library.weight.imageview.RoundAngleImageView;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.tab2_data.m_detail.bean.DataDetailBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyvsdk.sub.auxilliary.cache.auxiliary.Md5Util;

import java.io.File;

public class DataDetailAdapter extends BaseItemDraggableAdapter<DataDetailBean.ResponseBean.DataBean,BaseViewHolder>{
    private File dir;
    private int imgH=0;
    public DataDetailAdapter(Context context) {
        super(R.layout.item_data_detail, null);
        // Computed once, with integer math that truncates. For example, if dp2px returns 360, then
        // 360 * 9 = 3240 and 3240 / 16 = 202.
        imgH=  DensityUtils.dp2px(context,120.0F) * 9 / 16;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataDetailBean.ResponseBean.DataBean item) {
        // Keeps the dot, so ".../notes.pdf" gives ".pdf". FileUrl must contain a dot, because
        // lastIndexOf returns -1 otherwise and substring(-1) throws.
        String lastPath=item.getFileUrl().substring(item.getFileUrl().lastIndexOf("."));
        helper.setText(R.id.tv_item_title,item.getFileName());
        helper.setText(R.id.tv_item_detail,item.getCourseName());
        helper.setText(R.id.tv_item_time,"有效期："+DateUtils.formatTime(item.getFileValidityDateEnd(),"yyyy-MM-dd")+" 止");
        RoundAngleImageView ivSurface=helper.getView(R.id.iv_item_surface);
        DensityUtils.setLinearLayoutParams4Height(ivSurface,imgH);
        GlideUtil.loadImage(mContext,item.getFileImg(),ivSurface);
        // Hashing the whole URL yields the same name on every bind, so a file saved under this
        // name switches the row to the open state.
        String path=getDir().getAbsolutePath()+ File.separator + Md5Util.getMd5(item.getFileUrl())+lastPath;
        LogUtil.d("文件路径："+path);
        if(fileIsExists(path)){
            helper.setText(R.id.tv_item_down,"打开");
            helper.setTextColor(R.id.tv_item_down,mContext.getResources().getColor(R.color.btnGreen));
            helper.setImageResource(R.id.iv_item_down,R.mipmap.ic_down_green);
        }else{
            helper.setText(R.id.tv_item_down,"下载");
            helper.setImageResource(R.id.iv_item_down,R.mipmap.ic_down_blue);
            helper.setTextColor(R.id.tv_item_down,mContext.getResources().getColor(R.color.toolbarBgColor));
        }
        // Checked in order: category 2 wins over any sale flag, and a saleable file shows its
        // price before category 0 or 1 is considered. Any other combination writes no price text.
        if(2==item.getCategory()){ //免费资料
            helper.setText(R.id.tv_item_price,"免费");
        }else if(1==item.getIsSale()){  //是否可单卖
            helper.setText(R.id.tv_item_price,"￥"+ NumUtils.formatDou2Dot(item.getPrice()));
        }else if(item.getCategory()==0){ //课程专属资料
            helper.setText(R.id.tv_item_price,"课程专属");
        }else if(1==item.getCategory()){  //VIP专属资料
            helper.setText(R.id.tv_item_price,"VIP专属");
        }
    }

    private File getDir() {
        // Rebuilds the folder if it was deleted since the last call, so the paths built in convert
        // stay under an existing directory.
        if (dir == null || !dir.exists()) {
            dir = new File(mContext.getExternalCacheDir(), "download");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * 判断路径是否存在
     *
     * @param uri
     */
    public boolean fileIsExists(String uri) {
        // Any exception while building or checking the File counts as the file being absent.
        try {
            File f = new File(uri);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
