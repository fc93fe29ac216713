/*
 * Supplies the pages of a banner carousel: each page is a full-size rounded image view, created
 * once per holder and then filled with the cover of the book item bound to it. The holder wraps
 * the view so binding can reach the image directly.
 */
package adapter;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.util.ImageLoader2;

public class CoverBannerAdapter extends BannerAdapter {
    /**
     * Context handed in by the caller; cover loading uses it rather than the view's own context.
     */
    public Context context;

    public CoverBannerAdapter(Context context, List list) {
        super(list);
        this.context = context;

    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView iv = new RoundedImageView(parent.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setCornerRadius(SizeUtils.dp2px(16.0F));
        return new ImageViewHolder(iv);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // Every banner item must be a BookDetailsBean, or this cast throws.
        bindBannerCover((ImageViewHolder) holder, (BookDetailsBean) data, position, size);
    }

    public void bindBannerCover(ImageViewHolder holder, BookDetailsBean data, int position, int size) {
        ImageLoader2.loadCover(context, holder.imageView, data.getCover());
    }


}
