/*
 * Builds a themed dialog from a caller-supplied layout. The nested Builder collects the title,
 * message and two button labels with their listeners; each setter returns the builder for
 * chaining. create(layout) inflates the layout, fills its title, message, positiveButton and
 * negativeButton views, wires clicks to the stored listeners and returns the dialog without
 * showing it. The layout must contain all four ids, or the casts and lookups in create throw.
 */
package com.evveno.vipiao.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.vipiao.R;

/**
 * 公共的对话框类
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Each stays null until its setter runs; null has a specific meaning in create.
         */
        private String message, negativeText, positiveText;
        private String title;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }


        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        // 创建对话框
        public CustomDialog create(int layout) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义主题：Dialog
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layoutView = inflater.inflate(layout, null);
            // FILL_PARENT width with WRAP_CONTENT height makes the dialog as wide as its window
            // and only as tall as its content.
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layoutView.findViewById(R.id.title)).setText(title);
            // Like the negative button below, a null label hides the positive button, and a null
            // listener leaves it without a click handler.
            if (positiveText != null) {
                ((TextView) layoutView.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null)
                    layoutView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button passes the dialog and BUTTON_POSITIVE but does not
                            // dismiss; the listener must call dismiss itself to close it.
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
            } else
                layoutView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            // negativeText labels the button. A null value hides the button, and a
            // null listener leaves it inert.
            if (negativeText != null) {
                ((TextView) layoutView.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null)
                    layoutView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // As with the positive button, closing is left to the listener.
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            } else
                layoutView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            // A null message leaves whatever text the layout defines, while the title is always
            // set, even to null.
            if (message != null)
                ((TextView) layoutView.findViewById(R.id.message)).setText(message);
            dialog.setContentView(layoutView);
            // The dialog is returned unshown; the caller must call show().
            return dialog;
        }
    }
}
