/*
 * Bottom settings panel for the reader that inflates its layout into itself, binds its child
 * views, and reads the starting line spacing, text size, font and page mode from the ReaderConfig
 * singleton. Brightness drags and page-mode tab picks are written to ReaderConfig directly. The
 * text-size and spacing buttons only pass a proposed value to the SettingMenuListener; the stored
 * fields and the config change only when setTextSize or setLineSpacing is called. Colors follow
 * ReaderConfig's night flag. updateTextSizeColors has to run after applyTheme so that the dimming
 * at either end of the range is kept. Every listener call is skipped when no listener has been
 * set.
 */
package com.fennolio.novel.ui.booksdk.widget;

import com.blankj.utilcode.util.SizeUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tablayout.TabSelectListener;
import com.fennolio.novel.ui.booksdk.widget.commontab.TabItem;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.widget.commontab.CommonTabLayout;

import java.util.ArrayList;

import reader.ReaderConfig;

@SuppressLint("NonConstantResourceId")
public class BookSettingMenu extends ConstraintLayout {

    /**
     * Callbacks from the menu to its host. The menu does not apply text size, spacing or auto-read
     * itself. canSelectFont's answer is handed back unchanged to the font tab layout.
     */
    public interface SettingMenuListener {
        void onTextSizeChanged(int textSize);
        void onLineSpacingChanged(float spacing);
        void onPageModeChanged(int mode);
        void onPageStyleChanged();
        void onAutoReadToggled();
        boolean canSelectFont(int fontIndex);
    }

    @BindView(R.id.page_style_selector)
    BookPageStyleSelector mPageStyleSelector;
    @BindView(R.id.seek_bar_brightness)
    SeekBar seekBarBrightness;
    @BindView(R.id.text_size_controller)
    View mTextSizeController;
    @BindView(R.id.tv_text_size_minus)
    TextView tvTextSizeMinus;
    @BindView(R.id.tv_text_size_add)
    TextView tvTextSizeAdd;
    @BindView(R.id.spacing_controller)
    View mSpacingController;
    @BindView(R.id.iv_spacing_minus)
    ImageView ivSpacingMinus;
    @BindView(R.id.iv_spacing_add)
    ImageView ivSpacingAdd;
    @BindView(R.id.tv_auto_read)
    TextView tvAutoRead;
    @BindView(R.id.iv_auto_read)
    ImageView ivAutoRead;
    @BindView(R.id.sliding_view_over_type)
    CommonTabLayout sliding_view_over_type;
    @BindView(R.id.tab_common_fonts)
    CommonTabLayout tab_common_fonts;
    @BindView(R.id.ll_auto_read)
    LinearLayout llAutoRead;

    /**
     * Filled by setupListeners, which appends to them. A tab's position in its list is the index
     * used by the mappings to and from ReaderConfig values.
     */
    public ArrayList<TabItem> pageModeItems = new ArrayList<>();
    public ArrayList<TabItem> fontItems = new ArrayList<>();

    public Context context;


    /**
     * Local copies of the config's text size and spacing, used for the bound checks in onClick and
     * for dimming the minus/plus controls. They are set only in initView and by setTextSize and
     * setLineSpacing.
     */
    public int textSize;
    public float lineSpacing;
    /**
     * Colors for an enabled control and for a control at the end of its range, recomputed from the
     * night flag by updateTextSizeColors.
     */
    public int primaryTextColor;
    public int secondaryTextColor;

    /**
     * May be null. Each callback checks for it, and isFontSelectable then allows every font.
     */
    public SettingMenuListener settingListener;

    /**
     * Each constructor stores the context and builds the whole view at once, so every bound field
     * is set before the object is returned.
     */
    public BookSettingMenu(Context context) {
        super(context);
        this.context = context;
        initView(context);

    }

