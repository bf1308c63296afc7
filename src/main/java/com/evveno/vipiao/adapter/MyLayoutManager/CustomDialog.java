package com.evveno.vipiao.adapter.MyLayoutManager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evveno.vipiao.R;

/**
 * The dialog that asks before a bank card is unbound: its message and the confirm and cancel
 * buttons are in the content view, which the caller fills.
 */
public class CustomDialog extends Dialog {

    private final View convertView;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        convertView = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_bank_card, null);
        setContentView(convertView);
    }

    public View getConvertView() {
        return convertView;
    }
}
