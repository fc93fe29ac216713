/*
 * Binds book-detail tags as rows of tag-name text, with optional fire icons on the first two tags.
 * convert fills in the name, and onBindItem adds the icons after the base binding. setShowFire
 * only stores the flag, so it has to be set before the rows bind, or the rows must be refreshed
 * afterwards.
 */
package adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;

import java.util.List;

import base.DefaultItemAdapter;

public class BookTagAdapter extends DefaultItemAdapter {
    public boolean showFire;

    public BookTagAdapter(List data) {
        super(R.layout.novel_now_item_book_detail_tags, data);
    }

    public void convertTag(BaseViewHolder holder, BookDetailsBean.TagsBean item) {
        AppCompatTextView tvTag = (AppCompatTextView) holder.getView(R.id.tvTag);
        tvTag.setText(item.getTagName());
    }

    public void setShowFire(boolean showFire) {
        this.showFire = showFire;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        convertTag(holder, (BookDetailsBean.TagsBean) item);
    }

    /**
     * Sends each bind to onBindItem below, so the fire icons are handled on every bind.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        super.onBindItem(holder, position);
        AppCompatImageView ivFire1 = (AppCompatImageView) holder.getView(R.id.ivFirstFire);
        AppCompatImageView ivFire2 = (AppCompatImageView) holder.getView(R.id.ivSecondFire);
        ImageLoaderKt.loadLocalImage(ivFire1,"novel_now_ic_fire");
        ImageLoaderKt.loadLocalImage(ivFire2,"novel_now_ic_fire");
        // Position 0 shows two flames, position 1 shows one, and later tags show none. When
        // showFire is false, visibility is left as the layout or a recycled row last set it.
        if (showFire) {
            if (position == 0) {
                ivFire1.setVisibility(View.VISIBLE);
                ivFire2.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                ivFire1.setVisibility(View.VISIBLE);
                ivFire2.setVisibility(View.GONE);
            } else {
                ivFire1.setVisibility(View.GONE);
                ivFire2.setVisibility(View.GONE);
            }
        }
    }
}
