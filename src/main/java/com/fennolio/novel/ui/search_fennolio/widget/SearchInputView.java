/*
 * Builds a search box from a layout with search and clear icons, an EditText and a hint overlay,
 * and reports edits and search actions to a SearchListener. The TextWatcher forwards each change
 * to onInputChanged unless notifyEnabled is off. It also toggles the clear icon and the hint by
 * emptiness, and switches the length cap between 10 for pure digits and 100 otherwise. Keyboard
 * submit actions and Enter go through onEditorAction to onSearch.
 */
package com.fennolio.novel.ui.search_fennolio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennolio.novel.R;

import app.util.StringHelper;

/**
 * 搜索输入框
 */
public class SearchInputView extends ConstraintLayout implements TextWatcher {

    /** 清空图标 */
    public ImageView clearIcon;

    /** 输入框 */
    public EditText inputField;

    /** 提示文字 */
    public TextView hintText;

    /** 搜索图标 */
    public ImageView searchIcon;

    public SearchListener searchListener;

    /**
     * Cleared by setInputContent around its setText so programmatic text does not reach
     * onInputChanged.
     */
    public boolean notifyEnabled = true;

    public SearchInputView(@NonNull final Context context) {
        this(context, null);
    }

    public SearchInputView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // 纯数字输入限制长度为10
        if (StringHelper.isDigits(editable.toString())) {
            // E.g. "12345" caps the next edits at 10 chars, while "ab12" allows up to 100; the
            // check reruns after every change.
            this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            this.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public String getInputContent() {
        // Trimmed here, unlike the raw Editable passed to onSearch.
        return this.inputField.getText().toString().trim();
    }

    public final void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.novel_now_layout_search_input, this);
        setBackgroundResource(R.drawable.novel_now_bg_search_box);

        this.searchIcon = findViewById(R.id.iv_search);
        this.clearIcon = findViewById(R.id.iv_clear);
        this.inputField = findViewById(R.id.et_input);
        this.hintText = findViewById(R.id.tv_hint);

        this.searchIcon.setOnClickListener(this::onClick);
        this.clearIcon.setOnClickListener(this::onClick);
        this.inputField.addTextChangedListener(this);
        this.inputField.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Returning true consumes the action; Enter counts only on key down, so the matching key up
     * returns false and is passed on.
     */
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // 以下任一满足 进行搜索
        final boolean search = (actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_GO)
                || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()));

        // An empty field still consumes the action but triggers no search.
        if (search) {
            final Editable editable = this.inputField.getText();
            // 输入框不为空
            if (!TextUtils.isEmpty(editable)) {
                this.searchListener.onSearch(editable);
            }
        }

        return search;
    }

    public void onClick(final View view) {
        if (view.getId() == R.id.iv_clear) {
            // Goes through the TextWatcher, so the listener sees an empty sequence and the hint
            // returns.
            this.inputField.setText("");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single registration after the constructor's add, and restores it
        // after a detach removed it.
        this.inputField.removeTextChangedListener(this);
        this.inputField.addTextChangedListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 反注册
        this.inputField.removeTextChangedListener(this);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (null != this.searchListener && this.notifyEnabled) {
            this.searchListener.onInputChanged(s);
        }

        // Any char, even a space, counts as content here.
        if (TextUtils.isEmpty(s)) {
            this.clearIcon.setVisibility(GONE);
            this.hintText.setVisibility(VISIBLE);
        } else {
            this.clearIcon.setVisibility(VISIBLE);
            this.hintText.setVisibility(GONE);
        }
    }

    public void setInputContent(@NonNull final String content) {
        this.notifyEnabled = false;
        this.inputField.setText(content);
        this.notifyEnabled = true;
    }

    public void setSearchMenuAction(final SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface SearchListener {

        /**
         * Called on each edit with the current text, except during setInputContent.
         */
        void onInputChanged(CharSequence searchContent);

        /**
         * Called with the untrimmed Editable only when it is non-empty.
         */
        void onSearch(CharSequence searchContent);
    }
}
