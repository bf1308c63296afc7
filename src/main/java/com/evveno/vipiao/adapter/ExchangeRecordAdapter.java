/*
 * Shows a paged list of point-exchange orders in a RecyclerView, followed by one footer row that
 * shows either more_foot_view or nothing_foot_view depending on hasMore. getItemCount adds one
 * footer slot to the list size, and getItemViewType marks the position equal to the list size as
 * the footer, so orders occupy positions 0 to size-1. Each order row shows id, time, status,
 * image, title and points, plus optional address, delivery and remark sections rendered from HTML
 * with a leading icon supplied by one ImageGetter. The list is set by reference and extended with
 * addExchangeRecordList, and neither notifies the RecyclerView, whereas setHasMore(false)
 * refreshes the footer itself.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyLayoutManager.AlignedImageSpan;
import com.evveno.vipiao.model.bean.ExchangeRecordBean;

import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setExchangeRecordList runs. Until then getItemCount gives 0 and
     * addExchangeRecordList throws NullPointerException.
     */
    private List<ExchangeRecordBean.DataEntity.OrderEntity> exchangeRecordList;

    private Context mContext;

    private static final int COMMENT_DATA_TYPE = 1;

    private static final int NOTHING_MORE = 2;

    /**
     * Starts true, so the footer shows more_foot_view until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only a change to false calls notifyItemChanged, on the last position, which is the footer.
     * Setting true again changes the flag without a refresh, so the footer changes on its next
     * bind.
     */
    public void setHasMore(boolean hasMore) {

        this.hasMore = hasMore;
        //通知只需刷新尾部数据
        if(!hasMore)notifyItemChanged(getItemCount() - 1);
    }

    public void setExchangeRecordList(List<ExchangeRecordBean.DataEntity.OrderEntity> exchangeRecordList) {
        this.exchangeRecordList = exchangeRecordList;
    }

    public void addExchangeRecordList(List<ExchangeRecordBean.DataEntity.OrderEntity> list) {
        // Appends in place to the list given to setExchangeRecordList, so the caller's own list
        // object grows too. That list has to support addAll.
        this.exchangeRecordList.addAll(list);
    }

    public List<ExchangeRecordBean.DataEntity.OrderEntity> getExchangeRecordList() {
        return exchangeRecordList;
    }

    public ExchangeRecordAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // With n orders, positions 0 to n-1 are order rows and position n is the footer. For
        // example, three orders give a count of 4, and position 3 is NOTHING_MORE.
        if (position == exchangeRecordList.size())//最后一个view
            return NOTHING_MORE;
        return COMMENT_DATA_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case COMMENT_DATA_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record, parent, false);
                holder = new CommentDataViewHolder(view);
                break;
            case NOTHING_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, with no footer either. An empty list yields 1 row, the footer
        // alone.
        return exchangeRecordList == null ? 0 : exchangeRecordList.size() + 1; //加1是因为增加了底布局
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case COMMENT_DATA_TYPE:
                CommentDataViewHolder commentDataHolder = (CommentDataViewHolder) holder;
                if (exchangeRecordList != null && exchangeRecordList.size() > 0) {

                    ExchangeRecordBean.DataEntity.OrderEntity ordersEntity;

                    if (position >= exchangeRecordList.size()) {
                        ordersEntity = exchangeRecordList.get(0);
                    } else {
                        ordersEntity = exchangeRecordList.get(position);
                    }

                    String point_order_id = ordersEntity.getPoint_order_id();//订单编号
                    commentDataHolder.orders_number.setText("订单编号: " + point_order_id);

                    String point_order_time = ordersEntity.getPoint_order_time();//下单时间
                    commentDataHolder.order_time.setText("下单时间: " + point_order_time);

                    String point_commodity_status = ordersEntity.getPoint_commodity_status();//1是正在处理中 2是完成  目前才用这两个数字

                    // A status other than "1" or "2" leaves whatever text the recycled holder or
                    // the layout already had.
                    if ("1".equals(point_commodity_status)) {
                        commentDataHolder.order_status.setText("正在处理");
                    } else if ("2".equals(point_commodity_status)) {
                        commentDataHolder.order_status.setText("完成");
                    }

                    String point_commodity_img = ordersEntity.getPoint_commodity_img(); //商品图片
                    // The URL goes through the shared Volley ImageLoader. No default or error
                    // drawable is set here.
                    commentDataHolder.exchange_goods_pic.setImageUrl(point_commodity_img, VolleyHelper.getImageLoader());

                    String point_commodity_title = ordersEntity.getPoint_commodity_title();//商品标题
                    commentDataHolder.goods_name.setText(point_commodity_title);

                    String point_commodity_point = ordersEntity.getPoint_commodity_point();//兑换所需积分
                    commentDataHolder.exchange_need_integral.setText(point_commodity_point + "积分");

                    ExchangeRecordBean.DataEntity.OrderEntity.PointOrderAddressEntity point_order_address = ordersEntity.getPoint_order_address(); //地址信息

                    String imgStr = ordersEntity.getPoint_commodity_delivery(); //物流信息 图文混合

                    String userMessage=ordersEntity.getPoint_order_remark(); //用户留言 图文混合

                    // Each img src in the HTML below is parsed with Integer.parseInt and loaded as
                    // a resource drawable, sized ds32 by ds32. A src that is not a valid
                    // resource number gets no drawable.
                    Html.ImageGetter imageGetter = new Html.ImageGetter() {// 图片加载的自定义外部方法
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable;
                            try {
                                // Each src is an R.drawable id concatenated into the HTML below,
                                // so parsing it gives back that id.
                                int drawableRes = Integer.parseInt(source);
                                drawable = mContext.getResources().getDrawable(drawableRes);
                            } catch (NumberFormatException | Resources.NotFoundException e) {
                                return null;
                            }
                            // Html draws an image using the drawable's bounds, so each icon is
                            // sized to the ds32 dimension in pixels on both sides.
                            drawable.setBounds(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.ds32), mContext.getResources().getDimensionPixelOffset(R.dimen.ds32));
                            return drawable;
                        }
                    };

                    Log.b("CommentDataViewHolder","orderAddressData   --  "+point_order_address);

                    // The section is hidden when the address object is missing or its address
                    // field is blank. A name or mobile alone does not show it.
                    if (point_order_address == null || TextHelper.isBlank(point_order_address.getAddress())) { //不存在地址信息
                        commentDataHolder.address_top_line.setVisibility(View.GONE);
                    } else {
                        commentDataHolder.address_top_line.setVisibility(View.VISIBLE); //有地址信息 显示地址

                        // The icon is followed by two spaces, then name, a space, mobile, ", " and
                        // the address. A null name or mobile is concatenated as the text null.
                        Spanned spanned = Html.fromHtml("<img src=\"" + R.drawable.order_address_icon + "\">" + "  " + point_order_address.getName() + " " + point_order_address.getMobile() + ", " +
                                point_order_address.getAddress(), imageGetter, null);
                        commentDataHolder.address_message.setText(spanned); //地址信息
                    }

                    // The delivery text is passed to fromHtml as is, so any img tag inside it also
                    // goes through imageGetter and shows only if its src parses as a resource id.
                    if (TextHelper.isBlank(imgStr)) { //不存在物流信息
                        commentDataHolder.address_delivery.setVisibility(View.GONE);
                    } else {
                        commentDataHolder.address_delivery.setVisibility(View.VISIBLE); //显示物流信息
                        Spanned spanned = Html.fromHtml("<img src=\"" + R.drawable.exchange_delivery_icon + "\">" + "  " + imgStr, imageGetter, null);  //物流信息
                        commentDataHolder.express_messages.setText(spanned);//发货
                    }

                    // Remarks follow the same rule as delivery: hidden when blank, otherwise
                    // rendered with their own icon and any embedded img tags resolved by
                    // imageGetter.
                    if (TextHelper.isBlank(userMessage)) { //不存在用户留言信息
                        commentDataHolder.remark_delivery.setVisibility(View.GONE);
                    } else {
                        commentDataHolder.remark_delivery.setVisibility(View.VISIBLE); //显示用户留言信息
                        Spanned spanned = Html.fromHtml("<img src=\"" + R.drawable.exchange_remark_icon + "\">" + "  " + userMessage, imageGetter, null);  //用户留言信息
                        commentDataHolder.remarks_messages.setText(spanned);//用户留言
                    }


                    if ("1".equals(point_commodity_status)) {
                        commentDataHolder.order_status.setText("正在处理");
                    } else if ("2".equals(point_commodity_status)) {
                        commentDataHolder.order_status.setText("完成");
                    }

                    // The wide divider is hidden on the last order row (position n-1), which sits
                    // directly above the footer.
                    commentDataHolder.split_wide_line.setVisibility(position == exchangeRecordList.size() - 1 ? View.GONE : View.VISIBLE);

                }
                break;
            case NOTHING_MORE:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // Exactly one of the two footer views is visible, chosen from hasMore at bind
                // time.
                if(hasMore){
                    footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                }else{
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }


    }


    /**
     * Looks up the order row's views once at creation, so onBindViewHolder only sets text, images
     * and visibility.
     */
    public static class CommentDataViewHolder extends RecyclerView.ViewHolder {  //兑换基本数据

        public final View mView;

        private TextView orders_number;			    //订单号

        private TextView order_time;                //下单时间

        private TextView order_status;               //处理状态

        private NetworkImageView exchange_goods_pic;         //兑换的商品图片

        private TextView goods_name;                //商品名字

        private TextView exchange_need_integral;   //兑换需要积分

        private View split_line;

        private LinearLayout address_top_line; //地址显示信息

        private TextView address_message;   //地址

        private View address_split_line; //小分割线

        private LinearLayout address_delivery; /*物流信息*/

        private TextView express_messages; //物流信息

        private LinearLayout remark_delivery; /*用户的备注信息*/

        private View remark_split_line; //小分割线

        private TextView remarks_messages; //用户的备注

        private View split_wide_line; //大分割线

        private LinearLayout address_express_ll;  //快递信息

        public CommentDataViewHolder(View view) {
            super(view);
            mView = view;

            orders_number = (TextView) mView.findViewById(R.id.orders_number);
            order_time = (TextView) mView.findViewById(R.id.order_time);
            order_status = (TextView) mView.findViewById(R.id.order_status);
            exchange_goods_pic = (NetworkImageView) mView.findViewById(R.id.exchange_goods_pic);
            goods_name = (TextView) mView.findViewById(R.id.goods_name);
            exchange_need_integral = (TextView) mView.findViewById(R.id.exchange_need_integral);
            split_line = mView.findViewById(R.id.split_line); //小分割线
            address_top_line = (LinearLayout) mView.findViewById(R.id.address_top_line);
            address_express_ll = (LinearLayout) mView.findViewById(R.id.address_express_ll);
            address_message = (TextView) mView.findViewById(R.id.address_message);
            address_split_line = mView.findViewById(R.id.address_split_line); //小分割线

            address_delivery= (LinearLayout) mView.findViewById(R.id.address_delivery);
            express_messages= (TextView) mView.findViewById(R.id.express_messages);
            remark_delivery= (LinearLayout) mView.findViewById(R.id.remark_delivery);

            remark_split_line = mView.findViewById(R.id.remark_split_line); //小分割线
            remarks_messages= (TextView) mView.findViewById(R.id.remarks_messages);

            split_wide_line = mView.findViewById(R.id.split_wide_line);
        }

    }



    /**
     * Holds the two footer variants, and onBindViewHolder toggles them in opposite directions.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {  //尾布局

        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = mView.findViewById(R.id.more_foot_view);
            nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
        }

    }

    /**
     * Replaces each ImageSpan in a SpannableStringBuilder with an AlignedImageSpan around the same
     * drawable over the same range, using ALIGN_BASELINE. Any other Spanned is left unchanged.
     */
    private void setSpans(Spanned spanned){
        if (spanned instanceof SpannableStringBuilder) {
            ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
            for (ImageSpan span : spans) {
                // Start and end are read before the old span is removed, because getSpanStart
                // returns -1 for a span that is no longer attached.
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                Drawable imgSpan = span.getDrawable();
                AlignedImageSpan advancedSpan = new AlignedImageSpan(imgSpan, ImageSpan.ALIGN_BASELINE, mContext);
                ((SpannableStringBuilder) spanned).setSpan(advancedSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((SpannableStringBuilder) spanned).removeSpan(span);
            }
        }
    }


}
