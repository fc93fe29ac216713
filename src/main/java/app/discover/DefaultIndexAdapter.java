/*
 * Binds DiscoverModel.Items.InnerItems rows into one fixed layout through the DefaultItemAdapter
 * base type and its BaseViewHolder. convert delegates to bindItem, which looks up the views on
 * each call and fills name, intro, state, category, score with a star icon, and the cover.
 */
package app.discover;

import com.blankj.utilcode.util.Utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import com.bumptech.glide.request.RequestOptions;
import base.DefaultItemAdapter;

public class DefaultIndexAdapter extends DefaultItemAdapter<DiscoverModel.Items.InnerItems, BaseViewHolder> {

    public RequestOptions coverOptions = new RequestOptions()
            .placeholder(R.drawable.novel_now_cover_default_img)
            .error(R.drawable.novel_now_cover_default_img);

    public DefaultIndexAdapter() {
        // The layout id given here is the one the base type inflates for every row.
        super(R.layout.novel_now_item_discover_index_default);
    }

    @Override
    public void convert(BaseViewHolder holder, DiscoverModel.Items.InnerItems item) {
        bindItem(holder, item);
    }

    public void bindItem(BaseViewHolder holder, DiscoverModel.Items.InnerItems item) {
        // Views are fetched through the holder on every bind instead of being kept in fields.
        ImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvIntro = holder.getView(R.id.tv_intro);
        TextView tvState = holder.getView(R.id.tv_state);
        ImageView ivCount = holder.getView(R.id.iv_count);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvTypes = holder.getView(R.id.tv_types);

        tvName.setText(item.getBookName());
        tvIntro.setText(item.getIntro());
        // A state of 0 shows "Completed". Any other value shows the on-going string resource.
        tvState.setText(item.getState() == 0 ? "Completed" :
                Utils.getApp().getString(R.string.novel_now_on_going));
        tvTypes.setText(String.format("# %s", item.getCategory()));
        // TextUtils.isEmpty is true for null and for "", so both cases show "5.0" instead of a
        // blank score.
        if (TextUtils.isEmpty(item.getScore())){
            tvCount.setText("5.0");
        }else{
            tvCount.setText(item.getScore());
        }
        ImageLoaderKt.loadLocalImage(ivCount, "novel_now_ic_star_score");
        // The cover load shares one RequestOptions with the same default image for placeholder and
        // error.
        Glide.with(ivCover.getContext())
                .load(item.getCover())
                .apply(coverOptions)
                .into(ivCover);

    }
}
