/*
 * A paywall view shown on a locked novel chapter, offering unlock by coins, bonus, coins plus
 * bonus, pass card or video. bindPage copies the chapter's prices and ids from a TextPage, reads
 * the cached coin and bonus balances and the per-book auto-unlock flag, and then picks an unlock
 * type that decides the main button's text. applyTheme recolours everything for night mode and for
 * the reader's background, and updatePassCard enables or greys out the pass-card button from the
 * card counts. Taps are debounced and forwarded to an UnlockListener, which does the actual
 * unlocking, so setChapterUnLockAction should be called before the user can tap.
 */
package com.fennolio.novel.ui.booksdk.widget;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.booksdk.bean.PassCard;
import com.fennolio.novel.ui.booksdk.model.TextPage;
import com.fennolio.novel.ui.mine_fennolio.dialog.PassCardTipsDialog;

import java.util.Locale;

import app.garrimex.GarriMexManager;
import app.readtask.BookBackgroundManager;
import reader.ReaderConfig;
import app.util.PrefsCache;
import app.util.ViewUtils;

public class ChapterUnlockView extends ConstraintLayout {

    /**
     * Unlock type codes returned by getUnlockType2 and passed to UnlockListener; the listener
     * receives these raw ints, so changing a value changes what the listener sees.
     */
    private static final int UNLOCK_COIN = 0;
    private static final int UNLOCK_BONUS = 1;
    private static final int UNLOCK_BONUS_COINS = 3;
    private static final int UNLOCK_MIXED = 4;
    private static final int UNLOCK_CODE = 4;

    /**
     * Every callback below checks this listener for null, so taps made before
     * setChapterUnLockAction are dropped silently.
     */
    public UnlockListener unlockListener;
    /**
     * Filled from the TextPage in bindPage and used for the button text, so they hold zero until
     * the first bind.
     */
    public int coinCost;
    public int bonusCost;
    public int bookId;
    public int chapterId;

    public View divider;
    public TextView chapterName;
    public ImageView autoUnlockIcon;
    public TextView autoUnlockText;
    public TextView balance;
    public TextView coinBalance;
    public TextView coinsText;
    public TextView bonusBalance;
    public TextView bonusText;
    public ImageView coinsTipsIcon;
    public ConstraintLayout videoUnlockButton;
    public TextView unlockNum;
    public TextView accountUnlockButton;
    public View autoUnlockLayout;
    public View balanceLayout;
    public TextView previewContent;
    public  LinearLayout bonusCannotLockTips;
    public ShapeTextView bonusCannotLockText;
    public ShapeTextView bonusCannotLockTv;
    public ImageView bonusCannotLockIv;
    /**
     * Starts as UNLOCK_MIXED, so a tap on the account button before bindPage goes to onCoinUnlock.
     */
    public int unlockType = UNLOCK_MIXED;
    public View passCardBar;
    public TextView passCardBalance;
    public ImageView passCardTip;
    public TextView unlockPassCardCount;
    public TextView specialPassCount;
    public ConstraintLayout useCardLayout;
    public RoundedImageView useCardBg;
    public TextView useCardText;
    public ImageView specialPassIcon;
    public ImageView usePassCardIcon;
    /**
     * Static, so setUseBonusUnlock on any instance changes the choice made by getUnlockType2 and
     * updateBonusTipView in every instance, including the static type calculation.
     */
    public static Boolean useBonusUnlock =true;

