package app.picker;

import android.content.Context;

import java.util.Calendar;

import app.picker2.PickerConfig;

import app.callback.DateSelectListener;

import app.widget.DatePicker;

/**
 * <h2>日期选择器建造者</h2>
 *
 */
public class DatePickerBuilder {
    /**
     * Public, so callers may also change fields directly between setter calls.
     */
    public PickerConfig options;

    /**
     * Context and listener are stored first. Every setter returns this for chaining, and a later
     * call overwrites an earlier one.
     */
    public DatePickerBuilder(Context context, DateSelectListener callback) {
        options = new PickerConfig(2);
        options.context = context;
        options.dateListener = callback;
    }

    public DatePickerBuilder setCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setTitle(String title) {
        options.title = title;
        return this;
    }

    public DatePickerBuilder setLayoutId(int layoutId) {
        options.layoutId = layoutId;
        return this;
    }

    public DatePickerBuilder setLabels(String yearLabel, String monthLabel, String dayLabel, String hourLabel, String minuteLabel, String secondLabel) {
        options.yearLabel = yearLabel;
        options.monthLabel = monthLabel;
        options.dayLabel = dayLabel;
        options.hourLabel = hourLabel;
        options.minuteLabel = minuteLabel;
        options.secondLabel = secondLabel;
        return this;
    }

    public DatePickerBuilder setLimit(int limit) {
        options.limit = limit;
        return this;
    }

    public DatePickerBuilder setMinYear(int minYear) {
        options.minYear = minYear;
        return this;
    }

    public DatePickerBuilder setStartDate(Calendar start) {
        options.startDate = start;
        return this;
    }

    /**
     * Start and end are stored as given, with no ordering or null check here.
     */
    public DatePickerBuilder setDateRange(Calendar start, Calendar end) {
        options.rangeStart = start;
        options.rangeEnd = end;
        return this;
    }

    public DatePickerBuilder setSpacing(int spacing) {
        options.spacing = spacing;
        return this;
    }

    public DatePickerBuilder setOffset(int offset) {
        options.offset = offset;
        return this;
    }

    public DatePickerBuilder setTextSize(float textSize) {
        options.textSize = textSize;
        return this;
    }

    public DatePickerBuilder setDateFormat(String format) {
        options.dateFormat = format;
        return this;
    }

    public DatePickerBuilder setThemeColor(int color) {
        options.themeColor = color;
        return this;
    }

    public DatePickerBuilder setMaxSelectable(int maxSelectable) {
        options.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * The array reference is stored, so later changes to it reach these options.
     */
    public DatePickerBuilder setEnabledDays(boolean[] enabledDays) {
        options.enabledDays = enabledDays;
        return this;
    }

    /**
     * @return DatePicker instance
     */
    public DatePicker build() {
        // Each call wraps the same options object, so pickers built from one builder share its
        // settings.
        return new DatePicker(options);
    }
}
