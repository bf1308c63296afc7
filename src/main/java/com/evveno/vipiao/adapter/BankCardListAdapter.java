/*
 * Lays out a bank card list framed by two fixed rows: a rule row at position 0 and an add-card row
 * right after the last card. Card rows reuse a view holder kept in the view tag and show only the
 * last four digits of each card. Tapping the unbind text calls back into the hosting activity,
 * which must be the bank card screen.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.MineBankCardActivity;
import com.evveno.vipiao.model.bean.BandkCardBean;

import java.util.List;

public class BankCardListAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Cards from setDataBean; while null, only the two fixed rows are shown.
     */
    private List<BandkCardBean.DataEntity.CardsEntity> cards;

    public BankCardListAdapter(Context context) {
        mContext = context;
    }

    public void setDataBean(List<BandkCardBean.DataEntity.CardsEntity> dataBean) {
        cards = dataBean;
    }

    @Override
    public int getCount() {
        // Two extra rows for the rule header and the add-card row, so three cards give a count of
        // 5.
        return cards == null ? 2 : (cards.size()+2);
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Position of the add-card row: with 3 cards it is 4, and with no list it is 1.
        int addheadPosition = cards == null ? 1 : cards.size()+1;
        if(position == 0) {
            // Fixed rows are inflated fresh each time, so a recycled card view is never reused for
            // them.
            convertView = View.inflate(mContext, R.layout.item_mine_bank_card_rule, null);
        } else if(position == addheadPosition) {
            convertView = View.inflate(mContext, R.layout.item_mine_add_bank_card,null);
        } else {
            BankCardListAdapter.BankCardViewHolder viewHolder;
            // Only a view tagged with a holder is reused; fixed rows carry no tag, so a recycled
            // fixed row is replaced by a new card view.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (BankCardListAdapter.BankCardViewHolder) convertView.getTag();
            } else {
                viewHolder = new BankCardListAdapter.BankCardViewHolder();
                convertView = View.inflate(mContext, R.layout.mine_bank_card_list_item, null);
                viewHolder.logoView = (NetworkImageView)convertView.findViewById(R.id.mine_bank_card_logo);
                viewHolder.userNameView = (TextView) convertView.findViewById(R.id.bank_card_user_name);
                viewHolder.fastPayView = (TextView)convertView.findViewById(R.id.fast_pay_textview);
                viewHolder.cardNumberView = (TextView) convertView.findViewById(R.id.bank_card_number);
                viewHolder.unbindView=(TextView) convertView.findViewById(R.id.unbundling_bank_card_textview);
                convertView.setTag(viewHolder);
            }
            BandkCardBean.DataEntity.CardsEntity bankCard = cards.
                    get(position-1);
            viewHolder.userNameView.setVisibility(View.INVISIBLE);
            // Keeps the last four characters of the card number, so a number ending in 5678 shows
            // 5678; the number must have at least four characters or substring throws.
            String cardNumber = bankCard.getCard_no().substring(bankCard.getCard_no().length() - 4);
            viewHolder.cardNumberView.setText(cardNumber);
            // On click the context is cast to MineBankCardActivity, so this adapter must be built
            // with that activity as its context.
            viewHolder.unbindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MineBankCardActivity)mContext).showUnBindBankCardDialog();
                }
            });
        }
        return convertView;
    }

    class BankCardViewHolder {
        NetworkImageView logoView;
        TextView userNameView;
        TextView fastPayView;
        TextView cardNumberView;
        TextView unbindView;
    }
}
