/*
 * Fluent builder that gathers date-picker settings in one PickerConfig and hands it to a
 * DatePicker. The constructor creates the config and stores the context and selection callback in
 * it; each setter writes one or more config fields and returns this so calls can be chained; build
 * then passes that same config object to the DatePicker constructor, so repeated build calls share
 * one config.
 */
package app.picker;

import android.content.Context;

import java.util.Calendar;

import app.picker2.PickerConfig;

import app.callback2.DateSelectListener;

import app.widget.DatePicker;

/**
 * <h2>日期选择器建造者</h2>
 *
 */
public class DatePickerBuilder {
    /**
     * Public, so callers can also change config fields directly, and changes made before build
     * reach the picker through the same object.
     */
    public PickerConfig options;

    public DatePickerBuilder(Context context, DateSelectListener callback) {
        options = new PickerConfig(2);
        options.context = context;
        options.dateSelectListener = callback;
    }

    public DatePickerBuilder setCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setSubmitText(String submitText) {
        options.submitText = submitText;
        return this;
    }

    public DatePickerBuilder setItemTextSize(int itemTextSize) {
        options.itemTextSize = itemTextSize;
        return this;
    }

    public DatePickerBuilder setLabels(String yearLabel, String monthLabel, String dayLabel, String hourLabel, String minuteLabel, String secondLabel) {
        // The year label goes into the field named label, while the other five labels go to fields
        // named after them.
        options.label = yearLabel;
        options.monthLabel = monthLabel;
        options.dayLabel = dayLabel;
        options.hourLabel = hourLabel;
        options.minuteLabel = minuteLabel;
        options.secondLabel = secondLabel;
        return this;
    }

    public DatePickerBuilder setCenterTextColor(int centerTextColor) {
        options.centerTextColor = centerTextColor;
        return this;
    }

    public DatePickerBuilder setBgColor(int bgColor) {
        options.bgColor = bgColor;
        return this;
    }

    public DatePickerBuilder setCurrentDate(Calendar currentDate) {
        options.currentDate = currentDate;
        return this;
    }

    /**
     * Both Calendars are stored by reference as passed, so later edits by the caller to either
     * object change the configured range.
     */
    public DatePickerBuilder setDateRange(Calendar start, Calendar end) {
        options.startDate = start;
        options.endDate = end;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int submitColor) {
        options.submitColor = submitColor;
        return this;
    }

    public DatePickerBuilder setCancelColor(int cancelColor) {
        options.cancelColor = cancelColor;
        return this;
    }

    public DatePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public DatePickerBuilder setCancelText(String cancelText) {
        options.cancelText = cancelText;
        return this;
    }

    public DatePickerBuilder setTextSize(int textSize) {
        options.textSize = textSize;
        return this;
    }

    public DatePickerBuilder setDividerColor(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    /**
     * The boolean array is stored by reference, so later changes to the caller's array show
     * through in the config.
     */
    public DatePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * @return DatePicker instance
     */
    public DatePicker build() {
        return new DatePicker(options);
    }
}
