/*
 * Overlays a hint TextView on an EditText inside a FrameLayout and toggles the hint from a
 * TextWatcher, so the hint shows only while the field is empty. Callers set hint text, colours,
 * content and a length cap through the setters. setInputContent also goes through the watcher, so
 * the hint updates for programmatic text too.
 */
package com.fennolio.novel.ui.search_fennolio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fennolio.novel.R;

/**
 * 带提示效果的输入框
 */
public class HintInputView extends FrameLayout implements TextWatcher {

    /** 提示文字 */
    public TextView hintText;

    /** 输入框 */
    public EditText inputField;

    /**
     * Only a stored copy; the actual cap is the LengthFilter installed by setMaxLength.
     */
    public int maxLength;

    public HintInputView(@NonNull final Context context) {
        this(context, null);
    }

    public HintInputView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintInputView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public final void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_hint_input, this);

        this.hintText = findViewById(R.id.tv_hint);
        this.inputField = findViewById(R.id.et_input);

        // Hint visibility stays as the layout defined it until the first text change reaches
        // onTextChanged.
        this.inputField.addTextChangedListener(this);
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
        // Whitespace counts as content, so a single space already hides the hint.
        if (TextUtils.isEmpty(s)) {
            this.hintText.setVisibility(VISIBLE);
        } else {
            this.hintText.setVisibility(GONE);
        }
    }

    public void setHint(@NonNull final String hint) {
        this.hintText.setText(hint);
    }

    public void setHint(@StringRes final int hint) {
        // Resolves a string resource id instead of taking literal text.
        this.hintText.setText(hint);
    }

    public void setHintColor(@ColorInt final int color) {
        this.hintText.setTextColor(color);
    }

    public void setInputColor(@ColorInt final int color) {
        this.inputField.setTextColor(color);
    }

    public void setInputContent(@NonNull final String content) {
        this.inputField.setText(content);
        // Moves the cursor past the last character so typing continues at the end.
        this.inputField.setSelection(content.length());
    }

    public void setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
        // Replaces the whole filter array; e.g. with 20, pasting 30 chars into an empty field
        // keeps the first 20.
        this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
