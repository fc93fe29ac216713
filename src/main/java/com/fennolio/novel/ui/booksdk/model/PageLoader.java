package com.fennolio.novel.ui.booksdk.model;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.FileIOUtils;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.cache.BookCacheManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import app.util.AesUtils;
import app.util.MathUtils;
import app.util.PrefsCache;

import reader.ReaderConfig;

import com.blankj.utilcode.util.FileUtils;

/**
 * 负责章节的加载以及页面的分页
 */

public class PageLoader {
    private static final String TAG = "PageLoader";

    // 屏幕的尺寸
    public int mDisplayWidth;
    /**
     * Serves as both the stored height of every full page and the vertical limit that triggers a
     * page break.
     */
    public int mDisplayHeight;

    /**
     * Read once, when the singleton is built, from preferences; it falls back to 5 when no value
     * is stored.
     */
    private int mNativeAdGap = PrefsCache.getIntFrom(Utils.getApp() , "nativeAdGap" , 5) ;

    /**
     * 获取 page 的单例模式
     */
    public static PageLoader get() {
        // The instance is created lazily, the first time the holder class initialises.
        return SingleHolder.getInstance();
    }


    //构造页面
    private TextPage buildCopyrightPage(int bookId, CataloguesBean b) {
        TextPage page = new TextPage();
        page.setBookId(bookId);
        page.setTitle(b.getName());
        page.setChapter(b.getChapter());
        page.setHeight(mDisplayHeight);
        page.setType(2);
        return page;
    }

    /**
     * Builds a one-element list holding a type 1 page. The page carries the price fields and
     * preview text from the catalogue entry, so the locked view can render without chapter
     * content.
     */
    private List<TextPage> loadLockedList(int bookId, CataloguesBean b) {
        List<TextPage> list = new ArrayList<>();
        TextPage page = new TextPage();
        page.setTitle(b.getName());
        page.setBookId(bookId);
        page.setChapter(b.getChapter());
        page.setHeight(mDisplayHeight);
        page.setType(1);
        page.setNeedBonus(b.getNeedBonus());
        page.setNeedCoin(b.getNeedCoin());
        page.setPreviewContent(b.getPreviewContent());
        page.setOnlyCoin(b.getOnlyCoin());
        page.setDiscount(b.getDiscount());
        list.add(page);
        return list;
    }




    /**
     * Result cases: the file is missing, so it throws; decryption gives text, so it returns a
     * reader over that text; decryption is empty and delete is false, so it returns the raw text;
     * decryption is empty and delete is true, so it either deletes the cached copies and returns
     * null when the raw text holds the marker sequence, or returns the raw text.
     */
    public BufferedReader getChapterReader(int bookId, CataloguesBean b, boolean delete) throws Exception {
        String chapter = BookCacheManager.instance.nameToFileName(b.name, String.valueOf(bookId), b.chapter);
        File file = new File(BookCacheManager.instance.getBooksDirectory(), chapter);
        if (!file.exists()) {
            throw new Exception("getChapterReader file not exist");
        }
        BufferedReader reader;

        // The whole chapter is loaded into memory as one String before decryption.
        String bookContent = FileIOUtils.readFile2String(file);

        String decryptBookContent = AesUtils.decrypt(bookContent, "YOUR_FILE_AES_KEY");

        if (TextUtils.isEmpty(decryptBookContent)) {

            if (delete) {
                try {
                    // 包含这三种乱码的已经无法处理了,直接删除
                    if (bookContent.contains("\ufffd\ufffd\ufffd")) {
                        BookCacheManager cacheManager = BookCacheManager.instance;
                        String bookFileName = cacheManager.getBooksDirectory() + File.separator + chapter;
                        String bookSourcePath = cacheManager.getBookSourcesDirectory() + File.separator + chapter;

                        // Both the books-directory copy and the book-sources copy are removed, so
                        // isChapterCached reports false on the next load.
                        FileUtils.delete(bookFileName);
                        FileUtils.delete(bookSourcePath);
                        LogUtils.e(TAG, "解密之后数据为空,删除本地书籍");

                        // A null reader tells loadPageList that the chapter was just deleted.
                        reader = null;
                    } else {
                        LogUtils.i(TAG, "getChapterReader 解密之前的文本正常,显示解密之前的文本");
                        reader = new BufferedReader(new StringReader(bookContent));
                    }
                } catch (Exception e) {
                    // Any failure while checking or deleting falls back to showing the undecrypted
                    // text.
                    reader = new BufferedReader(new StringReader(bookContent));
                }
            } else {
                reader = new BufferedReader(new StringReader(bookContent));
            }


        } else {
            reader = new BufferedReader(new StringReader(decryptBookContent));
        }
        return reader;
    }


