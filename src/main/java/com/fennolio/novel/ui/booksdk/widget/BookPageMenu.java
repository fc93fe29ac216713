/*
 * Container laid over the reading page that holds a top menu, a bottom menu, a settings panel and
 * an add-to-library row, and passes their callbacks on to one MenuAction listener. It slides the
 * top and bottom menus in on show and slides them out on hide. When the bottom slide-out ends it
 * hides the whole container and puts the children back to their default layout: top and bottom
 * visible, settings gone. Every later showMenu depends on that reset. Night-mode and page-style
 * changes from one child are pushed to the other children so they all restyle from ReaderConfig.
 * The MenuAction listener and the ImmersionBar are optional and are null-checked wherever they are
 * used.
 */
package com.fennolio.novel.ui.booksdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;

import reader.ReaderConfig;

import app.util.CallTracker;

/**
 * 菜单容器控件
 */
public class BookPageMenu extends ConstraintLayout {
    @BindView(R.id.top_menu)
    public BookTopMenu mTopMenu;
    @BindView(R.id.bottom_menu)
    public BookBottomMenu mBottomMenu;
    @BindView(R.id.setting_menu)
    public BookSettingMenu mSettingMenu;
    @BindView(R.id.ll_add_library)
    public LinearLayout llAddLibrary;
    /**
     * Null until setMenuAction is called; every forward checks it, so callbacks that arrive before
     * registration are dropped.
     */
    public MenuAction menuActionListener;
    /**
     * Created in initView; onViewClicked asks it whether a tap on the same view came too soon
     * after the last one.
     */
    public CallTracker clickFilter;
    /**
     * When set, showing the menu, hiding it and switching to settings each hide the status bar
     * again.
     */
    public ImmersionBar immersionBar;

    public void setMenuAction(MenuAction menuActionListener) {
        this.menuActionListener = menuActionListener;
    }

    public interface MenuAction {
        void onBack();

        void onMore();

        void onBatchUnlock();

        void onAddToLibrary();

        void onCatalog();

        void onNightModeChanged();

        void onAutoRead();

        void onTextSizeChange(int size);

        void onLineSpacingChange(float ratio);

        void onBackgroundChanged();

        boolean onTextFontChange(int font);

        void onPageModeChange(int mode);

    }

    public BookPageMenu(Context context) {
        super(context);
        initView(context);
    }

