/*
 * Shows text cut to maxLines with an ellipsis and a tappable expand link and icon, or in full with
 * a tappable collapse text when it overflows. Every display update runs getNewTextByConfig, which
 * measures originalText at availableWidth with a DynamicLayout and builds the spannable to show.
 * originalText and bufferType keep the caller's input, so each toggle rebuilds from the full text.
 * SpanMovementMethod highlights the ToggleSpan under the finger, and ToggleSpan paints itself from
 * expandState. The width can be unknown until the first layout, so init schedules one rebuild
 * after it.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fennolio.novel.R;

public class ExpandableTextView extends AppCompatTextView {
    public String ellipsisText;
    public String collapseText;
    public String expandText;
    public String linkSpacing = " ";
    public String suffixSpacing = " ";
    public Drawable expandDrawable;

    public ToggleSpan toggleSpan;
    public ToggleClickListener toggleClickListener;

    public boolean clickToToggle = true;
    public boolean showLink = true;
    public boolean useDynamicLayout = true;
    /**
     * Number of lines kept when collapsed; the last kept line is index maxLines - 1 in the
     * collapsed build.
     */
    public int maxLines = 2;
    public int collapsedHighlightColor = 0x55999999;
    public int expandedHighlightColor = 0x55999999;

    // state: 0 = collapsed, 1 = expanded
    public int expandState = 0;

    public TextPaint paint;
    /**
     * Caller's full text as last passed to setText; every rebuild starts from it, never from the
     * truncated text on screen.
     */
    public CharSequence originalText;
    public BufferType bufferType = BufferType.NORMAL;
    public int lineCount = -1;
    /**
     * Width used to lay out the text: the current layout width, else the view width minus padding,
     * else fallbackWidth minus padding.
     */
    public int availableWidth = 0;
    /**
     * Used only while the view width is still 0; while this is also 0 the build returns the plain
     * text untruncated.
     */
    public int fallbackWidth = 0;
    /**
     * Holds the layout the last build measured with; getValidLayout prefers it, so line offsets
     * come from the same width and paint as the measurement.
     */
    public Layout cachedLayout;

    public ExpandableTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init(context);
    }

    public void setExpandListener(ExpandListener expandListener) {
    }

    /**
     * Attributes are matched by their raw index in the ExpandableTextView styleable, so reordering
     * that styleable changes which field each index fills. This runs before init, so init's
     * defaults only fill strings left empty.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        if (typedArray == null) return;

        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 5) {
                maxLines = typedArray.getInteger(attr, 2);
            } else if (attr == 0) {
                ellipsisText = typedArray.getString(attr);
            } else if (attr == 6) {
                expandText = typedArray.getString(attr);
            } else if (attr == 10) {
                collapseText = typedArray.getString(attr);
            } else if (attr == 1) {
                clickToToggle = typedArray.getBoolean(attr, true);
            } else if (attr == 9) {
                showLink = typedArray.getBoolean(attr, true);

            } else if (attr == 13) {
                useDynamicLayout = typedArray.getBoolean(attr, true);
            } else if (attr == 7 || attr == 11) {
                // these attributes are ignored
            } else if (attr == 8) {
                collapsedHighlightColor = typedArray.getInteger(attr, 0x55999999);
            } else if (attr == 12) {
                expandedHighlightColor = typedArray.getInteger(attr, 0x55999999);
            } else if (attr == 4) {
                expandState = typedArray.getInteger(attr, 0);
            } else if (attr == 2) {
                // getString can return null, which is why the build code reads the spacing strings
                // through nullToEmpty and safeLength.
                linkSpacing = typedArray.getString(attr);
            } else if (attr == 3) {
                suffixSpacing = typedArray.getString(attr);
            }
        }
        typedArray.recycle();
    }

    public final void init(Context context) {
        toggleSpan = new ToggleSpan();
        expandDrawable = ContextCompat.getDrawable(context, R.drawable.novel_now_ic_book_detail_down);
        // Bounds are set to the intrinsic size so the image span built from this drawable has a
        // size to draw at.
        expandDrawable.setBounds(0, 0, expandDrawable.getIntrinsicWidth(), expandDrawable.getIntrinsicHeight());
        setMovementMethod(new SpanMovementMethod());
        // Defaults apply only when the XML left these texts unset or empty.
        if (TextUtils.isEmpty(ellipsisText)) {
            ellipsisText = "...";
        }
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = " ";
        }
        if (clickToToggle) {
            this.toggleClickListener = new ToggleClickListener();
            setOnClickListener(toggleClickListener);
        }
        // Before the first layout the width may be unknown and the build returns the text
        // untruncated. This one-shot listener reruns the build once a layout exists, removing
        // itself first so later layouts do not trigger it again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setTextInternal(getNewTextByConfig(), bufferType);
            }
        });
    }

    public final String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public final int safeLength(String text) {
        return text == null ? 0 : text.length();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Stores the caller's text and buffer type so toggles and the layout listener can rebuild
        // from them. The display text goes through setTextInternal, which bypasses this override
        // and so leaves originalText untouched.
        this.originalText = text;
        this.bufferType = type;
        setTextInternal(getNewTextByConfig(), type);
    }

    public final void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private Layout getValidLayout() {
        return cachedLayout != null ? cachedLayout : getLayout();
    }

    /**
     * Keeps the expanded state only when isActivityResume is true and the view is expanded; every
     * other case falls back to collapsed before rebuilding.
     */
    public void setTextInvalidate(boolean isActivityResume) {
        invalidate();
        new StringBuilder()
                .append("setTextInvalidate mCurrState = ")
                .append(expandState)
                .append(" isResume = ")
                .append(isActivityResume);
        if (isActivityResume && expandState == 1) {
            expandState = 1;
        } else {
            expandState = 0;
        }
        setTextInternal(getNewTextByConfig(), bufferType);
    }

    /**
     * Builds the text to display for the current expandState from originalText. It returns
     * originalText unchanged when it is empty, when no width is known yet, when it fits in
     * maxLines, or for any state other than 0 and 1.
     */
    private CharSequence getNewTextByConfig() {
        if (TextUtils.isEmpty(originalText)) {
            return originalText;
        }

        Layout layout = getLayout();
        cachedLayout = layout;
        if (layout != null) {
            availableWidth = layout.getWidth();
        }
        // For example, a view 400 px wide with 16 px padding on each side gives availableWidth
        // 368.
        if (availableWidth <= 0) {
            if (getWidth() == 0) {
                if (fallbackWidth == 0) {
                    return originalText;
                }
                availableWidth = fallbackWidth - getPaddingLeft() - getPaddingRight();
            } else {
                availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        paint = getPaint();
        lineCount = -1;

        switch (expandState) {
            case 1: // expanded
                if (!useDynamicLayout) {
                    return originalText;
                }
                // Measured with a fresh DynamicLayout at availableWidth, not the view's current
                // layout, which reflects the text currently shown.
                DynamicLayout dynamicLayout = new DynamicLayout(originalText, paint, availableWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                cachedLayout = dynamicLayout;
                lineCount = dynamicLayout.getLineCount();
                if (lineCount <= maxLines) {
                    return originalText;
                }
                // Appends suffixSpacing and collapseText, and marks only the last
                // safeLength(collapseText) characters with toggleSpan, so only the collapse text
                // reacts to touch.
                SpannableStringBuilder builder = new SpannableStringBuilder(originalText)
                        .append(suffixSpacing)
                        .append(collapseText);
                builder.setSpan(toggleSpan, builder.length() - safeLength(collapseText), builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return builder;
            case 0: // collapsed
                DynamicLayout collapseLayout = new DynamicLayout(originalText, paint, availableWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                cachedLayout = collapseLayout;
                lineCount = collapseLayout.getLineCount();
                if (lineCount <= maxLines) {
                    return originalText;
                }

                // getValidLayout here returns collapseLayout, so these are the offsets of the last
                // allowed line in the full text.
                int lineEnd = getValidLayout().getLineEnd(maxLines - 1);
                int lineStart = getValidLayout().getLineStart(maxLines - 1);
                // Reserves characters for the ellipsis and link. For example, lineStart 40,
                // lineEnd 80, a 3-character ellipsis, 2-character expandText and 1-character
                // spacing give offset 80 - 3 - (2 + 2 + 1) = 72, which is past 40 and becomes the
                // new lineEnd.
                int offset = lineEnd
                        - safeLength(ellipsisText)
                        - (showLink
                        ? safeLength(expandText) + safeLength(expandText) + safeLength(linkSpacing)
                        : 0);
                if (offset > lineStart) {
                    lineEnd = offset;
                }

                String lastLineText = originalText.subSequence(lineStart, lineEnd).toString();
                // Free width left on the last line after its kept text, rounded to whole pixels
                // and minus a fixed 40 px margin.
                int remainWidth = getValidLayout().getWidth() - (int) (paint.measureText(lastLineText) + 0.5) - 40;
                float linkWidth = paint.measureText(
                        nullToEmpty(ellipsisText) + (showLink ? nullToEmpty(expandText) + nullToEmpty(linkSpacing) : "")
                );

                int targetLength = lineEnd;
                // Grow loop example: with remainWidth 100, linkWidth 60 and 15 px characters, one
                // character (15) and two (30) still leave room. Three (45) give 105, which is at
                // least 100 and stops the loop, so targetLength is lineEnd + 2.
                if (remainWidth > linkWidth) {
                    // add characters while the ellipsis and link still fit
                    int step = 0;
                    do {
                        ++step;
                        int addedLength = lineEnd + step;
                        if (addedLength > originalText.length()) {
                            break;
                        }
                        String addedText = originalText.subSequence(lineEnd, addedLength).toString();
                        int addedWidth = (int) (paint.measureText(addedText) + 0.5);
                        if (remainWidth <= linkWidth + addedWidth) {
                            break;
                        }
                    } while (true);
                    targetLength = lineEnd + step - 1;
                } else {
                    // remove characters until the ellipsis and link fit
                    int step = 0;
                    int removedWidth = 0;
                    // Shrink loop example: with remainWidth 20, linkWidth 60 and 15 px characters,
                    // removing one (35) or two (50) is not enough, while three give 65, which is
                    // at least 60, so targetLength is lineEnd - 3. The loop also stops once the
                    // cut would reach lineStart.
                    while (remainWidth + removedWidth < linkWidth) {
                        --step;
                        int reducedLength = lineEnd + step;
                        if (reducedLength <= lineStart) {
                            break;
                        }
                        String removedText = originalText.subSequence(reducedLength, lineEnd).toString();
                        removedWidth = (int) (paint.measureText(removedText) + 0.5);
                    }
                    targetLength = lineEnd + step;
                }

                // Trailing newlines are dropped so the ellipsis follows the last visible character
                // instead of sitting on a new line.
                CharSequence displayText = trimTrailingNewlines(originalText.subSequence(0, targetLength));
                SpannableStringBuilder newText = new SpannableStringBuilder(displayText).append(ellipsisText);
                // The appended text is spacing, expandText, spacing. The image span replaces the
                // final character with expandDrawable. Setting the same toggleSpan again moves it
                // to cover the last linkSpacing + expandText characters, so with 1-character
                // spacing both the text and the icon respond to touch.
                if (showLink) {
                    newText.append(nullToEmpty(linkSpacing) + nullToEmpty(expandText) + nullToEmpty(linkSpacing));
                    newText.setSpan(toggleSpan, newText.length() - safeLength(expandText), newText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newText.setSpan(new CenteredImageSpan(expandDrawable), newText.length() - 1, newText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newText.setSpan(toggleSpan, newText.length() - safeLength(linkSpacing) - safeLength(expandText), newText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return newText;
            default:
                return originalText;
        }
    }

    public int getExpandState() {
        return expandState;
    }

    /**
     * Flips between 0 and 1, leaves any other state as is, and rebuilds the displayed text from
     * originalText.
     */
    public void toggleExpand() {
        switch (expandState) {
            case 1:
                expandState = 0;
                break;
            case 0:
                expandState = 1;
                break;
        }
        setTextInternal(getNewTextByConfig(), bufferType);
    }

    /**
     * Removes every trailing newline; text without one comes back unchanged.
     */
    public final CharSequence trimTrailingNewlines(CharSequence text) {
        while (text.toString().endsWith("\n")) {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    /**
     * One instance is reused across rebuilds and both states, so the highlight flag set by
     * SpanMovementMethod applies to whichever range it currently covers.
     */
    public class ToggleSpan extends ClickableSpan {
        public boolean highlighted;

        public ToggleSpan() {
        }

        public void setHighlighted(boolean value) {
            highlighted = value;
        }

        @Override
        public void onClick(View widget) {
        }

        /**
         * Colours follow expandState: collapsed link text is drawn in the red colour resource, and
         * in either state the background shows the highlight colour only while pressed. The
         * underline is always removed.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            switch (expandState) {
                case 1:
                    textPaint.bgColor = highlighted ? expandedHighlightColor : Color.TRANSPARENT;
                    break;
                case 0:
                    textPaint.setColor(getResources().getColor(R.color.novel_now_text_red_color));
                    textPaint.bgColor = highlighted ? collapsedHighlightColor : Color.TRANSPARENT;
                    break;
            }
            textPaint.setUnderlineText(false);
        }
    }

    public class ToggleClickListener implements View.OnClickListener {
        public ToggleClickListener() {
        }


        @Override
        public void onClick(View v) {
        }
    }

    public interface ExpandListener {
    }

    public class SpanMovementMethod extends LinkMovementMethod {
        public ToggleSpan pressedSpan;

        /**
         * Converts the touch point to text coordinates by removing total padding and adding
         * scroll. It then maps the point to a line and character offset and returns the first
         * ToggleSpan covering that offset, or null.
         */
        public final ToggleSpan findToggleSpan(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ToggleSpan[] spans = buffer.getSpans(offset, offset, ToggleSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findToggleSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.setHighlighted(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ToggleSpan moveSpan = findToggleSpan(widget, buffer, event);
                if (pressedSpan != null && moveSpan != pressedSpan) {
                    pressedSpan.setHighlighted(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (pressedSpan != null) {
                    pressedSpan.setHighlighted(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }
    }
}
