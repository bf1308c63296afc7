/*
 * Fills a list or grid with the home page's hot bar entries, each showing a circular network
 * avatar and a name. Views are recycled through a holder stored in the view tag. A new view's
 * width is set to a fraction of the screen width before the view is ever reused. The data list is
 * supplied with setHotBarData, and a null list counts as empty.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.bean.HomepageBean;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

public class HomePageHotBarAdapter extends BaseAdapter{

    private Context mContext;

    private List<HomepageBean.DataEntity.HotBarsEntity> hotBarData;

    public HomePageHotBarAdapter(Context context) {
        mContext = context;
    }

    public List<HomepageBean.DataEntity.HotBarsEntity> getHotBarData() {
        return hotBarData;
    }

    public void setHotBarData(List<HomepageBean.DataEntity.HotBarsEntity> hotBarData) {
        this.hotBarData = hotBarData;
    }

    @Override
    public int getCount() {
        return hotBarData == null ? 0 : hotBarData.size();
    }

    @Override
    public Object getItem(int i) {
        // Expects a non-null list and an index below getCount.
        return hotBarData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotBarHolder holder;
        if (view == null) {
            holder = new HotBarHolder();
            view = View.inflate(mContext, R.layout.fragment_home_page_item_hot_fandom, null);

            // Width sizing runs only when a view is inflated, so a recycled view keeps the width
            // it got on its first inflation.
            WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

            int width = manager.getDefaultDisplay().getWidth();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            view.setLayoutParams(layoutParams);

            // The params object is the one the view now holds, so setting its width after
            // setLayoutParams still applies at the next layout. For example, a 1080-pixel-wide
            // display gives (int)(1080 × 0.177) = 191 pixels.
            layoutParams.width =(int) (width * 0.177);

            holder.rippleView=(RippleView) view.findViewById(R.id.rect);

            // The ripple view inside gets the same computed width as the item.
            RelativeLayout.LayoutParams layoutParamsNew = (RelativeLayout.LayoutParams) holder.rippleView.getLayoutParams();
            layoutParamsNew.width = (int)(width * 0.177);
            holder.rippleView.setLayoutParams(layoutParamsNew);

            holder.headImage = (NetCircleImageView) view.findViewById(R.id.fandom_master_head_sculpture);
            holder.nameText = (TextView) view.findViewById(R.id.fandom_mastername);

            view.setTag(holder);
        } else {
            holder = (HotBarHolder) view.getTag();
        }

        String picUrl = hotBarData.get(i).getIcon_pic();
        String nameData = hotBarData.get(i).getName();
        holder.nameText.setText(nameData);
        holder.headImage.setImageUrl(picUrl, VolleyHelper.getImageLoader());
        // The placeholder and error images are set again on every bind, after the URL.
        holder.headImage.setDefaultImageResId(R.drawable.main_side_bar_head);
        holder.headImage.setErrorImageResId(R.drawable.main_side_bar_head);

        return view;
    }

    public class HotBarHolder {
        RippleView rippleView;
        NetCircleImageView headImage;
        TextView nameText;
    }
}
