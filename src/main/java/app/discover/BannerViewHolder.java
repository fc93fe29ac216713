/*
 * Holds one banner page. It keeps the pixel corner radius given at construction and, on each bind,
 * rounds the cover view and loads the bean's cover URL into it with Glide. bindData is the entry
 * point the banner base class calls; it casts the data and forwards to bindBanner.
 */
package app.discover;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;

import com.zhpan.bannerview.BaseViewHolder;

public class BannerViewHolder extends BaseViewHolder {

    public final int cornerRadius;

    public BannerViewHolder(@NonNull View itemView, int cornerRadius) {
        super(itemView);
        this.cornerRadius = cornerRadius;
    }

    /**
     * The radius is reapplied on every bind. The same default drawable goes to both placeholder and error.
     */
    public void bindBanner(DiscoverBannerBean data, int position, int pageSize) {
        // The layout's iv_cover must be a RoundedImageView, or this cast fails at bind time.
        RoundedImageView view = (RoundedImageView) findViewById(R.id.iv_cover);
        view.setCornerRadius(cornerRadius);
        // Glide.with(view) ties the request to the view, so a later load into the same recycled
        // view takes the place of this one.
        RequestBuilder<Drawable> req = Glide.with(view)
                .load(data.getCover())
                .placeholder(R.drawable.novel_now_bg_banner_default);

        req.error(R.drawable.novel_now_bg_banner_default)
                .into(view);
    }

    @Override
    public void bindData(Object data, int position, int pageSize) {
        // Casting here means every page bound through this holder must carry a DiscoverBannerBean.
        bindBanner((DiscoverBannerBean) data, position, pageSize);
    }

}
