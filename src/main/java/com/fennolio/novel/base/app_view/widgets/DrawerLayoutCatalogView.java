/*
 * A drawer panel that shows a book's cover, name, chapter count and chapter list, and records the
 * chapter the reader picks. Construction inflates the layout, binds views and creates the adapter.
 * bindBookDetails then stores the book fields, themes the views and calls setCataloguesData, which
 * marks free and checked chapters, fills the adapter and scrolls to the reading position. Tapping
 * a chapter saves it through CatalogRepository before notifying the listener, and release unbinds
 * the views.
 */
package com.fennolio.novel.base.app_view.widgets;

import com.blankj.utilcode.util.LogUtils;

import adapter.CatalogueAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.R2;
import com.fennolio.novel.base.db_fennolio.CatalogRepository;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import schedulers.RxSchedulers;

/**
 * 描述：书籍目录详情
 */
@SuppressLint("NonConstantResourceId")
public class DrawerLayoutCatalogView extends LinearLayoutCompat {
    public String cover;
    public String bookName;
    /**
     * Raw list of CataloguesBean. applyFreeChapters changes the free and checked flags of its
     * items in place and hands this same list to the adapter.
     */
    public List chapters;
    public int bookId;
    /**
     * Chapter number from the reading record. setBookDetails passes -1, and any value of 0 or
     * below makes applyFreeChapters look up the stored record instead.
     */
    public int currentChapter;
    public Context context;
    public Unbinder unbinder;
    public CatalogueAdapter adapter;
    /**
     * True while the adapter's list is reversed from its ascending order.
     */
    public boolean isDescending = false;
    /**
     * Number of leading list entries that are marked free.
     */
    public int freeChapter;
    public OnCatalogClickListener listener;

    @BindView(R2.id.ivImage)
    AppCompatImageView ivImage;
    @BindView(R2.id.tvName)
    AppCompatTextView tvName;
    @BindView(R2.id.tvDetail)
    AppCompatTextView tvDetail;
    @BindView(R2.id.tvMenuChaptersTotal)
    AppCompatTextView tvMenuChaptersTotal;
    @BindView(R2.id.ivListOrder)
    AppCompatImageView ivListOrder;
    @BindView(R2.id.rvRangeMenu)
    RecyclerView rvRangeMenu;
    @BindView(R2.id.vLine)
    View vLine;
    @BindView(R2.id.clContent)
    LinearLayoutCompat clContent;

    public DrawerLayoutCatalogView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DrawerLayoutCatalogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Binds without a reading record. Passing -1 means the checked chapter comes from the stored
     * record and the list scrolls to the top.
     */
    public void setBookDetails(boolean isNightMode, BookDetailsBean book, List chapters, boolean isShowDesc) {
        bindBookDetails(isNightMode, book, chapters, -1, isShowDesc);
    }

    /**
     * ** 带阅读记录
     *
     * @param isNightMode 是否夜间模式
     * @param book          小说和作品详情
     * @param chapters    章节目录
     * @param readChapter 阅读记录章节
     */
    public void bindBookDetails(boolean isNightMode, BookDetailsBean book, List chapters, int readChapter, boolean isShowDesc) {
        //小说id
        bookId = book.getBookId();
        //封面
        cover = book.getCover();
        //书名
        bookName = book.getBookName();
        //章节目录
        this.chapters = chapters;
        freeChapter = book.getFreeChapter();
        currentChapter = readChapter;
        //不展示描述 只展示章节
        tvDetail.setVisibility(isShowDesc ? View.VISIBLE : View.GONE);

        // applyNightMode colours only this view's own widgets. The adapter's rows get the mode
        // inside setCataloguesData.
        applyNightMode(isNightMode);
        setCataloguesData(isNightMode);
    }

