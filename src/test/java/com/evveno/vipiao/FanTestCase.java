package com.evveno.vipiao;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** What a person does on the fan-community screens: taps a row or a popup's text. */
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

    /** Taps the view with the given id in the list row that shows the given text. */
    protected void tapInRow(String text, String idName) {
        ArrayList<View> shown = new ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        shown.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        View found = shown.get(0);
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
