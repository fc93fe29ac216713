/*
 * Holds every setting for a wheel picker dialog, from texts, colors and text sizes to the date
 * range, the selection listener and the layout to inflate. All fields are public and mutable, so
 * callers set them after construction. The constructor only chooses the layout; everything else
 * starts from the defaults below.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.wheelview_ui.WheelView;

import java.util.Calendar;

import app.callback2.DateSelectListener;

public class PickerConfig {
    public Context context;
    public String titleText;
    public int labelColor;
    public String labelText;
    public ViewGroup decorView;
    public String cancelText;
    public DateSelectListener dateSelectListener;
    public int textColor;
    public View.OnClickListener clickListener;
    public int titleGravity;
    public String submitText;
    public int lineSpacing;
    public String label;
    public int outerTextSize;
    public Calendar startDate;
    public String monthLabel;
    public int centerTextSize;
    public Calendar endDate;
    public int textHintColor;
    public String dayLabel;
    public String hourLabel;
    public String minuteLabel;
    public int labelTextSize;
    public Calendar currentDate;
    public boolean isDialog;
    public String secondLabel;
    public String title;
    public boolean cyclic = false;
    public boolean linkage = false;
    public boolean lunar = false;
    public boolean showLabel = false;
    /**
     * Six flags, defaulting to the first three on and the last three off.
     */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean outsideTouchable = false;
    public boolean cancelOnTouchOutside = false;
    public int gravity = 17;
    /**
     * Colors here are packed ARGB ints, written as signed decimals.
     */
    public int submitColor = -16417281;
    public int cancelColor = -16417281;
    public int titleColor = -16777216;
    public int bgColor = -1;
    public int pickerBgColor = -657931;
    public int cancelTextSize = 17;
    public int textSize = 18;
    public int itemTextSize = 18;
    public int outerTextColor = -5723992;
    public int centerTextColor = -14013910;
    public int dividerColor = -2763307;
    public int outsideColor = -1;
    public float lineSpacingMultiplier = 1.6F;
    /**
     * Unlike the other single boolean settings, which all start false, cancelable starts true.
     */
    public boolean cancelable = true;
    public boolean centerLabel = false;
    public Typeface typeface = Typeface.MONOSPACE;// 字体样式
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int visibleItemCount = 7;//显示子项个数
    public boolean animated = false;
    /**
     * Set only by the constructor, from its type argument.
     */
    public int layoutRes;

    public PickerConfig(int type) {
        // Type 1 selects the options layout; 0, 2 or any other value falls through to the time
        // layout.
        if (type == 1) {//选项选择器
            layoutRes = R.layout.novel_now_pickerview_options;
        } else {//日期选择器
            layoutRes = R.layout.novel_now_pickerview_time;
        }
    }
}