    /**
     * 数据设置
     *
     * @param isNightMode
     */
    private void setCataloguesData(boolean isNightMode) {
        ImageLoader2.loadCoverWithRadius(getContext(), ivImage, cover, 7);
        if (bookName != null) {
            tvName.setText(bookName);
        }
        // A null or empty chapter list leaves the adapter contents, count text and scroll position
        // as they were.
        if (chapters != null && chapters.size() > 0) {
            adapter.setNightMode(isNightMode);
            // New chapter data arrives in ascending order, so the order flag and icon follow it.
            if (isDescending) {
                isDescending = false;
                ivListOrder.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.novel_now_ic_order_menu_down));
            }
            List list = applyFreeChapters(freeChapter, chapters);
            adapter.setList(list);
            // The count text is the list size followed by a localized label, so a list of 120
            // starts with 120 and a space.
            tvMenuChaptersTotal.setText(String.format("%s %s", chapters.size(), context.getString(R.string.novel_now_txt_chapters)));
            // The item click listener is replaced on every bind. The record is saved before the
            // listener hears of the choice.
            adapter.setOnItemClickListener((adapter1, holder, position) -> {
                CataloguesBean item = (CataloguesBean) adapter1.getItem(position);
                if (item != null) {
                    //保存阅读记录
                    saveChapterRecord(item.chapter, true);
                    if (listener != null) {
                        listener.onChapterSelected(item);
                    }
                }
            });
            // 滚动到选中的章节
            if (currentChapter >= 0) {
                // When a reading chapter is known, the adapter's checked row is used. If no row is
                // checked yet, currentChapter itself serves as a list index. A value of -1 goes
                // straight to the top.
                int position = adapter.getCheckedPosition();
                LogUtils.d("scrollToPosition index = " + position);
                if (position >= 0) {
                    rvRangeMenu.scrollToPosition(position);
                } else {
                    rvRangeMenu.scrollToPosition(currentChapter);
                }
            } else {
                rvRangeMenu.scrollToPosition(0);
            }
        }
    }

    /**
     * 总目录页面
     *
     * @param isFreeChapter
     */
    public List applyFreeChapters(int isFreeChapter, List chapters) {
        // Indices below the free count are marked free. With a count of 3 and 10 chapters, indices
        // 0 to 2 are free and 3 to 9 are not.
        for (int i = 0; i < chapters.size(); i++) {
            if (i < isFreeChapter) {
                //设置免费章节
                ((CataloguesBean) chapters.get(i)).setFreeChapter(true);
            } else {
                ((CataloguesBean) chapters.get(i)).setFreeChapter(false);
            }
        }
        //根据是否有阅读记录，设置阅读的那个章节目录为选中
        if (currentChapter > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                if (((CataloguesBean) chapters.get(i)).chapter == currentChapter) {
                    ((CataloguesBean) chapters.get(i)).setChecked(true);
                } else {
                    ((CataloguesBean) chapters.get(i)).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // If the repository returns null, fromCallable emits an error that is only printed,
            // and no chapter gets checked.
            Observable.fromCallable(DrawerLayoutCatalogView.this::getCurrentCatalogue)
                    .compose(RxSchedulers.getInstance().applySchedulers())
                    .subscribe(catalog -> markCheckedChapter(chapters, catalog), Throwable::printStackTrace);
        }
        return chapters;
    }

    private CataloguesBean getCurrentCatalogue() {
        CataloguesBean cataloguesBean = CatalogRepository.getInstance().getCatalog(bookId);
        return cataloguesBean;
    }

    /**
     * 设置选中
     */
    private void markCheckedChapter(List chapters, CataloguesBean catalog) {
        // bookId is compared when the result arrives. A record for another book, or one that
        // returns after a different book was bound, changes nothing.
        if (catalog.getBookId() == bookId) {
            for (int i = 0; i < chapters.size(); i++) {
                if (((CataloguesBean) chapters.get(i)).chapter == catalog.getChapter()) {
                    ((CataloguesBean) chapters.get(i)).setChecked(true);
                } else {
                    ((CataloguesBean) chapters.get(i)).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存阅读记录
     *
     * @param position
     * @param isSave
     */
    public final void saveChapterRecord(int position, boolean isSave) {
        // Each save builds a new record with the book id, the chapter number and the checked flag.
        // The insert's result is only logged.
        CataloguesBean cataloguesBean = new CataloguesBean();
        cataloguesBean.setBookId(bookId);
        cataloguesBean.setChapter(position);
        cataloguesBean.setChecked(isSave);

        CatalogRepository.getInstance().insertCatalogues(cataloguesBean)
                .subscribe(DrawerLayoutCatalogView::onReadHistoryInserted, Throwable::printStackTrace);
    }

    public static void onReadHistoryInserted(Boolean successful) {
        LogUtils.d("insertReadHistory success");
    }

    /**
     * 释放
     */
    public void release() {
        // ButterKnife clears the bound view fields here, and unbinding twice throws. Call it once
        // and touch no views afterwards.
        unbinder.unbind();
    }

    public final void initView() {
        // Inflating with this as root attaches the layout, so ButterKnife can bind the child views
        // on this object on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.novel_now_view_start_draw_layout, this);
        unbinder = ButterKnife.bind(this);
        // The footer is inflated with the layout's parameters but not attached, because it is
        // handed to the adapter as its footer.
        View endView = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_common_recycler_end, (ViewGroup) view, false);
        // chapters is still null here. Data reaches the adapter later through setList.
        adapter = new CatalogueAdapter(chapters);
        adapter.setFooterView(endView);
        rvRangeMenu.setAdapter(adapter);
    }

    /**
     * Returns this so the call can be chained.
     */
    public DrawerLayoutCatalogView setOnCatalogClickListener(OnCatalogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R2.id.tvDetail, R2.id.ivListOrder})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tvDetail) {
            if (listener != null) {
                listener.onTvDetailClick();
            }
        } else if (i == R.id.ivListOrder) {
            // The order is flipped by reversing the adapter's own data list in place, after which
            // the list jumps to its new first row.
            if (isDescending) {
                isDescending = false;
                ivListOrder.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.novel_now_ic_order_menu_down));
            } else {
                isDescending = true;
                ivListOrder.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.novel_now_ic_order_menu_up));
            }
            Collections.reverse(adapter.getData());
            adapter.notifyDataSetChanged();
            rvRangeMenu.scrollToPosition(0);
        }
    }


    /**
     * Each branch sets the same six views, so switching modes fully overrides the previous theme.
     */
    public void applyNightMode(boolean isNightMode) {
        if (isNightMode) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.novel_now_white));
            tvDetail.setTextColor(ContextCompat.getColor(context, R.color.novel_now_white_40));
            tvMenuChaptersTotal.setTextColor(ContextCompat.getColor(context, R.color.novel_now_book_catalog_detail_night));
            clContent.setBackgroundResource(R.color.novel_now_book_catalog_bg_11_night);
            rvRangeMenu.setBackgroundResource(R.color.novel_now_book_catalog_bg_11_night);
            vLine.setBackgroundResource(R.color.novel_now_book_catalog_line_night);
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.novel_now_tv_catalog_unck));
            tvDetail.setTextColor(ContextCompat.getColor(context, R.color.novel_now_tv_catalog_total));
            tvMenuChaptersTotal.setTextColor(ContextCompat.getColor(context, R.color.novel_now_tv_catalog_total));
            clContent.setBackgroundResource(R.color.novel_now_white);
            rvRangeMenu.setBackgroundResource(R.color.novel_now_white);
            vLine.setBackgroundResource(R.color.novel_now_book_catalog_line_white);
        }
    }

    public interface OnCatalogClickListener {
        //查看简介详情
        void onTvDetailClick();

        //章节目录item点击
        void onChapterSelected(CataloguesBean catalog);
    }
}
