/*
 * Binds each GuessData.ItemsBean into one novel_now_item_gusee row for the BaseViewHolder-based
 * DefaultItemAdapter. convert hands every row to convertItem, which fills the cover, a fixed eye
 * icon, the book name, the read count and the intro from the item.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.shelf_fennolio.bean.GuessData;

import base.DefaultItemAdapter;

import java.util.List;

import app.util.ImageLoader2;

public class GuessAdapter extends DefaultItemAdapter<GuessData.ItemsBean, BaseViewHolder> {

    public GuessAdapter(List<GuessData.ItemsBean> data) {
        super(R.layout.novel_now_item_gusee, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @Nullable GuessData.ItemsBean item ) {
        // convertItem reads the item's fields without a null check, so the row relies on the
        // adapter being given non-null items.
        convertItem(helper, item);
    }

    public void convertItem(BaseViewHolder helper, GuessData.ItemsBean data) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView iv_count = helper.getView(R.id.iv_count);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tvIntro = helper.getView(R.id.tv_intro);
        // The eye icon is the same local image on every row and is reloaded each time a row binds;
        // only the cover below depends on the item.
        ImageLoaderKt.loadLocalImage(iv_count,"novel_now_eye_watched");
        ImageLoader2.loadCoverWithRadius(getContext(), ivCover, data.getCover(), 8);
        tv_book_name.setText(data.getBookName());
        tv_count.setText(data.getNowReadCount());
        tvIntro.setText(data.getIntro());
    }
}
