/*
 * A date picker dialog reduced to year and month. The title is rebuilt as year + 年 + month + 月
 * from the zero-based month when the dialog is created and on every change. After show(), the day
 * column is hidden. To do that, show() searches the window's view tree for the first DatePicker
 * and hides its day spinner through a private field. If that field does not exist, it falls back
 * to the platform "day" view id.
 */
package com.evveno.vipiao.adapter.MyLayoutManager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context,
                              OnDateSetListener callBack, int year, int monthOfYear) {
        // The day is fixed at 3, which exists in every month, so the initial date is valid for any
        // year and month passed in.
        super(context, callBack, year, monthOfYear,3);
        // monthOfYear is zero-based, hence the +1 in the title. For example, 0 shows as 1月.
        setTitle(year + "年" + (monthOfYear+1) + "月");
    }
    @Override
    public void onDateChanged(DatePicker view, int year,
                              int month, int day) {
        super.onDateChanged(view, year, month, day);
        setTitle(year + "年" + (month+1) + "月");
    }
    @Override
    public void show() {
        super.show();
        // The search runs after super.show(), which creates the dialog's content, so the
        // DatePicker is in the decor view by then.
        DatePicker datepicker = findDatePicker((ViewGroup) getWindow().getDecorView());
        if (datepicker != null) {
            Class<?> datepickerClass = datepicker.getClass();
            Field datepickerField;
            // Reads private DatePicker fields by reflection. If the field is missing, the
            // day spinner is looked up by its platform view id instead.
            try {
                // SDK_INT is widened to double for this comparison, so API levels 5 and above read
                // mDaySpinner and lower levels read mDayPicker.
                if (Build.VERSION.SDK_INT > 4.0) {
                    datepickerField = datepickerClass.getDeclaredField("mDaySpinner");
                    datepickerField.setAccessible(true);
                    LinearLayout mDaySpinner = (LinearLayout) datepickerField.get(datepicker);
                    mDaySpinner.setVisibility(View.GONE);//隐藏日
                } else {
                    datepickerField = datepickerClass.getDeclaredField("mDayPicker");
                    datepickerField.setAccessible(true);
                    LinearLayout mDayPicker = (LinearLayout) datepickerField.get(datepicker);//隐藏日
                    mDayPicker.setVisibility(View.GONE);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                // getIdentifier returns 0 when no such resource exists, which is why the id is
                // checked before findViewById.
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                View daySpinner = daySpinnerId != 0 ? datepicker.findViewById(daySpinnerId) : null;
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);//隐藏日
                } else {
                    e.printStackTrace();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Depth-first search in child order that returns the first DatePicker found. It returns null
     * for a null group or when no DatePicker exists below it.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
}
