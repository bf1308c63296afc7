/*
 * Lists bank cards for choosing one, and marks the card whose number matches the one set through
 * setCurentBankNo with the common background color while the others stay white. Cards come from
 * setBankCardModelList, and a null list shows no rows. Rows reuse a view holder stored in the view
 * tag, and each card's full number is shown.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.BankCardModel;

import java.util.List;

public class ChangeBankCardAdapter extends BaseAdapter{

    private Context context;
    private List<BankCardModel.Body.BankCardItem> bankCardModelList;
    /**
     * Number of the current card, matched with equals against each card's number; while null, no
     * row is marked.
     */
    private String carNo;

    public ChangeBankCardAdapter(Context context) {
        this.context = context;
    }

    public void setBankCardModelList(List<BankCardModel.Body.BankCardItem> bankCardModelList) {
        // Keeps the given list reference and does not notify the view, so the caller must refresh
        // after setting it.
        this.bankCardModelList = bankCardModelList;
    }

    public void setCurentBankNo(String carNo){
        this.carNo=carNo;
    }

    @Override
    public int getCount() {
        return bankCardModelList == null ? 0 : bankCardModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions come from getCount, so the list is non-null whenever a row is requested.
        BankCardModel.Body.BankCardItem bankCard = bankCardModelList.get(position);
        ChangeBankCardAdapter.BankCardItemViewHolder bankCardItemViewHolder = null;
        // New views get a holder saved as their tag; recycled views get theirs back from the tag.
        if (convertView == null){
            bankCardItemViewHolder = new ChangeBankCardAdapter.BankCardItemViewHolder();
            convertView = View.inflate(context, R.layout.bank_card_list_item,null);
            bankCardItemViewHolder.cardNumberView = (TextView) convertView.findViewById(R.id.bank_card_number);
            bankCardItemViewHolder.parentLayout=(LinearLayout)convertView.findViewById(R.id.ll_parent);
            convertView.setTag(bankCardItemViewHolder);
        }else{
            bankCardItemViewHolder = (ChangeBankCardAdapter.BankCardItemViewHolder) convertView.getTag();
        }
        bankCardItemViewHolder.cardNumberView.setText(bankCard.getCard_no());
        // The background is set in both branches, so a recycled row never keeps another card's
        // highlight; each card must have a number, since equals is called on it.
        if(bankCard.getCard_no().equals(carNo)){
            bankCardItemViewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.common_backgroud_color));
        }else{
            bankCardItemViewHolder.parentLayout.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    private static class BankCardItemViewHolder{
        LinearLayout parentLayout;
        TextView cardNumberView;
    }
}
