package com.evveno.vipiao;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** What a person does on the fan-community screens: taps a row, a shown text, or a popup's text. */
abstract class FanTestCase extends AppTestCase {

    /** Taps the list row that holds the first visible view with the given id. */
    protected void tapRowOf(String idName) {
        View v = host.find(idName);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.run(1500);
    }

    /** Taps the shown text (in a showing popup first, then on the screen) through its clickable parent. */
    protected void tapText(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View found = pop != null && pop.isShowing() ? findText(pop.getContentView(), text) : null;
        if (found == null) {
            found = findText(host.top().getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new IllegalArgumentException("no text " + text + " on\n" + host.screen());
        }
        while (!found.hasOnClickListeners() && !found.isClickable() && !(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        host.run(1500);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the view with the given id in the list row that shows the given text. */
    protected void tapInRow(String text, String idName) {
        View found = findText(host.top().getWindow().getDecorView(), text);
        while (!(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        found.findViewById(id).performClick();
        host.run(1500);
    }

    /** Taps the first row of the showing popup's list. */
    protected void tapPopupRow(String listIdName) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(listIdName, "id", RuntimeEnvironment.getApplication().getPackageName());
        AdapterView<?> list = (AdapterView<?>) pop.getContentView().findViewById(id);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        host.run(1500);
    }

    /** Logs in, then opens the idol hub from the Square's "my idols" shortcut. */
    protected void openIdolHub(String phone) {
        logIn(phone, "123456");
        host.tap("rl_active_layout");
        host.run(1500);
        host.tap("rl_idol");
        host.run(2500);
    }
}
