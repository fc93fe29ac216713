package com.fennolio.novel.ui.booksdk.widget;

import app.readtask.BookBackgroundManager;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import reader.ReaderConfig;

import app.util.ViewUtils;
import app.util.FeedbackHelper;
import app.util.PrefsCache;

public class BookCopyrightView extends ConstraintLayout {
    public TextView bookNameView;
    public TextView authorView;
    public TextView copyrightView;
    public TextView emailView;

    public BookCopyrightView(Context context) {
        super(context);
        initView(context);
    }



    public BookCopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCopyrightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_book_copyright_view, this);

        bookNameView = findViewById(R.id.tv_book_name);
        authorView = findViewById(R.id.tv_author_name);
        copyrightView = findViewById(R.id.tv_copy_right);

        emailView = findViewById(R.id.tv_email_link);
        // The address comes from the "service_email" preference, with the string resource as
        // fallback. It is captured once for the click handler, while setEmailText reads the
        // preference again each time it runs.
        String email = PrefsCache.getStringDefault("service_email", getContext().getString(R.string.novel_now_email_contact_us));
        emailView.setOnClickListener(v -> {
            openEmail(email, v);
        });
    }

    public static void openEmail(String email, View view) {
        FeedbackHelper.sendFeedbackEmail(view.getContext(), email);
    }

    /**
     * Image backgrounds use their own bgTextColor string. Colour backgrounds use a resource colour
     * when bgDarkMode is 0, and otherwise a hex from BookBackgroundManager. Color.parseColor
     * throws IllegalArgumentException if either string is malformed.
     */
    private int getTextColor(){
        BookBackgroundBean backgroundBean = ReaderConfig.getInstance().getBackgroundBean();
        if (backgroundBean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE){
            return Color.parseColor(backgroundBean.getBackgroundImage().getBgTextColor());
        }else {
            BookBackgroundBean.BackgroundColor backgroundColor = backgroundBean.getBackgroundColor();
            int darkMode = backgroundColor.getBgDarkMode();
            if (darkMode == 0) {
                return ContextCompat.getColor(getContext(), R.color.novel_now_book_page_font_night);
            }else {
                return Color.parseColor(BookBackgroundManager.getInstance().getNightColorHex(backgroundColor));
            }
        }
    }

    /**
     * True only when ViewUtils judges the event to fall on the email view. Other areas of this
     * view report false.
     */
    public  boolean isTouchInside(MotionEvent event) {
        if (ViewUtils.isTouchInside(emailView,event)){
            return true;
        }
        return false;
    }

    /**
     * 设置书籍相关信息
     */
    public void setBookInfo(String bookName,String authorName,String authorEmail){
        bookNameView.setText(bookName);


        int textColor = getTextColor();

        bookNameView.setTextColor(textColor);
        authorView.setTextColor(textColor);


        if (TextUtils.isEmpty(authorEmail) && TextUtils.isEmpty(authorName)) {
            authorView.setVisibility(GONE);
            copyrightView.setVisibility(GONE);
            emailView.setVisibility(VISIBLE);
            setEmailText(textColor);
        }else {
            authorView.setVisibility(GONE);
            copyrightView.setVisibility(VISIBLE);
            emailView.setVisibility(GONE);
            if (TextUtils.isEmpty(authorEmail)){
                authorView.setText( "@" + authorName);
                setCopyrightText(textColor, authorName);
            }else {
                if (TextUtils.isEmpty(authorName)){
                    authorView.setText("@" + authorEmail);
                }else {
                    authorView.setText( "@" + authorName);
                }
                setCopyrightText(textColor, authorEmail);
            }
        }
    }

    /**
     * The given name is drawn in the theme colour and the fixed sentence with the app name in
     * textColor. Concatenation keeps each span on its own segment.
     */
    public final void setCopyrightText(int textColor, String name) {
        int linkColor = ContextCompat.getColor(getContext(), R.color.novel_now_theme_color);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        SpannableString startText = new SpannableString(name);
        startText.setSpan(new ForegroundColorSpan(linkColor), 0, startText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        String appName = getContext().getString(R.string.novel_now_app_name);
        SpannableString endText = new SpannableString(" authorized the book to "+ appName + ".\nAll rights reserved.");
        endText.setSpan(new ForegroundColorSpan(textColor), 0, endText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stringBuilder
                .append(startText)
                .append(endText);
        copyrightView.setText(stringBuilder);
    }

    /**
     * The fixed lead-in uses textColor, and the address is theme-coloured and underlined so it
     * looks tappable.
     */
    public final void setEmailText(int textColor){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        SpannableString startText = new SpannableString("For copyright infringement claims, please submit a report to ");
        startText.setSpan(new ForegroundColorSpan(textColor), 0, startText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        int linkColor = ContextCompat.getColor(getContext(), R.color.novel_now_theme_color);
        String email = PrefsCache.getStringDefault("service_email", getContext().getString(R.string.novel_now_email_contact_us));
        SpannableString endText = new SpannableString(email);
        endText.setSpan(new ForegroundColorSpan(linkColor), 0, endText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        endText.setSpan(new UnderlineSpan(), 0, endText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stringBuilder
                .append(startText)
                .append(endText);
        emailView.setText(stringBuilder);
    }
}
