/*
 * Inflates a feedback input layout holding an EditText and a progress TextView, and caps typed
 * text at maxLength through a custom InputFilter. The filter trims or rejects each insertion
 * against the current maxLength. The TextWatcher rewrites the progress text as the current length
 * over maxLength. setMaxLength should run before the user types, since the filter and the counter
 * both read the field live.
 */
package com.fennolio.novel.ui.search_fennolio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennolio.novel.R;

/**
 * 反馈输入
 */
public class FeedbackInputView extends LinearLayout implements TextWatcher {

    /** 输入框 */
    public EditText inputField;

    /** 进度文字 */
    public TextView progressText;

    /**
     * Starts at 0, and with 0 every insertion finds no room, so the filter rejects all input until
     * setMaxLength runs.
     */
    public int maxLength;

    public FeedbackInputView(@NonNull final Context context) {
        this(context, null);
    }

    public FeedbackInputView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackInputView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private CharSequence filterInput(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart,
            final int dend) {
        // 保留的空间
        final int retainSpace = this.maxLength - (dest.length() - (dend - dstart));
        final CharSequence result;

        // 已经满
        if (retainSpace <= 0) {
            // An empty string tells the framework to drop the whole insertion.
            result = "";
        }
        // 放得下
        else if (retainSpace >= end - start) {
            // Null tells the framework to accept the source unchanged.
            result = null;
        }
        // 舍去部分输入
        else {
            result = source.subSequence(start, start + retainSpace);
        }

        return result;
    }

    public final void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_feedback_input, this);
        setBackgroundResource(R.drawable.novel_now_bg_feedback_input);

        this.inputField = findViewById(R.id.et_input);
        this.progressText = findViewById(R.id.tv_progress);

        this.inputField.addTextChangedListener(this);
        // The lambda reads maxLength on every edit, so a later setMaxLength takes effect without
        // reinstalling the filter.
        this.inputField.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // 过滤输入事件
            return filterInput(source, start, end, dest, dstart, dend);
        }});

        // 文字焦点
        this.inputField.requestFocus();
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public String getInputContent() {
        return this.inputField.getText().toString();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 反注册
        this.inputField.removeTextChangedListener(this);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Updated only when the text changes, so the counter stays as the layout set it until the
        // first edit.
        this.progressText.setText(s.length() + "/" + this.maxLength);
    }

    public void setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
    }
}
