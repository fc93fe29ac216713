/*
 * Shows reader background choices, either images or colours, as thumbnails with the chosen one
 * marked. Whenever a new list is set, findSelectedIndex scans it for the entry that matches the
 * background stored in ReaderConfig and records its index before the base adapter shows the list.
 * convert draws each thumbnail and shows the check view only at selectedIndex. setSelectedPosition
 * moves that mark by redrawing just the old row and the new one.
 */
package adapter;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.CollectionUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import java.util.ArrayList;
import java.util.List;

import base.DefaultItemAdapter;
import reader.ReaderConfig;

public class BookBackgroundAdapter extends DefaultItemAdapter {
    /**
     * -1 means nothing is marked yet; findSelectedIndex or setSelectedPosition sets the value.
     */
    public int selectedIndex = -1;

    public BookBackgroundAdapter() {
        super(R.layout.novel_now_item_book_background);
    }

    public void convertBackground(BaseViewHolder holder, BookBackgroundBean item) {
        FrameLayout frameRoot = holder.getView(R.id.frame_root);
        ImageView ivImage = holder.getView(R.id.iv_img);
        RoundedImageView ivSelect = holder.getView(R.id.iv_select);
        // Image backgrounds load their small image. Colour backgrounds load drawableCover when
        // colorCover is empty, and otherwise a ColorDrawable parsed from colorCover, which
        // Color.parseColor rejects with IllegalArgumentException when the string is malformed.
        if (item.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
            BookBackgroundBean.BackgroundImage backgroundImage = item.getBackgroundImage();
            Glide.with(ivImage).load(backgroundImage.getBgSmImg()).into(ivImage);
        } else {
            BookBackgroundBean.BackgroundColor backgroundColor = item.getBackgroundColor();
            if (TextUtils.isEmpty(backgroundColor.getColorCover())) {
                Glide.with(ivImage).load(backgroundColor.getDrawableCover()).into(ivImage);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(backgroundColor.getColorCover()));
                Glide.with(ivImage).load(colorDrawable).into(ivImage);
            }

        }
        // getItemPosition looks the bean up in the data, so the check mark follows the item rather
        // than the holder.
        ivSelect.setVisibility(selectedIndex == getItemPosition(item) ? View.VISIBLE : View.GONE);

        // Only the first thumbnail gets a 20dp left margin. Every other row resets it to 0,
        // because recycled holders could otherwise keep the margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameRoot.getLayoutParams();
        if (getItemPosition(item) == 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(20f);
        } else {
            layoutParams.leftMargin = 0;
        }

    }

    /**
     * The index is found before the base class stores and displays the list, so the first draw
     * already marks the right thumbnail.
     */
    @Override
    public void setNewInstance(List list) {
        findSelectedIndex(list, false);
        super.setNewInstance(list);
    }

    /**
     * Shows the backgrounds the manager loaded. A copy is kept, since the manager reuses its list.
     */
    public void onBackgroundsLoaded(List<BookBackgroundBean> backgrounds) {
        setNewInstance(new ArrayList<>(backgrounds));
    }

    public List getBackgrounds() {
        return getData();
    }

    /**
     * Redraws only the previous row and the new one rather than the whole list; the argument is an
     * adapter position.
     */
    public void setSelectedPosition(int selectedPosition) {
        int lastIndex = selectedIndex;
        selectedIndex = selectedPosition;
        notifyItemChanged(lastIndex); // 取消选择
        notifyItemChanged(selectedIndex); // 选中新选项
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        convertBackground(holder, (BookBackgroundBean) item);

    }

    /**
     * Compares ids only between entries of the same type as the stored background, so a colour and
     * an image that share an id never match. The loop runs to the end, so when several entries
     * match, the last one wins. With no match, or with an empty list, selectedIndex keeps its old
     * value. When notify is true, only the found row is redrawn.
     */
    public void findSelectedIndex(List list, boolean notify) {
        if (CollectionUtils.isNotEmpty(list)) {
            ReaderConfig readerConfig = ReaderConfig.getInstance();
            BookBackgroundBean selectBackground = readerConfig.getBackground();
            for (int i = 0; i < list.size(); i++) {
                if (((BookBackgroundBean) list.get(i)).getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_COLOR && selectBackground.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_COLOR) {
                    if (((BookBackgroundBean) list.get(i)).getBackgroundColor().getId() == selectBackground.getBackgroundColor().getId()) {
                        selectedIndex = i;
                        new StringBuilder().append("setNewInstance: ").append(selectedIndex);
                    }
                } else if (((BookBackgroundBean) list.get(i)).getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE && selectBackground.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
                    if (((BookBackgroundBean) list.get(i)).getBackgroundImage().getId() == selectBackground.getBackgroundImage().getId()) {
                        selectedIndex = i;
                        new StringBuilder().append("setNewInstance: ").append(selectedIndex);
                    }
                }
            }
        }
        new StringBuilder().append("setNewInstance: ").append(selectedIndex);
        if (notify) {
            notifyItemChanged(selectedIndex);
        }
    }
}
