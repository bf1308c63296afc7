/*
 * Shows a two-button confirm dialog from the comment_msg_dialog layout through a lazily created
 * singleton that keeps no state between calls. The sure button calls the listener and then
 * dismisses; cancel only dismisses.
 */
package com.evveno.vipiao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;

public class ComDialogUtils {
    private static ComDialogUtils instance;

    private ComDialogUtils() {
    }
    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ComDialogUtils getInstance() {
        if (instance == null) {
            instance = new ComDialogUtils();
        }
        return instance;
    }

    public void showConfirmDialog(final Context context, String msg, final OnDialogClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View dialogView = View.inflate(context, R.layout.comment_msg_dialog, null);
        LinearLayout sure = (LinearLayout) dialogView.findViewById(R.id.sure);
        LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.cancel);
        TextView msgTV = (TextView) dialogView.findViewById(R.id.msg);
        msgTV.setText(msg);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The listener runs before dismiss, so it still sees the dialog open; a null
                    // listener makes sure behave like cancel.
                    listener.onSureClick();
                }
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
        // Zero spacing lets the inflated layout fill the dialog window without the default
        // padding.
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    public interface OnDialogClickListener{
        void onSureClick();
    }

}
