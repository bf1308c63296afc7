/*
 * Backs a popup list of id-type choices. Each row shows the entry's text, with a divider below
 * every row except the last. selectNum stores a chosen index that callers read and write, and
 * getView does not use it. getItem returns null and getItemId returns 0 for every position, so
 * callers read choices from their own list.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.bean.IdOfTypeBean;

import java.util.List;

public class PopupAdapter extends BaseAdapter {
    private List<IdOfTypeBean> data;
    private Context mContext;
    /**
     * A selected index kept for callers. It defaults to 0.
     */
    private int selectNum;
    public PopupAdapter(Context context, List<IdOfTypeBean> data){
        this.mContext = context;
        this.data = data;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // The holder is built only for a freshly inflated row. Recycled rows reuse the one stored
        // in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_popup_textview, null);
            itemHolder = new ItemHolder();
            itemHolder.llList= (LinearLayout) convertView.findViewById(R.id.ll_popup_list);
            itemHolder.tvIdType= (TextView) convertView.findViewById(R.id.popup_textview_id_type);
            itemHolder.splitLine = convertView.findViewById(R.id.popup_split_line);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        String idTypeContent = data.get(position).getIdTypeContent();
        itemHolder.tvIdType.setText(idTypeContent);
        // The divider is hidden only on the last row. With 4 entries, only position 3 has none. It
        // is set on every bind because rows are recycled.
        itemHolder.splitLine.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the row's container, its text view and its divider.
     */
    class ItemHolder {
        LinearLayout llList;
        TextView tvIdType;
        View splitLine;
    }

}