    public ChapterUnlockView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterUnlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChapterUnlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setChapterUnLockAction(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public void setUseBonusUnlock(Boolean isUseBonusUnlockState) {
        ChapterUnlockView.useBonusUnlock = isUseBonusUnlockState;
    }

    /**
     * Checks rules in priority order: enough coins alone, then a coin and bonus mix when some
     * coins exist and bonus use is on, then bonus alone, and otherwise UNLOCK_MIXED (cannot afford
     * it). Example: coins 30, bonus 50, coinCost 60, bonusCost 60 gives 30 < 60, then 30 > 0 and
     * 80 >= 60, so UNLOCK_BONUS_COINS. With coins 0 and bonus 70, the mix branch is skipped
     * because coins must be positive, and 70 >= 60 gives UNLOCK_BONUS.
     */
    public static int getUnlockType2(int coins, int bonus, int coinCost, int bonusCost) {
        int type;
        if (coins >= coinCost) {
            type = UNLOCK_COIN;
        } else if (coins > 0 && coins + bonus >= coinCost&& useBonusUnlock) {
            type = UNLOCK_BONUS_COINS;
        } else if(bonus >= bonusCost && useBonusUnlock){
            type = UNLOCK_BONUS;
        } else {
            type = UNLOCK_MIXED;
        }
        return type;
    }

    /**
     * coinCost and bonusCost are set here before updateUnlockText runs, because that method writes
     * these fields into the button text. chapter and price appear only as the "(chapter/price)"
     * counter.
     */
    public void bindPage(TextPage textPage, boolean requestFollowEvent, int chapter, int price) {
        bookId = textPage.getBookId();
        chapterId = textPage.getChapter();
        coinCost = textPage.getNeedCoin();
        bonusCost = textPage.getNeedBonus();
        chapterName.setText(textPage.getTitle());
        // The auto-unlock state is stored per book under "is_auto_unlock_" plus the book id, and
        // the icon's selected state mirrors it.
        autoUnlockIcon.setSelected(PrefsCache.getBoolean2("is_auto_unlock_" + bookId, false));
        // An empty preview leaves the previous text in place rather than clearing it.
        if(!TextUtils.isEmpty(textPage.getPreviewContent())){
            previewContent.setText(textPage.getPreviewContent());
        }
        // Balances come from the preference cache, not from the TextPage, and both default to 0
        // when nothing is cached.
        int coins = PrefsCache.getInt2("balance_coin", 0);
        int bonus = PrefsCache.getInt2("balance_bonus", 0);
        coinBalance.setText(String.valueOf(coins));
        bonusBalance.setText(String.valueOf(bonus));
        unlockNum.setText(String.format(Locale.getDefault(), "(%d/%d)", chapter, price));

        // The video unlock button is hidden on every bind, so its click path in onClick is
        // reachable only if other code shows it again.
        videoUnlockButton.setVisibility(View.GONE);
        updateUnlockText(textPage, coins, bonus);
        applyTheme(ReaderConfig.getInstance().isNightMode());
        updateBonusTipView(textPage);
        // Page mode 2 is the only mode that shows the divider.
        if (ReaderConfig.getInstance().getPageMode() == 2){
            divider.setVisibility(View.VISIBLE);
        }else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * The first branch sets alpha, icons and the pass-card bar background for night or day. The
     * second part then colours all text from the current book background, whatever the mode. Each
     * colour string goes through Color.parseColor, which throws IllegalArgumentException on a
     * string it cannot parse.
     */
    public void applyTheme(boolean isNight) {
        //设置夜间/日间模式
        if (isNight) {
            videoUnlockButton.setAlpha(0.8f);
            accountUnlockButton.setAlpha(0.8f);
            autoUnlockIcon.setImageResource(R.drawable.novel_now_btn_auto_unlock_selector_night);
            passCardBar.setBackgroundResource(R.drawable.novel_now_shape_unlock_pass_card_bg_night);
            coinsTipsIcon.setImageResource(R.drawable.novel_now_ic_mine_pass_card_tip);
            passCardTip.setImageResource(R.drawable.novel_now_ic_mine_pass_card_tip);

            // The ShapeTextView background is rebuilt through its drawable builder, because a
            // plain setBackground would replace the shape.
            bonusCannotLockText.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(Utils.getApp(), R.color.novel_now_white_5))
                    .intoBackground();
            bonusCannotLockText.setTextColor(Color.parseColor("#88999999"));
            bonusCannotLockText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.novel_now_unlock_gray_question_night, 0);
        } else {
            videoUnlockButton.setAlpha(1f);
            accountUnlockButton.setAlpha(1f);
            autoUnlockIcon.setImageResource(R.drawable.novel_now_btn_auto_unlock_selector);
            coinsTipsIcon.setImageResource(R.drawable.novel_now_ic_mine_pass_card_tip_white);
            passCardTip.setImageResource(R.drawable.novel_now_ic_mine_pass_card_tip_white);
            BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();
            // In day mode an image background always gets the opaque pass-card bar. A colour
            // background picks it by page style: BG_0 is opaque, BG_1 to BG_4 are
            // semi-transparent, and any other style keeps whatever background was set before.
            if (bean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE){
                passCardBar.setBackgroundResource(R.drawable.novel_now_shape_unlock_pass_card_bg);
            }else {
                BookBackgroundBean.PageStyleType pageStyleType = bean.getBackgroundColor().getPageStyleType();
                switch (pageStyleType){
                    case BG_0:
                        passCardBar.setBackgroundResource(R.drawable.novel_now_shape_unlock_pass_card_bg);
                        break;
                    case BG_1:
                    case BG_2:
                    case BG_3:
                    case BG_4:
                        passCardBar.setBackgroundResource(R.drawable.novel_now_shape_unlock_pass_card_transparency_bg);
                        break;
                }
            }

            bonusCannotLockText.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(Utils.getApp(), R.color.novel_now_black_05))
                    .intoBackground();
            bonusCannotLockText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.novel_now_black_50));
            bonusCannotLockText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.novel_now_unlock_gray_question, 0);

        }
        // 设置文字颜色

        BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();

        // An image background supplies its own text colour. A colour background asks
        // BookBackgroundManager for a night colour hex derived from it.
        if (bean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE){
            BookBackgroundBean.BackgroundImage backgroundImage = bean.getBackgroundImage();
            chapterName.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            autoUnlockText.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            balance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            coinBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            coinsText.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            bonusBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            bonusText.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            // Vertical gradient from the text colour at the top to fully transparent at 190dp.
            // CLAMP keeps everything below 190dp transparent, so the preview text fades out toward
            // the unlock controls.
            Shader shader = new LinearGradient(0, 0, 0, SizeUtils.dp2px(190f),
                    Color.parseColor(backgroundImage.getBgTextColor()), 0x00000000,
                    Shader.TileMode.CLAMP);

            previewContent.getPaint().setShader(shader);
            passCardBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            unlockPassCardCount.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            specialPassCount.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
        }else {
            BookBackgroundBean.BackgroundColor backgroundColor = bean.getBackgroundColor();
            String colorHex = BookBackgroundManager.getInstance().getNightColorHex(backgroundColor);
            chapterName.setTextColor(Color.parseColor(colorHex));
            autoUnlockText.setTextColor(Color.parseColor(colorHex));
            balance.setTextColor(Color.parseColor(colorHex));
            coinBalance.setTextColor(Color.parseColor(colorHex));
            coinsText.setTextColor(Color.parseColor(colorHex));
            bonusBalance.setTextColor(Color.parseColor(colorHex));
            bonusText.setTextColor(Color.parseColor(colorHex));
            Shader shader = new LinearGradient(0, 0, 0, SizeUtils.dp2px(190f),
                    Color.parseColor(colorHex), 0x00000000,
                    Shader.TileMode.CLAMP);

            previewContent.getPaint().setShader(shader);
            passCardBalance.setTextColor(Color.parseColor(colorHex));
            unlockPassCardCount.setTextColor(Color.parseColor(colorHex));
            specialPassCount.setTextColor(Color.parseColor(colorHex));
        }

    }

    /**
     * True when the event falls inside any of the seven interactive children. This lets a caller
     * tell taps on the controls apart from taps elsewhere on the page.
     */
    public boolean isTouchInChildren(MotionEvent event) {
        return ViewUtils.isTouchInside(videoUnlockButton, event)
                || ViewUtils.isTouchInside(accountUnlockButton, event)
                || ViewUtils.isTouchInside(autoUnlockLayout, event)
                || ViewUtils.isTouchInside(balanceLayout, event)
                || ViewUtils.isTouchInside(passCardBar, event)
                || ViewUtils.isTouchInside(bonusCannotLockText, event)
                || ViewUtils.isTouchInside(bonusCannotLockTips, event);
    }

    /**
     * 更新奖励币提示显示状态
     */
    public final void updateBonusTipView(TextPage textPage) {
        // 为 true 时可使用奖励币解锁，隐藏提示
        boolean isRestriction  = useBonusUnlock && !textPage.isOnlyCoin() && !textPage.isDiscount();

        // The "bonus cannot unlock" label shows when bonus use is off globally, or when the
        // chapter is coin-only or discounted. On every call, any expanded tip is also collapsed.
        if (!isRestriction) {
            bonusCannotLockText.setVisibility(View.VISIBLE);
        }else {
            bonusCannotLockText.setVisibility(View.GONE);
        }
        if (bonusCannotLockTips.getVisibility() == View.VISIBLE) {
            bonusCannotLockTips.setVisibility(View.GONE);
        }
    }

    /**
     * 更新解锁按钮显示文案
     */
    public final void updateUnlockText(TextPage textPage, int coins, int bonus) {
        // The type is computed from the page's prices, but the labels read the coinCost and
        // bonusCost fields, which match only after bindPage has copied them. For the mixed case,
        // the label shows all current coins plus the shortfall as bonus. For example, a cost of 60
        // with 30 coins shows 30 and 30.
        int unlockCost = textPage.getNeedCoin();
        unlockType = getUnlockType2(coins, bonus, unlockCost, textPage.getNeedBonus());
        switch (unlockType) {
            case UNLOCK_COIN:
                accountUnlockButton.setText(getResources().getString(R.string.novel_now_n_coins_unlock, coinCost));
                autoUnlockLayout.setVisibility(View.VISIBLE);
                break;
            case UNLOCK_BONUS:
                accountUnlockButton.setText(getResources().getString(R.string.novel_now_n_bonus_unlock, bonusCost));
                autoUnlockLayout.setVisibility(View.VISIBLE);
                break;
            case UNLOCK_BONUS_COINS:
                accountUnlockButton.setText(getResources().getString(R.string.novel_now_n_coins_bonus_unlock, coins, unlockCost - coins));
                autoUnlockLayout.setVisibility(View.VISIBLE);
                break;
            case UNLOCK_MIXED:
                accountUnlockButton.setText(getResources().getString(R.string.novel_now_purchase_coins_to_read));
                // Auto-unlock is hidden only when the balance cannot pay for the chapter.
                autoUnlockLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void initView(Context context) {
        // Inflating with this as the parent attaches the layout inside this ConstraintLayout, so
        // rootView is this view and every lookup below searches its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.novel_now_layout_chapter_unlock, this);
        divider = rootView.findViewById(R.id.v_divider);
        chapterName = rootView.findViewById(R.id.tv_chapter_name);
        autoUnlockIcon = rootView.findViewById(R.id.iv_auto_unlock);
        autoUnlockText = rootView.findViewById(R.id.tv_auto_unlock);
        balance = rootView.findViewById(R.id.tv_balance);
        coinBalance = rootView.findViewById(R.id.tv_coin_balance);
        coinsText = rootView.findViewById(R.id.tv_coins);
        bonusBalance = rootView.findViewById(R.id.tv_bonus_balance);
        bonusText = rootView.findViewById(R.id.tv_bonus);
        coinsTipsIcon = rootView.findViewById(R.id.iv_coins_tips);
        videoUnlockButton = rootView.findViewById(R.id.btn_video_unlock);
        unlockNum = rootView.findViewById(R.id.tv_unlock_num);
        accountUnlockButton = rootView.findViewById(R.id.btn_account_unlock);
        autoUnlockLayout = rootView.findViewById(R.id.ll_auto_unlock);
        balanceLayout = rootView.findViewById(R.id.ll_balance);
        previewContent = rootView.findViewById(R.id.tv_preview_content);
        bonusCannotLockText = rootView.findViewById(R.id.bonus_can_not_lock_text);
        bonusCannotLockTips = rootView.findViewById(R.id.bonus_can_not_lock_tips);
        bonusCannotLockTv = rootView.findViewById(R.id.bonus_can_not_lock_tv);
        bonusCannotLockIv = rootView.findViewById(R.id.bonus_can_not_lock_iv);
        passCardBar = rootView.findViewById(R.id.v_pass_card_bar);
        useCardLayout = rootView.findViewById(R.id.cons_use_card);
        passCardBalance = rootView.findViewById(R.id.tv_pass_card_balance);
        unlockPassCardCount = rootView.findViewById(R.id.tv_unlock_pass_card_count);
        specialPassCount = rootView.findViewById(R.id.tv_special_pass_count);
        usePassCardIcon = rootView.findViewById(R.id.iv_use_pass_card);
        passCardTip = rootView.findViewById(R.id.iv_pass_card_tip);
        useCardBg = rootView.findViewById(R.id.iv_use_card_bg);
        useCardText = rootView.findViewById(R.id.tv_use_card);
        specialPassIcon = rootView.findViewById(R.id.iv_special_pass);

        // These seven views share onClick, which switches on the view id. The whole view gets its
        // own 500ms debounce to collapse the bonus tip on an outside tap, and the pay button gets
        // an 800ms debounce to avoid duplicate unlock requests.
        ClickUtils.applySingleDebouncing(new View[]{videoUnlockButton, coinsTipsIcon, autoUnlockLayout, balanceLayout, bonusCannotLockText, passCardTip, useCardLayout}, this::onClick);
        ClickUtils.applySingleDebouncing(this, 500L, this::hideBonusTips);
        ClickUtils.applySingleDebouncing(accountUnlockButton, 800L, this::onAccountUnlock);
        ImageLoaderKt.loadLocalImage(bonusCannotLockIv, "novel_now_bonus_can_not_lock_arrow");

        // A transparent highlight colour stops a coloured background from being drawn over the
        // clickable "online service" span when it is pressed.
        bonusCannotLockTv.setHighlightColor(Color.TRANSPARENT);
        bonusCannotLockTv.setHintTextColor(Color.TRANSPARENT);
        // The tip text is the localized message, five spaces, then an underlined pink "online
        // service" link that opens the help screen. A zero-width space follows, so the clickable
        // span is not the last character of the text.
        SpanUtils.with(bonusCannotLockTv)
                .append(getResources().getString(R.string.novel_now_bonus_can_not_lock_tips)).appendSpace(5)
                .append("online service")
                .setClickSpan(new ClickableSpan() {
                    @Override public void onClick(@NonNull View view) {
                        GarriMexManager.getInstance().showHelpE003();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#FF2E82"));
                        ds.setUnderlineText(true);
                    }
                })
                .append("\u200b").create();
    }

    /**
     * Click handler for the whole view; it only collapses an expanded bonus tip.
     */
    private void hideBonusTips(View view) {
        if (bonusCannotLockTips.getVisibility() == View.VISIBLE) {
            bonusCannotLockTips.setVisibility(View.GONE);
        }
    }

    /**
     * 点击金币/奖励币解锁
     */
    private void onAccountUnlock(View view) {
        // UNLOCK_MIXED means the balance is too low, so the tap becomes a purchase request. Every
        // other type is passed on as an unlock with the type and the current auto-unlock
        // selection.
        if (unlockListener != null) {
            if (unlockType == UNLOCK_MIXED) {
                unlockListener.onCoinUnlock(chapterId);
            } else {
                unlockListener.onBonusUnlock(chapterId, unlockType, autoUnlockIcon.isSelected());
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_unlock:
                if (unlockListener != null) {
                    unlockListener.onVideoUnlock(chapterId);
                }
                break;
            case R.id.ll_auto_unlock:
                // Stores the inverted flag, but does not change the icon's selected state here;
                // the icon reads this key again only on the next bindPage.
                PrefsCache.put("is_auto_unlock_" + bookId, !autoUnlockIcon.isSelected());
                if (unlockListener != null) {
                    unlockListener.onAutoUnlockToggle(chapterId, unlockType);
                }
                break;
            case R.id.iv_coins_tips:
                if (unlockListener != null) {
                    unlockListener.onCoinsTipsClick();
                }
                break;
            case R.id.bonus_can_not_lock_text:
                bonusCannotLockTips.setVisibility(View.VISIBLE);
                break;
            case R.id.cons_use_card:
                if (unlockListener != null){
                    // The pass-card button reports UNLOCK_CODE as its type. updatePassCard
                    // disables this layout when both card counts are zero, and a disabled view
                    // receives no click.
                    unlockListener.onBonusUnlock(chapterId, UNLOCK_CODE, autoUnlockIcon.isSelected());
                }
                break;
            case R.id.iv_pass_card_tip:
                // The cast requires the view's context to be a FragmentActivity; any other context
                // throws ClassCastException here.
                new PassCardTipsDialog().showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
                break;
        }
    }

    /**
     * A null card counts as zero of each kind. The button is enabled at full colour when either
     * count is positive, and greyed to 30% otherwise. The icon turns special whenever a special
     * card exists. Example: general 0 and special 2 gives an enabled button, the special icon, and
     * the counts "0" and "2".
     */
    public void updatePassCard(PassCard card) {
        int general = 0;
        int special = 0;
        if (card != null) {
            general = card.getGeneral();
            special = card.getSpecial();
        }
        if (general > 0 || special > 0) {
            useCardBg.setBorderColor(getResources().getColor(R.color.novel_now_theme_color));
            useCardBg.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.novel_now_theme_color_1a)));
            useCardText.setTextColor(getResources().getColor(R.color.novel_now_theme_color));
            usePassCardIcon.setAlpha(1f);
            useCardLayout.setEnabled(true);
        } else {
            useCardBg.setBorderColor(getResources().getColor(R.color.novel_now_theme_color_30));
            useCardBg.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.novel_now_theme_color_1a)));
            useCardText.setTextColor(getResources().getColor(R.color.novel_now_theme_color_30));
            usePassCardIcon.setAlpha(0.3f);
            useCardLayout.setEnabled(false);
        }
        if (special > 0){
            usePassCardIcon.setImageResource(R.drawable.novel_now_ic_pass_card_special);
        }else {
            usePassCardIcon.setImageResource(R.drawable.novel_now_ic_pass_card_normol);
        }
        unlockPassCardCount.setText(String.valueOf(general));
        specialPassCount.setText(String.valueOf(special));
    }

    /**
     * Callbacks for every user action on the paywall. The view only reports the chapter id and
     * type; the implementation does the unlocking and must call bindPage again to refresh
     * balances.
     */
    public interface UnlockListener {
        /**
         * 视频解锁
         *
         * @param chapterId 章节Id
         */
        void onVideoUnlock(int chapterId);
        /**
         * 余额不足，购买金币解锁
         *
         * @param chapterId 章节Id
         */
        void onCoinUnlock(int chapterId);

        /**
         * 金币/奖励币/通行卡解锁
         *
         * @param chapterId  章节Id
         * @param type       解锁类型
         * @param autoUnlock 是否自动解锁
         */
        void onBonusUnlock(int chapterId, int type, boolean autoUnlock);

        /**
         * 自动解锁操作
         *
         * @param chapterId  章节Id
         * @param unlockType 解锁类型
         */
        void onAutoUnlockToggle(int chapterId, int unlockType);

        /**
         * 点击金币tip
         */
        void onCoinsTipsClick();
    }
}
