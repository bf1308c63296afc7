/*
 * Fills one avatar cell per entry of ownerList. Each avatar is loaded from the owner's header URL
 * through the shared Volley image loader, with the default avatar shown while it loads or when the
 * load fails. setOwnerList only replaces the list, so the caller must call notifyDataSetChanged to
 * redraw.
 */
package com.evveno.vipiao.adapter.recyclerViewItemDecoration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PersonalHomePageInfoModel;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

/**
 * The owners of a fandom bar in a horizontal list: one avatar each.
 */
public class FandomHomPageFanMasterAdapter extends BaseAdapter {

    private final Context context;
    private List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> ownerList;

    public FandomHomPageFanMasterAdapter(Context context) {
        this.context = context;
    }

    public void setOwnerList(List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> ownerList) {
        this.ownerList = ownerList;
    }

    @Override
    public int getCount() {
        // The list is null until setOwnerList is called, so the list shows no cells until then.
        return ownerList == null ? 0 : ownerList.size();
    }

    @Override
    public Object getItem(int position) {
        return ownerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the root of liker_header are
            // not applied.
            convertView = View.inflate(context, R.layout.liker_header, null);
        }
        NetCircleImageView header = (NetCircleImageView) convertView.findViewById(R.id.liker_header_item);
        // The default and error pictures are set again on reused cells too, so every cell falls
        // back to the same avatar.
        header.setDefaultImageResId(R.drawable.personal_header_default);
        header.setErrorImageResId(R.drawable.personal_header_default);
        // A reused cell is pointed at this owner's URL, which replaces the picture of the owner it
        // showed before.
        header.setImageUrl(ownerList.get(position).getHeader(), VolleyHelper.getImageLoader());
        return convertView;
    }
}
