/*
 * Supplies the carousel pages: each string in the list is an image address, and each page is one
 * rounded image view that fills the pager and gets its picture through GlideUtil. onCreateHolder
 * builds each page view, and onBindView then only loads the image for the item at that position.
 */
package cn.cyranor.sample.ui.tab0_home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.library.base.glide.GlideUtil;
import cn.cyranor.library.weight.imageview.RoundAngleImageView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<String, HomeBannerAdapter.BannerViewHolder> {

    /**
     * Kept from the constructor and used for every image load, rather than the parent's context.
     */
    private final Context mContext;

    public HomeBannerAdapter(Context context, List<String> datas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundAngleImageView imageView = new RoundAngleImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the full-size page without distortion, trimming the edges when the
        // image ratio differs.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //绑定数据
        GlideUtil.loadImage(mContext, data, holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