    public BookPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookPageMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this container. Binding
     * has to come before updateAddLibraryBackground, which uses llAddLibrary. The animations are
     * built before the child listeners, because onSettingClick uses topOutAnimation and
     * bottomInAnimation.
     */
    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_page_menu, this);
        ButterKnife.bind(this, rootView);

        ImageLoaderKt.loadLocalImage((ImageView) rootView.findViewById(R.id.iv_add_library), "novel_now_ic_add_library");
        // 初始化背景样式
        updateAddLibraryBackground();

        clickFilter = new CallTracker();
        initAnimations(context);
        mTopMenu.setTopMenuAction(new BookTopMenu.TopMenuAction() {
            @Override
            public void onBack() {
                if (menuActionListener != null) {
                    menuActionListener.onBack();
                }
            }

            @Override
            public void onMore() {
                if (menuActionListener != null) {
                    menuActionListener.onMore();
                }
            }

            // The top menu's download button is reported to the listener as a batch unlock.
            @Override
            public void onDownload() {
                if (menuActionListener != null) {
                    menuActionListener.onBatchUnlock();
                }
            }
        });
        mBottomMenu.setBottomMenuAction(new BookBottomMenu.BottomMenuListener() {
            @Override
            public void onNightClick() {
                // Night mode has just been flipped, so the add-library row, the top menu and the
                // settings panel each re-read it before the listener hears of the change.
                updateAddLibraryBackground();
                mTopMenu.refreshStyle();
                mSettingMenu.applyTheme();
                mSettingMenu.updateTextSizeColors();
                if (menuActionListener != null) {
                    menuActionListener.onNightModeChanged();

                }
            }

            @Override
            public void onSettingClick() {
                // Switching to settings swaps the bottom menu for the settings panel at once. The
                // top menu slides out and is set to GONE when topOutAnimation ends, and the panel
                // slides in using the same animation object as the bottom menu.
                mBottomMenu.setVisibility(GONE);
                mSettingMenu.setVisibility(VISIBLE);
                mTopMenu.startAnimation(topOutAnimation);
                mSettingMenu.startAnimation(bottomInAnimation);
                if (immersionBar != null) {
                    immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                }
            }

            @Override
            public void onCategoryClick() {
                if (menuActionListener != null) {
                    menuActionListener.onCatalog();
                }
            }
        });
        mSettingMenu.setSettingMenuAction(new BookSettingMenu.SettingMenuListener() {
            @Override
            public void onTextSizeChanged(int fontIndex) {
                if (menuActionListener != null) {
                    menuActionListener.onTextSizeChange(fontIndex);
                }
            }

            @Override
            public void onLineSpacingChanged(float brightness) {
                if (menuActionListener != null) {
                    menuActionListener.onLineSpacingChange(brightness);
                }
            }

            @Override
            public void onPageStyleChanged() {
                // A new background was picked in the settings panel, so the add-library row, the
                // top menu and the bottom menu restyle. The settings panel itself is not refreshed
                // here.
                updateAddLibraryBackground();
                mTopMenu.refreshStyle();
                mBottomMenu.refreshTheme();
                if (menuActionListener != null) {
                    menuActionListener.onBackgroundChanged();
                }
            }

            @Override
            public void onAutoReadToggled() {
                // The menu is hidden after auto-read starts, but only when a listener is
                // registered.
                if (menuActionListener != null) {
                    menuActionListener.onAutoRead();
                    hideMenu();
                }
            }

            @Override
            public boolean canSelectFont(int fontIndex) {
                // The listener decides whether the font may be selected. With no listener, true is
                // returned and any font is allowed.
                if (menuActionListener != null) {
                    return menuActionListener.onTextFontChange(fontIndex);
                }
                return true;
            }

            @Override
            public void onPageModeChanged(int bgIndex) {
                if (menuActionListener != null) {
                    menuActionListener.onPageModeChange(bgIndex);
                }
            }
        });
    }

    public void setDownloadState(boolean enable) {
        if (mTopMenu != null) {
            mTopMenu.setDownloadState(enable);
        }
    }

    public void setImmersionBar(@NonNull ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    /**
     * Passing true, meaning the book is already in the library, hides the row; passing false shows
     * it.
     */
    public void setAddToLibrary(boolean isLibrary) {
        llAddLibrary.setVisibility(isLibrary? View.GONE: View.VISIBLE);
    }

    /**
     * 更新添加书架底部按钮背景
     */
    public final void updateAddLibraryBackground() {
        // Reads the night-mode flag from the ReaderConfig singleton at call time, so callers run
        // this after the flag changes.
        if (ReaderConfig.getInstance().isNightMode()) {
            llAddLibrary.setBackgroundResource(R.drawable.novel_now_shape_page_add_to_library_night);
        } else {
            llAddLibrary.setBackgroundResource(R.drawable.novel_now_shape_page_add_to_library);
        }
    }

    public Animation topOutAnimation;
    public Animation bottomOutAnimation;
    public Animation topInAnimation;
    public Animation bottomInAnimation;

    /**
     * Only the two out animations get end listeners. topOut hides just the top menu, which lets it
     * serve both hideMenu and the switch to settings. bottomOut hides the container and resets the
     * children.
     */
    public final void initAnimations(Context context) {
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.novel_now_anim_readbook_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.novel_now_anim_readbook_top_out);
        topOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopMenu.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.novel_now_anim_readbook_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.novel_now_anim_readbook_bottom_out);
        bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 收起后恢复各子菜单的默认显示状态
                setVisibility(GONE);
                mTopMenu.setVisibility(VISIBLE);
                mBottomMenu.setVisibility(VISIBLE);
                mSettingMenu.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The container is made visible before the animations start, so both menus slide in from the
     * layout left by the last bottomOut reset. Any exception is printed and swallowed.
     */
    public void showMenu(boolean isInLibrary) {
        try {
            setVisibility(View.VISIBLE);
            setAddToLibrary(isInLibrary);
            mTopMenu.startAnimation(topInAnimation);
            mBottomMenu.startAnimation(bottomInAnimation);
            if (immersionBar != null) {
                immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideMenu() {
        try {
            // In settings mode the top menu is already GONE, so it is not animated again. Only one
            // of the bottom menu or the settings panel runs bottomOutAnimation, and its end
            // handler hides the container.
            if (mTopMenu.getVisibility() == VISIBLE) {
                mTopMenu.startAnimation(topOutAnimation);
            }
            if (mBottomMenu.getVisibility() == VISIBLE) {
                mBottomMenu.startAnimation(bottomOutAnimation);
            } else if (mSettingMenu.getVisibility() == VISIBLE) {
                mSettingMenu.startAnimation(bottomOutAnimation);
            }
            if (immersionBar != null) {
                immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is passed unchanged to the settings panel's text-size control.
     */
    public void setSettingMenuValue(int lightPercent) {
        if (mSettingMenu != null) {
            mSettingMenu.setTextSize(lightPercent);
        }
    }

    /**
     * The ratio is passed unchanged to the settings panel's line-spacing control.
     */
    public void setSettingMenuFraction(float moveRatio) {
        if (mSettingMenu != null) {
            mSettingMenu.setLineSpacing(moveRatio);
        }
    }

    public void setTopPadding(int padding) {
        mTopMenu.setTopPadding(padding);
    }

    public void setBatchUnlockButton(BatchUnlockButton button) {
        if (mTopMenu != null) {
            mTopMenu.setBatchUnlockButton(button);
        }
    }

    public void setTopMenuTitle(@NonNull String title) {
        mTopMenu.setTitle(title);
    }

    @OnClick
    public void onViewClicked(View view) {
        // The binding wires this handler to the add-library row. Taps that the filter reports as
        // too fast return without notifying the listener.
        if (clickFilter.isFastCallFor(view)) return;
        if (menuActionListener != null) {
            menuActionListener.onAddToLibrary();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 点击菜单以外的区域时收起菜单
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            hideMenu();
        }
        return true;
    }
}
