/*
 * Holds string constants for analytics events about reading progress, coin top-ups, memberships,
 * reading time and unlocking. Each final field is resolved once in the static initializer when the
 * class is first used. Several fields read the application context directly, so it must be ready
 * before any field is touched. After that the values do not follow a locale change. shopTab is the
 * only field not read from resources, and because it is not final it can be reassigned.
 */
package app.analytics;

import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;

import app.util.StringHelper;

public abstract class FennoLioStrings {
    // 阅读章节数事件  STRINGS  begin
    // 开始阅读
    public final static String readingStart = StringHelper.getResString(R.string.novel_now_reading_start);

    // 阅读章节数
    public final static String readingChapter1 = StringHelper.getResString(R.string.novel_now_reading_chapter_num1);
    public final static String readingChapter2 = StringHelper.getResString(R.string.novel_now_reading_chapter_num2);
    public final static String readingChapter3 = StringHelper.getResString(R.string.novel_now_reading_chapter_num3);
    public final static String readingChapter4 = StringHelper.getResString(R.string.novel_now_reading_chapter_num4);
    public final static String readingChapter5 = StringHelper.getResString(R.string.novel_now_reading_chapter_num5);
    public final static String readingChapter6 = StringHelper.getResString(R.string.novel_now_reading_chapter_num6);
    public final static String readingChapter10 = StringHelper.getResString(R.string.novel_now_reading_chapter_num10);
    public final static String readingChapter15 = StringHelper.getResString(R.string.novel_now_reading_chapter_num15);
    public final static String readingChapter20 = StringHelper.getResString(R.string.novel_now_reading_chapter_num20);
    public final static String readingChapter50 = StringHelper.getResString(R.string.novel_now_reading_chapter_num50);
    public final static String readingChapter100 = StringHelper.getResString(R.string.novel_now_reading_chapter_num100);

    // 阅读章节数事件  STRINGS  end

    // 付费充值金币数   STRINGS  begin
    public final static String purchaseCoins100 = StringHelper.getResString(R.string.novel_now_purchase_coins_100);
    public final static String purchaseCoins300 = StringHelper.getResString(R.string.novel_now_purchase_coins_300);
    public final static String purchaseCoins500 = StringHelper.getResString(R.string.novel_now_purchase_coins_500);
    public final static String purchaseCoins1000 = StringHelper.getResString(R.string.novel_now_purchase_coins_1000);
    public final static String purchaseCoins2000 = StringHelper.getResString(R.string.novel_now_purchase_coins_2000);
    public final static String purchaseCoins3000 = StringHelper.getResString(R.string.novel_now_purchase_coins_3000);
    public final static String purchaseCoins5000 = StringHelper.getResString(R.string.novel_now_purchase_coins_5000);
    public final static String purchaseCoins10000 = StringHelper.getResString(R.string.novel_now_purchase_coins_10000);
    // 付费充值金币数   STRINGS  end

    // 购买会员    STRINGS  begin
    public final static String purchaseSubYear = StringHelper.getResString(R.string.novel_now_purchase_sub_year);
    public final static String purchaseSubMonth = StringHelper.getResString(R.string.novel_now_purchase_sub_month);
    public final static String purchaseSubWeek = StringHelper.getResString(R.string.novel_now_purchase_sub_week);
    // 购买会员    STRINGS  end

    public final static String firstOpen = StringHelper.getResString(R.string.novel_now_first_open);

    public final static String coinUnlock = StringHelper.getResString(R.string.novel_now_coin_unlock);
    public final static String coinPurchase = StringHelper.getResString(R.string.novel_now_coin_purchase);

    // 阅读时长    STRINGS  begin
    public final static String readingMinute10 = StringHelper.getResString(R.string.novel_now_reading_minute_10);
    public final static String readingMinute30 = StringHelper.getResString(R.string.novel_now_reading_minute_30);
    public final static String readingMinute60 = StringHelper.getResString(R.string.novel_now_reading_minute_60);
    public final static String readingMinute120 = StringHelper.getResString(R.string.novel_now_reading_minute_120);

    // 阅读时长    STRINGS  end

    public static String shopTab = "Shop";

    public final static String firstConsumptionCoins = StringHelper.getResString(R.string.novel_now_first_consumption_coins);

    /**
     * These fields call getString on the application context instead of going through
     * StringHelper, so that context has to exist when the class loads.
     */
    public final static String autoUnlockChapter = FennoLioApp.getAppContext().getString(R.string.novel_now_auto_unlock_chapter);
    public final static String batchUnlockDisplay = FennoLioApp.getAppContext().getString(R.string.novel_now_batch_unlock_display);
    public final static String topUpClick = FennoLioApp.getAppContext().getString(R.string.novel_now_top_up_click);
    /**
     * Reads the same resource as batchUnlockDisplay, so the two fields always hold equal strings.
     */
    public final static String batchUnlockDisplayCopy = FennoLioApp.getAppContext().getString(R.string.novel_now_batch_unlock_display);
    public final static String unlockAnythingChapter = FennoLioApp.getAppContext().getString(R.string.novel_now_unlock_anything_chapter);
}
