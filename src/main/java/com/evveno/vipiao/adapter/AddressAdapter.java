/*
 * Shows a list of delivery addresses from the inherited list, each row with name, phone, a
 * composed address line and set-default, delete and edit buttons. getView stores the row position
 * in each button's tag and registers the adapter as their click listener. onClick reads that tag
 * back to find the item and routes by view id: set-default and a confirmed delete go to
 * AddressVModel, while edit opens UpdateOrAddressActivity. A check mark appears on rows for which
 * the inherited isSelectedPos returns true.
 */
package com.evveno.vipiao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.SelectAddressActivity;
import com.evveno.vipiao.activity.UpdateOrAddressActivity;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.viewmodel.AddressVModel;

/**
 * 地址列表adapter
 */
public class AddressAdapter extends AbstractAsyncAdapter<AddressModel.BodyItem> implements View.OnClickListener {

    private Context context;
    private AddressVModel modeler;
    private String user_id;

    /**
     * resetSelected runs once here, before any row is bound, and the logged-in user id is read
     * from the application.
     */
    public AddressAdapter(VipiaoApplication application, Context context, AddressVModel modeler) {
        super(context);
        this.context = context;
        this.modeler = modeler;
        this.resetSelected();

        user_id = application.getLoginUserId();
    }

    @Override
    public void onClick(View v) {

        // The tag holds the row position set in getView; the cast needs an Integer tag, so this
        // listener works only for the three row buttons.
        int pos = (Integer) v.getTag();

        // Declared final so the dialog's confirm callback can still use it after onClick returns.
        final AddressModel.BodyItem item = list.get(pos);

        switch (v.getId()) {
        case R.id.default_btn:// 设为默认
            modeler.changeDefaultAddress(item.getId());
            break;
        case R.id.dele_btn:// 删除地址
            // Deletion runs only when the user confirms; cancelling or dismissing the dialog
            // leaves the address as it is.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
            builder2.setMessage("确定要删除这个地址?");
            builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    modeler.deleteAddress(item.getId());
                }

            });
            builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder2.setCancelable(true);
            builder2.show();
            break;
        case R.id.edit_btn:// 编辑地址
        
            // When the host is the address picker, the editor starts for a result with request
            // code 1 and an extra marking it as opened from an order; otherwise it is a plain
            // start with no result.
            if (context instanceof SelectAddressActivity) {
                SelectAddressActivity addressActivity = (SelectAddressActivity) context;
                Intent intent = new Intent(context, UpdateOrAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_add_address", false);
                bundle.putString("address_id", item.getId());
                bundle.putBoolean("is_add_address_order", true);
                intent.putExtras(bundle);
                addressActivity.startActivityForResult(intent,1);
            } else {
                Intent intent = new Intent(context, UpdateOrAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_add_address", false);
                bundle.putString("address_id", item.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            break;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AddressViewHolder ad = null;

        // Without an inflater no row can be built, so null is returned.
        if (inflater == null) {
            return null;
        } else {
            // A reused view with no holder tag is inflated afresh rather than cast.
            if (view == null || view.getTag() == null) {
                ad = new AddressViewHolder();
                view = inflater.inflate(R.layout.address_list_item, null);
                ad.nameText = (TextView) view.findViewById(R.id.name);
                ad.phoneText = (TextView) view.findViewById(R.id.phone);
                ad.addressText = (TextView) view.findViewById(R.id.address);
                ad.defaultBtn = (LinearLayout) view.findViewById(R.id.default_btn);
                ad.deleteBtn = (LinearLayout) view.findViewById(R.id.dele_btn);
                ad.editBtn = (LinearLayout) view.findViewById(R.id.edit_btn);
                ad.selectedImage = (ImageView) view.findViewById(R.id.selected_address);
                view.setTag(ad);
            } else {
                ad = (AddressViewHolder) view.getTag();
            }

            AddressModel.BodyItem item = list.get(position);
            ad.nameText.setText(item.getName());
            ad.phoneText.setText(item.getMobile());

            if (item.getProvince() != null && item.getCity() != null && item.getArea() != null) {
                // 省市区都有时，先合并省市区再拼接地址
                ad.addressText.setText(TextHelper.concatSkipDuplicate(item.getProvince().getName(), item.getCity().getName(), item.getArea().getName())
                        + item.getAddress());
            } else if (item.getProvince() != null && item.getCity() != null && item.getArea() == null) {
                // With no area, the province and city names are joined directly, with no duplicate
                // skipping.
                ad.addressText.setText(item.getProvince().getName() + item.getCity().getName() + item.getAddress());
            } else if (item.getProvince() != null && item.getArea() == null && item.getCity() == null) {
                // Only the province name is prefixed.
                ad.addressText.setText(item.getProvince().getName() + item.getAddress());
            } else {
                // Covers a missing province, and also a province with an area but no city: only
                // the street address is shown.
                ad.addressText.setText(item.getAddress());
            }
            // Positions are read back in onClick; rebinding overwrites them, so a recycled row's
            // buttons point at its current item.
            ad.defaultBtn.setTag(position);
            ad.deleteBtn.setTag(position);
            ad.editBtn.setTag(position);
            // Looked up on every bind because the holder does not keep this view.
            TextView defaultText = (TextView) view.findViewById(R.id.default_text);
            // Compared as the string "1"; a null flag does not equal "1", so it shows the
            // set-default state.
            if (TextUtils.equals(item.getIs_default(), "1")) {
                ad.defaultBtn.setSelected(true);
                defaultText.setText("默认地址");
            } else {
                ad.defaultBtn.setSelected(false);
                defaultText.setText("设为默认");
            }

            if (this.isSelectedPos(position)) {
                ad.selectedImage.setVisibility(View.VISIBLE);
            } else {
                ad.selectedImage.setVisibility(View.GONE);
            }

            ad.defaultBtn.setOnClickListener(this);
            ad.deleteBtn.setOnClickListener(this);
            ad.editBtn.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Holder kept in the row's tag so the child views are looked up only when the row is inflated.
     */
    private static class AddressViewHolder {

        TextView nameText;
        TextView phoneText;
        TextView addressText;
        LinearLayout defaultBtn;
        LinearLayout deleteBtn;
        LinearLayout editBtn;
        ImageView selectedImage;
    }
}
