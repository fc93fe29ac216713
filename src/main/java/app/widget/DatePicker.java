/*
 * Builds a bottom date picker entirely in code: a top bar with cancel, title and submit, then
 * year, month and day wheels. The constructor fixes a date range, clamps the starting date into it
 * and seeds the wheels. Listeners keep the limits in step: a year change rebuilds months and then
 * days, and a month change rebuilds days. createDialog wraps the content in a bottom dialog once,
 * and show and dismiss reuse that dialog. Submit turns the three wheel values into a Date for the
 * listener and then dismisses.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolio.novel.base.app_view.wheelview_ui.WheelView;

import java.util.Calendar;

import app.picker2.PickerConfig;

/**
 * Year / month / day picker shown as a bottom dialog, configured by a PickerConfig (built with
 * DatePickerBuilder). Submit passes the chosen date to the config's DateSelectListener.
 */
public class DatePicker {
    private final PickerConfig options;
    private final LinearLayout contentView;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final TextView submitView;
    /**
     * Null until createDialog runs, so dismiss before the first show does nothing.
     */
    private Dialog dialog;

    public DatePicker(PickerConfig options) {
        this.options = options;
        Context context = options.context;

        Calendar start = options.startDate;
        // A missing end means now, and a missing start means 1 January 1900.
        Calendar end = options.endDate != null ? options.endDate : Calendar.getInstance();
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1);
        }
        // A reversed range is swapped rather than rejected; for example, start 2030 and end 2020
        // give 2020 to 2030.
        if (start.after(end)) {
            Calendar tmp = start;
            start = end;
            end = tmp;
        }
        // Copies that are never reassigned, so the lambdas below can capture them.
        final Calendar rangeStart = start;
        final Calendar rangeEnd = end;

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(options.bgColor);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(options.pickerBgColor);
        int pad = dp(context, 15);
        TextView cancelView = barButton(context, options.cancelText != null ? options.cancelText : "Cancel",
                options.cancelColor, options.cancelTextSize, pad);
        TextView titleView = barButton(context, options.title != null ? options.title : "",
                options.titleColor, options.textSize, pad);
        titleView.setGravity(Gravity.CENTER);
        submitView = barButton(context, options.submitText != null ? options.submitText : "Done",
                options.submitColor, options.cancelTextSize, pad);
        topBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 with zero width makes the title fill the space between cancel and submit.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        boolean[] type = options.type;
        WheelView[] columns = {yearWheel, monthWheel, dayWheel};
        // Every wheel is configured, but a column is added only when type is null, too short to
        // cover it, or true at its index. For example, {true, true, false} hides the day wheel,
        // which still supplies its value on submit.
        for (int i = 0; i < columns.length; i++) {
            columns[i].setWrapSelectorWheel(options.cyclic);
            if (type == null || type.length <= i || type[i]) {
                wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        contentView.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Clones so that clamping never alters the caller's or the range's calendars; a date
        // outside the range snaps to the nearer end.
        Calendar current = options.currentDate != null ? (Calendar) options.currentDate.clone() : Calendar.getInstance();
        if (current.before(rangeStart)) current = (Calendar) rangeStart.clone();
        if (current.after(rangeEnd)) current = (Calendar) rangeEnd.clone();

        yearWheel.setMinValue(rangeStart.get(Calendar.YEAR));
        yearWheel.setMaxValue(rangeEnd.get(Calendar.YEAR));
        yearWheel.setValue(current.get(Calendar.YEAR));
        // The wheel holds 1-based months while Calendar.MONTH is 0-based, hence +1. Months must be
        // set before days because updateDays reads the month wheel.
        updateMonths(rangeStart, rangeEnd, current.get(Calendar.MONTH) + 1);
        updateDays(rangeStart, rangeEnd, current.get(Calendar.DAY_OF_MONTH));

        yearWheel.setOnItemSelectedListener(index -> {
            updateMonths(rangeStart, rangeEnd, monthWheel.getValue());
            updateDays(rangeStart, rangeEnd, dayWheel.getValue());
        });
        monthWheel.setOnItemSelectedListener(index -> updateDays(rangeStart, rangeEnd, dayWheel.getValue()));

        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            if (options.dateSelectListener != null) {
                Calendar picked = Calendar.getInstance();
                // Clearing removes the time of day taken from now; the month goes back to
                // Calendar's 0-based form.
                picked.clear();
                picked.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
                options.dateSelectListener.onDateView(picked.getTime(), v);
            }
            dismiss();
        });
    }

    private static int dp(Context context, float value) {
        // The cast truncates; for example, 15 dp at density 2.75 gives 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static TextView barButton(Context context, String text, int color, int textSizeSp, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Months of the selected year that lie in the range; keeps the wanted month when possible. */
    private void updateMonths(Calendar start, Calendar end, int wanted) {
        int year = yearWheel.getValue();
        // Only the start year and end year are narrowed; for example, with a range from 2020-03-15
        // to 2024-06-01, year 2020 gives 3 to 12, 2024 gives 1 to 6, and any year between gives 1
        // to 12.
        int min = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        // The minimum is dropped to 1 before the maximum is set and raised only afterwards, so at
        // no step is the minimum above the maximum, whatever the old limits were.
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(max);
        monthWheel.setMinValue(min);
        // Clamps the wanted month; for example, 2 becomes 3 when the range starts in March.
        monthWheel.setValue(Math.max(min, Math.min(max, wanted)));
    }

    /** Days of the selected month that lie in the range; keeps the wanted day when possible. */
    private void updateDays(Calendar start, Calendar end, int wanted) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int min = 1;
        // The calendar is pinned to the 1st, so getActualMaximum gives that month's length, leap
        // years included; for example, February 2024 gives 29.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) min = start.get(Calendar.DAY_OF_MONTH);
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) max = end.get(Calendar.DAY_OF_MONTH);
        // Same ordering as updateMonths, so the day limits are never inverted while they change.
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(max);
        dayWheel.setMinValue(min);
        dayWheel.setValue(Math.max(min, Math.min(max, wanted)));
    }

    /** The picker's content, inside the dialog's container once createDialog has run. */
    public View getView() {
        return contentView;
    }

    /** Builds the bottom dialog holding the picker; the same dialog is returned on later calls. */
    public Dialog createDialog() {
        if (dialog == null) {
            Context context = options.context;
            FrameLayout container = new FrameLayout(context);
            // Pinned to the bottom of a full-width container.
            container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(container);
            // Back press and outside touches both follow options.cancelable.
            dialog.setCancelable(options.cancelable);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            if (dialog.getWindow() != null) {
                // A transparent window background, so only the picker's own colours show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        }
        return dialog;
    }

    public void show() {
        createDialog().show();
    }

    public void dismiss() {
        // Guards against dismissing a dialog that was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
