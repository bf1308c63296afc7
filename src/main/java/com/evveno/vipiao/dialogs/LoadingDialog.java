/*
 * Builds a progress dialog from the dialog_loading layout and LoadingDialogStyle, with an optional
 * message line and cancel settings set through a fluent Builder; each create() call inflates a
 * fresh layout and returns a new dialog.
 */
package com.evveno.vipiao.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveno.vipiao.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            // The two-argument constructor is what applies LoadingDialogStyle; the one-argument
            // constructor keeps the default dialog theme.
            final LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

            TextView tipTextView = (TextView) layout.findViewById(R.id.tipTextView);
            // showMessage starts true, so the tip text is set from message, which stays null
            // unless setMessage was called first.
            if (showMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            loadingDialog.setContentView(layout);

            // With the defaults, neither back nor a touch outside dismisses the dialog; only
            // cancelable can be changed through the builder.
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return loadingDialog;
        }

    }
}
