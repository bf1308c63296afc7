/*
 * Shows wallet records in a ListView. Each row shows the type, the amount prefixed with a yuan
 * sign, the creation time formatted as a dotted date, and a remark. The caller sets the list
 * through setData, and rows are rebuilt from it through a tag-cached holder.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.WalletRecordModel;
import com.evveno.vipiao.viewmodel.MyFansFollowsVModel;

import java.util.List;

public class MyWalletRecordsAdapter extends BaseAdapter {
   private Context context;
    private List<WalletRecordModel> list;
    private MyFansFollowsVModel vModel;
    public List<WalletRecordModel> getData() {
        return list;
    }

    /**
     * Stores the caller's list by reference and does not notify the adapter, so the caller must
     * call notifyDataSetChanged.
     */
    public void setData(List<WalletRecordModel> list) {
        this.list = list;
    }

    public MyWalletRecordsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position; getItem returns null, so records are read through getData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletRecordViewHolder holder;
        // A recycled view without a tag is treated like a new one, so every view in use carries a
        // WalletRecordViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new WalletRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.wallet_record_list_item, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_text1);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_text2);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_text3);
            holder.remarkText = (TextView) convertView.findViewById(R.id.tv_text4);
            convertView.setTag(holder);
        } else {
            holder = (WalletRecordViewHolder) convertView.getTag();
        }
        WalletRecordModel model = list.get(position);
        // A null record keeps whatever text the recycled view already showed.
        if (model != null) {
            holder.typeText.setText(model.getType());
            // For an amount of 20 this shows "¥ 20", with the text as getAmount gives it.
            holder.amountText.setText("¥ " + model.getAmount());
            holder.timeText.setText(DateUtils.formatDotDate(model.getCreated_at()));
            holder.remarkText.setText(model.getRemark());
        }
        return convertView;
    }

    class WalletRecordViewHolder {
        public TextView typeText;
        public TextView amountText;
        public TextView timeText;
        public TextView remarkText;
    }
}
