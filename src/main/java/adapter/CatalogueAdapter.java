/*
 * Binds the chapter rows of a book's catalogue, each with its name, a lock-state icon and a
 * divider. The current chapter is the one whose bean reports isChecked; it is drawn bold in its
 * own colour, and getCheckedPosition finds its index. nightMode only changes the colours chosen at
 * bind time, so rows show the new mode only after the owner refreshes them.
 */
package adapter;

import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;

import java.util.List;

import base.DefaultItemAdapter;
import app.util.PrefsCache;

public class CatalogueAdapter extends DefaultItemAdapter {

    public boolean nightMode;
    public CatalogueAdapter(List data) {
        super(R.layout.novel_now_item_view_catalog, data);
    }

    public void convertCatalogue(BaseViewHolder holder, CataloguesBean item) {
        AppCompatTextView tvCategory = (AppCompatTextView) holder.getView(R.id.tv_category);
        AppCompatImageView imageView = holder.getView(R.id.iv_is_free);
        View vLine = holder.getView(R.id.v_line);
        if (nightMode) {
            vLine.setBackgroundResource(R.color.novel_now_book_catalog_line_night);
        } else {
            vLine.setBackgroundResource(R.color.novel_now_book_catalog_line_white);
        }
        tvCategory.setText(item.getName());
        // VIP users see no icon. For everyone else, free chapters show no icon, and paid chapters
        // show the unlocked icon when isFree is true and the locked icon otherwise.
        if (PrefsCache.isVip()) {
            imageView.setVisibility(View.GONE);
        } else {
            if (item.isFreeChapter()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                if (item.isFree()) {
                    ImageLoaderKt.loadLocalImage(imageView,"novel_now_icon_unlock");
                } else {
                    ImageLoaderKt.loadLocalImage(imageView,"novel_now_icon_lock");
                }
            }
        }
        // The paint belongs to the text view, so fake bold must be cleared on unchecked rows, or a
        // recycled row would stay bold.
        Paint paint = tvCategory.getPaint();
        if (item.isChecked()) {
            paint.setFakeBoldText(true);
            tvCategory.setTextColor(getContext().getResources().getColor(R.color.novel_now_tv_catalog_ck));
        } else {
            paint.setFakeBoldText(false);
            if (nightMode) {
                tvCategory.setTextColor(getContext().getResources().getColor(R.color.novel_now_white));
            } else {
                tvCategory.setTextColor(getContext().getResources().getColor(R.color.novel_now_tv_catalog_unck));
            }
        }
    }

    /**
     * Scans from index 0 and returns the first checked index, skipping null entries, or -1 when no
     * entry is checked.
     */
    public int getCheckedPosition() {
        List data = getData();
        for (int i = 0; i < data.size(); i++) {
            CataloguesBean bean = (CataloguesBean) data.get(i);
            if (bean != null && bean.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        convertCatalogue(holder, (CataloguesBean) item);
    }
}
