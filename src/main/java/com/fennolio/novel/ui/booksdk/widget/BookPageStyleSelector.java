/*
 * Horizontal list of reading backgrounds backed by BookBackgroundAdapter. On construction it
 * registers the adapter as BookBackgroundManager's listener and starts loading, so the loaded data
 * goes straight into the adapter. A tap highlights the item, stores its bean in ReaderConfig and
 * then notifies the optional PageStyleChangeListener. The manager listener is removed again when
 * the view leaves the window.
 */
package com.fennolio.novel.ui.booksdk.widget;

import app.readtask.BookBackgroundManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BookBackgroundAdapter;

import app.databinding.BookPageStyleSelectorBinding;

import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import reader.ReaderConfig;

/**
 * 背景选择RecycleView
 */
public class BookPageStyleSelector extends FrameLayout {
    public PageStyleChangeListener styleChangeListener;

    public BookPageStyleSelectorBinding binding;
    public BookBackgroundAdapter adapter;
    private BookBackgroundManager.BackgroundListener backgroundListener;

    public interface PageStyleChangeListener {
        void onPageStyleChanged();
    }

    public BookPageStyleSelector(Context context) {
        super(context);
        initView(context);
    }

    public BookPageStyleSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageStyleSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        binding = BookPageStyleSelectorBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BookBackgroundAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A change duration of zero makes a selection change redraw at once, with no cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setOnItemClickListener(this::onItemClick);

        // 设置背景管理器监听器
        backgroundListener = adapter::onBackgroundsLoaded;
        // The method reference is kept in a field so that onDetachedFromWindow can hand the same
        // object to clearListener.
        BookBackgroundManager.getInstance().setListener(backgroundListener);

        // 加载背景数据
        BookBackgroundManager.getInstance().loadBackgrounds();
    }

    /**
     * ReaderConfig is updated before the listener runs, so a listener that restyles from
     * ReaderConfig sees the new background.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 处理点击事件
        this.adapter.setSelectedPosition(position);
        // The cast requires every item in the adapter to be a BookBackgroundBean.
        BookBackgroundBean background = (BookBackgroundBean) this.adapter.getItem(position);
        ReaderConfig.getInstance().setBackground(background);

        if (styleChangeListener != null) {
            styleChangeListener.onPageStyleChanged();
        }
    }

    /**
     * 当视图从窗口移除时，清理资源
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理监听器
        BookBackgroundManager.getInstance().clearListener(backgroundListener);
    }

    public void setOnPageStyleChangeListener(PageStyleChangeListener listener) {
        this.styleChangeListener = listener;
    }

    /**
     * 刷新选择状态
     */
    public void refreshSelection() {
        // Asks the adapter to find the selected entry again, using the adapter's own current
        // background list.
        if (adapter != null) {
            adapter.findSelectedIndex(adapter.getBackgrounds(), true);
        }
    }
}