    /**
     * 读取已缓存章节的文本内容，解密失败时返回解密之前的文本
     */
    public String getChapterReaderChapterOne(int bookId, CataloguesBean b) throws Exception {
        // Same file lookup and decryption as getChapterReader, but a missing file returns null
        // instead of throwing, and nothing is ever deleted.
        String chapter = BookCacheManager.instance.nameToFileName(b.name, String.valueOf(bookId), b.chapter);
        File file = new File(BookCacheManager.instance.getBooksDirectory(), chapter);
        if (!file.exists()) {
            return null;
        }

        String bookContent = FileIOUtils.readFile2String(file);

        String decryptBookContent = AesUtils.decrypt(bookContent, "YOUR_FILE_AES_KEY");

        if (TextUtils.isEmpty(decryptBookContent)) {
            return bookContent;
        }
        return decryptBookContent;
    }


    /**
     * Only checks that the file exists; an empty or undecryptable file still counts as cached.
     */
    public synchronized boolean isChapterCached(int bookId, CataloguesBean b) {
        String chapter = BookCacheManager.instance.nameToFileName(b.name, String.valueOf(bookId), b.chapter);
        File file = new File(BookCacheManager.instance.getBooksDirectory(), chapter);
        return file.exists();
    }


    /**
     * Possible results: a paginated list for a cached chapter; null when delete is true and the
     * chapter was removed; a single locked page for an uncached paid chapter; an empty list for an
     * uncached free chapter. Any exception leaves the initially empty list, so callers must handle
     * null and empty results.
     */
    public List<TextPage> loadPageList(int bookId, CataloguesBean b, boolean delete) {


        List<TextPage> textPageList = new ArrayList<>();
        try {
            if (isChapterCached(bookId, b)) {
                BufferedReader reader = getChapterReader(bookId, b, delete);
                if (delete && reader == null) return null;

                textPageList = loadTxtPages(bookId, b, reader);
            } else {
                if (!b.isFree()) {
                    // 加锁
                    textPageList = loadLockedList(bookId, b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textPageList;


    }


    /**
     * Returns "" when the chapter is not cached or reading throws. It returns null if the file
     * disappears between the cache check and the read.
     */
    public String loadPageListChapterOne(int bookId, CataloguesBean b) {
        try {
            if (isChapterCached(bookId, b)) {
                return getChapterReaderChapterOne(bookId, b);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * position is the running top offset, in px, of the next line within the current page. Each
     * body line adds textHeight plus line spacing, and the last line of a paragraph also adds
     * paragraph spacing. A break happens before any line whose bottom would reach mDisplayHeight.
     * Example: height 1000, textHeight 40, line spacing 20; a line at 940 ends at 980 and fits,
     * then position becomes 1000; the next line would end at 1040, so the page is closed first.
     */
    public synchronized List<TextPage> loadTxtPages(int bookId, CataloguesBean b, BufferedReader reader) throws IOException {
        int readerMode = ReaderConfig.getInstance().getPageMode();
        float titleFontSize = PageRender.get().getTitlePaint().getTextSize();
        float fontSize = PageRender.get().getTextPaint().getTextSize();
        Paint.FontMetrics textFontMetrics = PageRender.get().getTextPaint().getFontMetrics();
        float textHeight = textFontMetrics.descent - textFontMetrics.ascent;// 单行文本高度
        // Falls back to the text size when the font metrics give a non-positive height.
        textHeight = textHeight > 0 ? textHeight : PageRender.get().getTextPaint().getTextSize();
        // In scroll mode, chapters after the first start lower by the title-chapter spacing, which
        // separates chapters when they are stacked.
        float position = 0;
        //自动换行
        if (readerMode == PageMode.SCROLL && b.getChapter() > 1) {
            //纵向滚动并且当前段落不是第一章
            position += PageRender.get().getTitleChapterSpacing();
        }
        // Usable line width is the display width minus the side margin on each side.
        int wordWidth = mDisplayWidth - PageRender.get().getMarginWidth() * 2;

        List<TextLine> lines = new ArrayList<>();
        //计算标题要显示的行
        String title = b.getName();
        // The title is wrapped with the title paint at the same width. Its lines are flagged as
        // title lines and advance by title line spacing plus the title font size, with extra title
        // paragraph spacing after the last one.
        StaticLayout textTittleLayout = new StaticLayout(title, PageRender.get().mTitlePaint, wordWidth,
                Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, true);
        // The title line count is recorded only on the first text page; it is reset to 0 as soon
        // as that page is emitted.
        int mTitleLines = textTittleLayout.getLineCount();
        for (int j = 0; j < textTittleLayout.getLineCount(); j++) {
            String lineText = title.substring(textTittleLayout.getLineStart(j), textTittleLayout.getLineEnd(j));
            lines.add(new TextLine(lineText, position, true));
            position += PageRender.get().getTitleLineSpacing() + titleFontSize;
            if (j == textTittleLayout.getLineCount() - 1) {
                position += PageRender.get().getTitleParaSpacing();
            }
        }

        // 读取章节内容
        List<TextPage> txtPage = new ArrayList<>();

        // 版权页
        if (b.getChapter() <= 1) {//第一章添加版权页
            txtPage.add(buildCopyrightPage(bookId, b));
        }


        String paragraph;
        String line;
        while ((line = reader.readLine()) != null) {
            // Only fully empty lines are skipped; whitespace-only lines are still laid out.
            if (line.equals("")) {
                //空行不显示
            } else {
                // Each paragraph is indented with eight spaces before entity replacement and
                // wrapping.
                paragraph = "        " + line;
                paragraph = paragraph.replaceAll("&amp;", "&");
                paragraph = paragraph.replaceAll("&gt;", ">");
                paragraph = paragraph.replaceAll("&lt;", "<");
                paragraph = paragraph.replaceAll("&apos;", "'");
                paragraph = paragraph.replaceAll("&quot;", "\"");
                // The paragraph is wrapped by the body paint at wordWidth; each wrapped line is
                // then placed individually on pages.
                StaticLayout textLayout = new StaticLayout(paragraph, PageRender.get().mTextPaint, wordWidth,
                        Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, true);
                //分页
                for (int i = 0; i < textLayout.getLineCount(); i++) {
                    //剩余空间是否可以容纳下一行
                    if (position + textHeight >= mDisplayHeight) {
                        // Closes the current page. The lines are copied because the shared list is
                        // cleared right after, and the page position is its index in the result.
                        TextPage page = new TextPage();
                        page.setPosition(txtPage.size());
                        page.setTitle(b.getName());
                        page.setBookId(bookId);
                        page.setChapter(b.getChapter());
                        page.setLines(new ArrayList<>(lines));
                        page.setTitleLines(mTitleLines);
                        txtPage.add(page);
                        lines.clear();
                        mTitleLines = 0;

                        if (readerMode == PageMode.SCROLL) {
                            page.setHeight(mDisplayHeight);
                            // Scroll mode keeps the overflow, so the next page continues
                            // seamlessly. For example, position 1010 with height 1000 leaves 10.
                            // Other modes restart at 0.
                            position -= mDisplayHeight;//for scroll we use whole page as page
                        } else {
                            page.setHeight(mDisplayHeight);
                            position = 0;
                        }
                    }

                    // The substring uses the layout's offsets into the indented paragraph, and
                    // lineTop is the position before advancing.
                    String lineText = paragraph.substring(textLayout.getLineStart(i), textLayout.getLineEnd(i));
                    lines.add(new TextLine(lineText, position));
                    position += textHeight + PageRender.get().getTextLineSpacing();
                    //段落结尾增加段落间距
                    if (i == textLayout.getLineCount() - 1) {
                        position += PageRender.get().getTextParaSpacing();
                    }

                }


            }
        }
        // Emits the final partial page, if any lines remain after the loop.
        if (lines.size() != 0) {
            TextPage page = new TextPage();
            page.setBookId(bookId);
            page.setPosition(txtPage.size());
            page.setTitle(b.getName());
            page.setChapter(b.getChapter());
            page.setLines(new ArrayList<>(lines));
            page.setTitleLines(mTitleLines);
            txtPage.add(page);
            lines.clear();
            mTitleLines = 0;

            if (readerMode == PageMode.SCROLL) {
                // In scroll mode the last page is only as tall as its used extent, for example 430
                // px rather than the full display height.
                page.setHeight((int) position);//for scroll we use whole page as page
            } else {
                page.setHeight(mDisplayHeight);
            }
        }


        for (TextPage p : txtPage) {
            p.setProgress((p.getPosition() + 1) + "/" + txtPage.size());
            p.setPercent(MathUtils.divide2(p.getPosition(), txtPage.size(), 2));
        }

        return txtPage;
    }


    //设置页面的尺寸
    public void setPageDisplaySize(int width, int height) {
        // Must be called before loadTxtPages. With width 0 the wrap width turns negative, and with
        // height 0 every line forces a page break.
        mDisplayWidth = width;
        mDisplayHeight = height;
    }

    /**
     * Holder idiom: INSTANCE is built by JVM class initialisation on the first getInstance call.
     */
    public static class SingleHolder {

        private static final PageLoader INSTANCE = new PageLoader();

        private SingleHolder() {
        }

        public static PageLoader getInstance() {
            return INSTANCE;
        }

    }
}
