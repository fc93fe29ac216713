/*
 * Binds a list of similar books, each showing a rounded cover and the book name.
 */
package adapter;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;

import java.util.List;

import app.util.ImageLoader2;
import base.DefaultItemAdapter;

public class SimilarBooksAdapter extends DefaultItemAdapter {

    public SimilarBooksAdapter(List list) {
        super(R.layout.novel_now_item_similar_books, list);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        // Every item must be a BookDetailsBean; other types fail at this cast.
        bindSimilarBook(holder, (BookDetailsBean) data);
    }

    public void bindSimilarBook(BaseViewHolder holder, BookDetailsBean data) {
        // Both views are cast to concrete types, so the layout must declare a RoundedImageView and
        // an AppCompatTextView with these ids.
        RoundedImageView coverView = (RoundedImageView) holder.getView(R.id.ivImage);
        TextView tvText = (AppCompatTextView) holder.getView(R.id.ivText);

        //封面
        ImageLoader2.loadCoverWithRadius(getContext(), coverView, data.getCover(), 16);

        //书名
        tvText.setText(data.getBookName());

    }
}
