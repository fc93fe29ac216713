/*
 * Singleton that owns the title and body TextPaints, plus the margins and spacings derived from
 * ReaderConfig's font, text size, line-spacing ratio and background. Construction builds the
 * typeface table first, then the paints, which are coloured, sized and given spacing in that
 * order. PageLoader reads these values for every pagination. Spacing depends on mTextSize and
 * mTitleSize, so after a size change setLineSpacingRatio must be called again or the spacing stays
 * based on the old size.
 */
package com.fennolio.novel.ui.booksdk.model;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import app.readtask.BookBackgroundManager;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import reader.ReaderConfig;

public class PageRender {
    // 默认的间隔
    private static final int DEFAULT_MARGIN_WIDTH = 20; // dp;
    private static final int DEFAULT_MARGIN_HEIGHT = 16;// dp;
    // 标题字体大小的额外增量
    private static final int EXTRA_TITLE_SIZE = 6;// dp;

    public TextPaint mTitlePaint;

    public TextPaint mTextPaint;

    private int mMarginWidth;    // 已转换为px
    private int mMarginHeight;   // 已转换为px

    // 字体颜色
    private int mTextColor;

    // 标题字体大小
    private int mTitleSize;

    // 字体大小
    private int mTextSize;

    // 间隔大小
    public int mTextLineSpacing;

    // 标题行间距
    public int mTitleLineSpacing;

    // 标题段落间距
    public int mTitleParaSpacing;

    // 文本段落间隔
    public int mTextParaSpacing;

    // 章节之间的间距
    public int mTitleChapterSpacing;

    private SparseArray<Typeface> mTypefaceArray;


    /**
     * Keys come from TextFont. SYSTEM maps to a null Typeface, which makes the paint use the
     * default font; the ALEGREYA key holds the akrobat_bold font resource.
     */
    private void initTypeface() {
        mTypefaceArray = new SparseArray<>(3);
        mTypefaceArray.append(TextFont.SYSTEM, null);
        mTypefaceArray.append(TextFont.ALEGREYA, ResourcesCompat.getFont(Utils.getApp(), R.font.akrobat_bold));
        mTypefaceArray.append(TextFont.ADMINA, ResourcesCompat.getFont(Utils.getApp(), R.font.adamina_regular));
    }

    /**
     * Order matters: setTextFont needs the typeface table, setPageStyle colours both paints so
     * both must exist first, and setLineSpacingRatio uses the sizes that setTextSize just set.
     */
    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        setTextFont(ReaderConfig.getInstance().getTextFont());

        mTitlePaint = new TextPaint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTypeface(ResourcesCompat.getFont(Utils.getApp(), R.font.akrobat_bold));

        /* 配置阅读器Style */
        setPageStyle();

        setTextSize(ReaderConfig.getInstance().getTextSize());
        setLineSpacingRatio(ReaderConfig.getInstance().getLineSpacingRatio());
        mMarginWidth = SizeUtils.dp2px(DEFAULT_MARGIN_WIDTH);
        mMarginHeight = SizeUtils.dp2px(DEFAULT_MARGIN_HEIGHT);
    }

    public int getMarginHeight() {
        return mMarginHeight;
    }

    public int getMarginWidth() {
        return mMarginWidth;
    }

    public Paint getPaint(boolean isTitle) {
        return isTitle ? mTitlePaint : mTextPaint;
    }

    public int getTextLineSpacing() {
        return mTextLineSpacing;
    }

    public TextPaint getTextPaint() {
        return mTextPaint;
    }

    public int getTextParaSpacing() {
        return mTextParaSpacing;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getTitleChapterSpacing() {
        return mTitleChapterSpacing;
    }

    public int getTitleLineSpacing() {
        return mTitleLineSpacing;
    }

    public TextPaint getTitlePaint() {
        return mTitlePaint;
    }

    public int getTitleParaSpacing() {
        return mTitleParaSpacing;
    }

    /**
     * 设置页面的行间距
     *
     * @param lineSpacingRatio 行间距比例
     */
    public void setLineSpacingRatio(float lineSpacingRatio) {
        // Example: mTextSize 48, mTitleSize 66, ratio 0.5 gives text line spacing 24, title
        // paragraph spacing 72, title line spacing 13 (66 × 0.2, truncated) and chapter spacing
        // 144. A ratio below 0.3 makes the title line spacing negative.
        mTextLineSpacing = (int) (mTextSize * lineSpacingRatio);
        mTitleParaSpacing = (int) (mTextSize * (1 + lineSpacingRatio));
        mTitleLineSpacing = (int) (mTitleSize * (lineSpacingRatio - 0.3));
        mTitleChapterSpacing = mTitleParaSpacing * 2;
    }

    /**
     * 设置页面样式
     */
    public void setPageStyle() {

        // Any failure, such as a missing bean or an unparsable colour string, leaves both paints
        // with their previous colour.
        try {
            BookBackgroundBean backgroundBean = ReaderConfig.getInstance().getBackgroundBean();
            if (backgroundBean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
                this.mTextColor = Color.parseColor(backgroundBean.getBackgroundImage().getBgTextColor());

            } else {
                BookBackgroundBean.BackgroundColor backgroundColor = backgroundBean.getBackgroundColor();
                // Colour backgrounds get their text colour hex from BookBackgroundManager; image
                // backgrounds carry the colour themselves.
                String nightColorHex = BookBackgroundManager.getInstance().getNightColorHex(backgroundColor);
                mTextColor = Color.parseColor(nightColorHex);
            }

            mTitlePaint.setColor(mTextColor);
            mTextPaint.setColor(mTextColor);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置字体
     *
     * @param font
     */
    public void setTextFont(@TextFont int font) {
        // An unknown key returns null from SparseArray, which falls back to the default typeface.
        final Typeface typeface = mTypefaceArray.get(font);
        mTextPaint.setTypeface(typeface);
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体大小(dp)
     */
    public void setTextSize(int textSize) {
        // Example: 16 dp at density 3 gives 48 px, paragraph spacing 67 (48 × 1.4 = 67.2,
        // truncated) and title size 48 + 18 = 66 px.
        mTextSize = SizeUtils.dp2px(textSize);
        mTextParaSpacing = (int) (mTextSize * 1.4f);
        mTitleSize = mTextSize + SizeUtils.dp2px(EXTRA_TITLE_SIZE);

        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    /**
     * Both constructors run the same initialisation; the singleton is created through this one
     * with null.
     */
    public PageRender(AbstractPageBase pageBase) {
        initTypeface();
        initPaint();

    }

    private PageRender() {
        initTypeface();
        initPaint();

    }

    public static PageRender get() {
        return SingleHolder.getInstance();
    }

    public static class SingleHolder {

        /**
         * Built on the first get() call, so ReaderConfig and the app context must be ready by
         * then.
         */
        private static final PageRender INSTANCE = new PageRender(null);

        private SingleHolder() {
        }

        public static PageRender getInstance() {
            return INSTANCE;
        }

    }

}