    public BookSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BookSettingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费所有触摸事件，不向下传递
        return true;
    }

    public final void initView(Context context) {
        // Attaches the layout to this view, so the returned root is this menu, and ButterKnife
        // binds against it below.
        View view = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_setting_menu, this);

        primaryTextColor = ContextCompat.getColor(context, R.color.novel_now_book_page_font);
        secondaryTextColor = ContextCompat.getColor(context, R.color.novel_now_book_page_font_66);
        setBackgroundResource(R.drawable.novel_now_shape_book_bottom_menu);
        setPadding(0, SizeUtils.dp2px(16.0F), 0, SizeUtils.dp2px(24.0F));
        // Binding has to come before the calls below, because each of them touches bound views and
        // would hit null fields otherwise.
        ButterKnife.bind(this, view);

        lineSpacing = ReaderConfig.getInstance().getLineSpacing();
        updateSpacingIcons();

        applyTheme();

        // Read after applyTheme, so that updateTextSizeColors replaces the plain minus/plus colors
        // applyTheme sets with the range-based ones.
        textSize = ReaderConfig.getInstance().getTextSize();
        updateTextSizeColors();

        // Also appends the tab items, so it has to run once per instance; a second run would add
        // duplicate tabs.
        setupListeners();
    }

    public void setSettingMenuAction(SettingMenuListener settingListener) {
        this.settingListener = settingListener;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-syncs the style selector each time the menu becomes visible, because the style may
        // have changed while it was hidden.
        if (visibility == VISIBLE) {
            mPageStyleSelector.refreshSelection();
        }
    }

    /**
     * Every call, whether showing or hiding, reselects the page-mode tab from the config. Mode 2
     * gives tab 0 (Scroll), mode 1 gives tab 1 (Flip), and any other value gives tab 2 (Slide).
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        int selectItem = 0;
        if (2 == ReaderConfig.getInstance().getPageMode()) {
            selectItem = 0;
        } else if (1 == ReaderConfig.getInstance().getPageMode()) {
            selectItem = 1;
        } else {
            selectItem = 2;
        }
        sliding_view_over_type.setCurrentTab(selectItem);
    }

    /**
     * Applies a spacing value: stores it in the field and in the config, then re-dims the spacing
     * icons to match.
     */
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        ReaderConfig.getInstance().setLineSpacing(lineSpacing);
        updateSpacingIcons();
    }

    /**
     * Applies a text size: stores it in the field and in the config, then recolors the minus/plus
     * controls.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        ReaderConfig.getInstance().setTextSize(textSize);
        updateTextSizeColors();
    }

    /**
     * Only reports the proposed size. textSize stays the same until setTextSize is called, so at
     * size 16 two quick minus taps both propose 15.
     */
    public final void notifyTextSizeChanged(int newSize) {
        if (settingListener != null) {
            settingListener.onTextSizeChanged(newSize);
        }
    }

    /**
     * Re-themes the menu before the listener hears of the change. updateTextSizeColors follows
     * applyTheme so the end-of-range dimming replaces applyTheme's plain colors.
     */
    private void onPageStyleChanged() {
        applyTheme();
        updateTextSizeColors();
        if (settingListener != null) {
            settingListener.onPageStyleChanged();
        }
    }

    /**
     * Chooses one of two complete resource sets by the night flag. The minus/plus text colors set
     * here are overridden whenever updateTextSizeColors runs afterwards.
     */
    public void applyTheme() {
        if (ReaderConfig.getInstance().isNightMode()) {
            int font_color = getResources().getColor(R.color.novel_now_book_page_font_night);
            seekBarBrightness.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.novel_now_seek_bar_progress_night, null));
            seekBarBrightness.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.novel_now_ic_seek_bar_thumb_night, null));
            mTextSizeController.setBackgroundResource(R.drawable.novel_now_shape_font_setting_night);
            mSpacingController.setBackgroundResource(R.drawable.novel_now_shape_font_setting_night);
            ivSpacingMinus.setImageResource(R.drawable.novel_now_ic_spacing_minus_night);
            ivSpacingAdd.setImageResource(R.drawable.novel_now_ic_spacing_add_night);
            tvTextSizeMinus.setTextColor(font_color);
            tvTextSizeAdd.setTextColor(font_color);

            tab_common_fonts.setTextSelectColor(font_color);
            tab_common_fonts.setTextUnselectColor(ContextCompat.getColor(context, R.color.novel_now_book_page_font_night_un));
            tab_common_fonts.setIndicatorColor(ContextCompat.getColor(context, R.color.novel_now_tab_common_fonts_indicator_color));
            tab_common_fonts.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_font_setting_night));

            sliding_view_over_type.setTextSelectColor(font_color);
            sliding_view_over_type.setTextUnselectColor(ContextCompat.getColor(context, R.color.novel_now_book_page_font_night_un));
            sliding_view_over_type.setIndicatorColor(ContextCompat.getColor(context, R.color.novel_now_tab_common_fonts_indicator_color));
            sliding_view_over_type.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_font_setting_night));
            ivAutoRead.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.novel_now_start_auto_img));
            tvAutoRead.setTextColor(ContextCompat.getColor(context, R.color.novel_now_auto_read_color));
            llAutoRead.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_font_setting_night));
            setBackgroundResource(R.drawable.novel_now_shape_book_bottom_menu_night);
        } else {
            int font_color = getResources().getColor(R.color.novel_now_book_page_font);
            seekBarBrightness.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.novel_now_seek_bar_progress, null));
            seekBarBrightness.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.novel_now_ic_seek_bar_thumb, null));
            mTextSizeController.setBackgroundResource(R.drawable.novel_now_shape_font_setting);
            mSpacingController.setBackgroundResource(R.drawable.novel_now_shape_font_setting);
            ivSpacingMinus.setImageResource(R.drawable.novel_now_ic_spacing_minus);
            ivSpacingAdd.setImageResource(R.drawable.novel_now_ic_spacing_add);
            tvTextSizeMinus.setTextColor(font_color);
            tvTextSizeAdd.setTextColor(font_color);

            tab_common_fonts.setTextSelectColor(font_color);
            tab_common_fonts.setTextUnselectColor(ContextCompat.getColor(context, R.color.novel_now_book_page_font_un));
            tab_common_fonts.setIndicatorColor(ContextCompat.getColor(context, R.color.novel_now_white));
            tab_common_fonts.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_font_setting));

            sliding_view_over_type.setTextSelectColor(font_color);
            sliding_view_over_type.setTextUnselectColor(ContextCompat.getColor(context, R.color.novel_now_book_page_font_un));
            sliding_view_over_type.setIndicatorColor(ContextCompat.getColor(context, R.color.novel_now_white));
            sliding_view_over_type.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_font_setting));
            ivAutoRead.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.novel_now_start_auto_img_black));
            tvAutoRead.setTextColor(ContextCompat.getColor(context, R.color.novel_now_book_page_font));
            llAutoRead.setBackground(ContextCompat.getDrawable(context, R.drawable.novel_now_shape_font_setting));
            setBackgroundResource(R.drawable.novel_now_shape_book_bottom_menu);
        }
    }

    /**
     * Text size runs from 14 to 20. For example, 14 dims minus, 17 leaves both controls at the
     * primary color, and 20 dims plus; the else branch covers any size of 20 or more.
     */
    public final void updateTextSizeColors() {
        if (ReaderConfig.getInstance().isNightMode()) {
            primaryTextColor = ContextCompat.getColor(context, R.color.novel_now_auto_read_color);
            secondaryTextColor = ContextCompat.getColor(context, R.color.novel_now_book_page_font_20);
        } else {
            primaryTextColor = ContextCompat.getColor(context, R.color.novel_now_book_page_font);
            secondaryTextColor = ContextCompat.getColor(context, R.color.novel_now_book_page_font_66);
        }
        if (textSize > 14 && textSize < 20) {
            tvTextSizeMinus.setTextColor(primaryTextColor);
            tvTextSizeAdd.setTextColor(primaryTextColor);
        } else if (textSize <= 14) {
            tvTextSizeMinus.setTextColor(secondaryTextColor);
            tvTextSizeAdd.setTextColor(primaryTextColor);
        } else {
            tvTextSizeMinus.setTextColor(primaryTextColor);
            tvTextSizeAdd.setTextColor(secondaryTextColor);
        }
    }

    /**
     * Only reports the proposed spacing. lineSpacing changes only when setLineSpacing is called.
     */
    public final void changeSpacing(float newSpacing) {
        if (settingListener != null) {
            settingListener.onLineSpacingChanged(newSpacing);
        }
    }

    public final void updateSpacingIcons() {
        // Spacing runs from 0.2 to 1.4 in steps of 0.2. The 0.001 slack lets a result such as 0.4f
        // - 0.2f still count as the minimum when float rounding leaves it just above 0.2.
        if (lineSpacing <= 0.2f + 0.001f) {
            ivSpacingAdd.setAlpha(1f);
            ivSpacingMinus.setAlpha(0.2f);
        } else if (lineSpacing >= 1.4) {
            ivSpacingAdd.setAlpha(0.2f);
            ivSpacingMinus.setAlpha(1f);
        } else {
            ivSpacingAdd.setAlpha(1f);
            ivSpacingMinus.setAlpha(1f);
        }
    }

    /**
     * The config is written before the listener is told, so a listener that reads ReaderConfig
     * sees the new mode.
     */
    public final void setPageMode(int mode) {
        ReaderConfig.getInstance().setPageMode(mode);
        if (settingListener != null) {
            settingListener.onPageModeChanged(mode);
        }
    }

    private void setScreenBrightness(int brightness) {
        new StringBuilder().append("brightness:").append(brightness);
        // Needs the view's context to be an Activity; any other context makes this cast throw
        // ClassCastException.
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Maps progress 0..255 to window brightness 0..1. For example, progress 128 gives 128/255,
        // about 0.502.
        params.screenBrightness = brightness * 1f / 255;
        new StringBuilder().append("screenBrightness:").append(params.screenBrightness);
        window.setAttributes(params);
        // 亮度存入配置
        ReaderConfig.getInstance().setBrightness(brightness);
    }

    public final void setupListeners() {
        tvTextSizeMinus.setOnClickListener(this::onClick);
        tvTextSizeAdd.setOnClickListener(this::onClick);
        ivSpacingMinus.setOnClickListener(this::onClick);
        ivSpacingAdd.setOnClickListener(this::onClick);

        // Fires for programmatic progress changes as well as user drags, and each one writes the
        // window and the config.
        // Progress is a brightness in 0..255 (see setScreenBrightness).
        seekBarBrightness.setMax(255);
        seekBarBrightness.setOnSeekBarChangeListener(new seekbar.SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setScreenBrightness(progress);
            }
        });

        // Style changes go through the private onPageStyleChanged, so the menu is re-themed before
        // the listener is called.
        mPageStyleSelector.setOnPageStyleChangeListener(this::onPageStyleChanged);


        // Insertion order fixes the tab index: Scroll is 0, Flip is 1 and Slide is 2.
        pageModeItems.add(new TabItem("Scroll", "novel_now_coin_icon", "novel_now_coin_icon"));
        pageModeItems.add(new TabItem("Flip", "novel_now_coin_icon", "novel_now_coin_icon"));
        pageModeItems.add(new TabItem("Slide", "novel_now_coin_icon", "novel_now_coin_icon"));
        fontItems.add(new TabItem("System", "novel_now_coin_icon", "novel_now_coin_icon"));
        fontItems.add(new TabItem("Akrobat", "novel_now_coin_icon", "novel_now_coin_icon"));
        fontItems.add(new TabItem("Adamina", "novel_now_coin_icon", "novel_now_coin_icon"));

        int savedFontIndex = ReaderConfig.getInstance().getFontType();
        // Config font 0 or 1 selects the tab of the same index. Any other value, including
        // out-of-range ones, selects tab 2.
        int fontTabIndex = 0 == savedFontIndex ? 0 : (1 == savedFontIndex ? 1 : 2);
        // Tab data is set before the current tab so that the index refers to tabs that exist.
        tab_common_fonts.setTabData(fontItems);
        tab_common_fonts.setCurrentTab(fontTabIndex);
        tab_common_fonts.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                // Positions above 2 are treated as 2. The font choice is not written to the config
                // here; only the listener's answer is returned.
                if (position == 0) {
                    return isFontSelectable(0);
                } else if (position == 1) {
                    return isFontSelectable(1);
                } else {
                    return isFontSelectable(2);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Same config-to-tab mapping as in setVisibility.
        int pageModeIndex = 2 == ReaderConfig.getInstance().getPageMode() ? 0 : (1 == ReaderConfig.getInstance().getPageMode() ? 1 : 2);
        sliding_view_over_type.setTabData(pageModeItems);
        sliding_view_over_type.setCurrentTab(pageModeIndex);
        sliding_view_over_type.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public boolean onTabSelect(int position) {
                // Inverse mapping: tab 0 stores mode 2, tab 1 mode 1, and tab 2 mode 0. It always
                // returns true, unlike the font tabs, which return the listener's answer.
                if (position == 0) {
                    setPageMode(2);
                } else if (position == 1) {
                    setPageMode(1);
                } else {
                    setPageMode(0);
                }
                return true;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Defaults to true when no listener is set, so every font tab is then selectable.
     */
    public final boolean isFontSelectable(int index) {
        if (settingListener != null) {
            return settingListener.canSelectFont(index);
        }
        return true;
    }

    @OnClick({R.id.tv_text_size_minus, R.id.tv_text_size_add, R.id.iv_spacing_minus, R.id.iv_spacing_add, R.id.ll_auto_read})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_text_size_minus) {
            if (textSize > 14) {
                notifyTextSizeChanged(textSize - 1);
            }
        } else if (id == R.id.tv_text_size_add) {
            if (textSize < 20) {
                notifyTextSizeChanged(textSize + 1);
            }
        } else if (id == R.id.iv_spacing_minus) {
            // The same slack as in updateSpacingIcons. At 0.4, minus proposes about 0.2; at 0.2,
            // it does nothing.
            if (lineSpacing > 0.2f + 0.001f) {
                changeSpacing(lineSpacing - 0.2f);
            }
        } else if (id == R.id.iv_spacing_add) {
            // 1.4 is a double literal, so the float field is widened before the comparison.
            if (lineSpacing < 1.4) {
                changeSpacing(lineSpacing + 0.2f);
            }
        } else if (id == R.id.ll_auto_read) {
            // Auto-read keeps no state in the menu; the tap is only reported.
            if (settingListener != null) {
                settingListener.onAutoReadToggled();
            }
        }
    }
}
