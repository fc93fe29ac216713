/*
 * Adapts DiscoverBannerBean objects into banner pages. One fixed layout is used for every page,
 * and each page gets a BannerViewHolder carrying this delegate's corner radius. Binding casts the
 * raw data and passes it to the holder, whose own bindData loads the image.
 */
package app.discover;

import com.blankj.utilcode.util.SizeUtils;

import android.view.View;
import android.view.ViewGroup;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;
import com.zhpan.bannerview.BaseBannerAdapter;

import com.zhpan.bannerview.BaseViewHolder;

public class BannerItemDelegate extends BaseBannerAdapter {

    /**
     * Stays 0 when the no-argument constructor is used, so holders then get an unrounded radius of
     * 0.
     */
    public int cornerRadius = 0;

    public BannerItemDelegate() {
    }

    /**
     * The corner value goes through SizeUtils.dp2px before it is stored.
     */
    public BannerItemDelegate(int corner) {
        cornerRadius = SizeUtils.dp2px(corner);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The viewType argument is ignored because every page inflates the same layout.
        return R.layout.novel_now_item_discover_banner_child;
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BannerViewHolder(itemView, cornerRadius);
    }

    @Override
    public void bindData(BaseViewHolder holder, Object data, int position, int pageSize) {
        // The cast throws ClassCastException if the banner data holds anything other than
        // DiscoverBannerBean.
        bindBanner(holder, (DiscoverBannerBean) data, position, pageSize);
    }

    public void bindBanner(BaseViewHolder holder, DiscoverBannerBean data, int position, int pageSize){
        // Calls the holder's bindData. The holder made in createViewHolder is a BannerViewHolder,
        // so its override runs, casts again and loads the cover.
        holder.bindData(data, position, pageSize);
    }

}
