/*
 * Callback interface that hands a date and a view together to one method.
 */
package app.callback2;

import android.view.View;

import java.util.Date;

public interface DateSelectListener {

    void onDateView(Date date, View v);

}
