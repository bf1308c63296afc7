/*
 * Shows a titled single-choice list dialog through a lazily created stateless singleton.
 * showSelectDialog inflates com_select_list_dialog, sets the title, and fills the list through
 * ComSelectDialogAdapter with the items and the current value. A tap forwards the adapter-view
 * click arguments to the caller's listener and then closes the dialog.
 */
package com.evveno.vipiao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ComSelectDialogAdapter;

import java.util.List;

public class ComSelectDialog {

    private static ComSelectDialog instance;
    private ComSelectDialog() {
    }
    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized ComSelectDialog getInstance() {
        if (instance == null) {
            instance = new ComSelectDialog();
        }
        return instance;
    }

    public void showSelectDialog(final Context context, String title, List<String> list, String current, final OnDialogListItemClickListener mOnDialogListItemClickListener) {
        // The DialogNoActionBar theme is passed at build time, because an AlertDialog's theme
        // cannot be changed after create().
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogNoActionBar).create();
        final View dialogView = View.inflate(context, R.layout.com_select_list_dialog, null);
        TextView titleTV = (TextView) dialogView.findViewById(R.id.com_tv_change);
        titleTV.setText(title);

        ListView listView = (ListView) dialogView.findViewById(R.id.select_list_view);
        // Registered before the adapter is set; it only fires on a user tap, so the order has no
        // effect.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDialogListItemClickListener != null) {
                    // Passes through position and id unchanged, so the caller maps the position
                    // back into its own list.
                    mOnDialogListItemClickListener.onItemClick(parent, view, position, id);
                }
                if(dialog!=null) {
                    // Dismisses after any tap, even with no listener, so each dialog allows a
                    // single choice.
                    dialog.dismiss();
                }
            }
        });
        ComSelectDialogAdapter simpleAdapter = new ComSelectDialogAdapter(context);
        simpleAdapter.setList(list);
        // The adapter receives the current value as a string, not an index.
        simpleAdapter.setCurentStr(current);
        listView.setAdapter(simpleAdapter);

        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    public interface OnDialogListItemClickListener{
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

}
