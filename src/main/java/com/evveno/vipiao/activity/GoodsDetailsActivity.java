/*
 * Shows one points-exchange item. It reads the item id from the intent, asks GoodsDetailsVModel
 * for its details, and renders the reply in resovleListenerEvent. onCreate runs initView to find
 * the views, then initData to build the view model and send the first request, then setListener,
 * which registers this activity and the retry handlers after that request has been sent. A
 * successful reply fills a square image pager and the price, stock, postage and intro views. It
 * also stores the commodity entity that the exchange button hands to ExchangeOrderActivity. The
 * static instance field points at this activity from onCreate until onDestroy.
 */
package com.evveno.vipiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DisplayUtils;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.GoodsDetailsPageAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.model.bean.GoodsDetailBean;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.GoodsDetailsVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.indicator.CirclePageIndicator;

import java.util.List;

/**
 * 商品详情页面
 *
 */
public class GoodsDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    private TextView new_integral, old_integral, item_count, goods_introduce_content, goods_name_title, goods_exchange;
    private ViewPager goods_details_pager;
    private EmptyLayout empty_layout;
    private ImageButton goods_details_tetile_back;
    private ImageView go_shopping_pay_way;
    private CirclePageIndicator goods_details_indicator;
    private RelativeLayout goods_details_root;
    private GoodsDetailsVModel goodsDetailsVModel;
    private GoodsDetailsPageAdapter pageAdapter;
    private Context mContext;
    private GoodsDetailBean goodsDetailBean;
    /**
     * Item id from the intent. Both retry handlers send it again as is.
     */
    private String common_id;
    private GoodsDetailBean.DataEntity.CommodityEntity commonInfo;//直接兑换订单需要

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        // Publishes this activity through the static field; onDestroy clears it.
        instance = this;   //实例化
        mContext = this;
        initView();
        initData();
        setListener();

    }

    private void setListener() {

        goodsDetailsVModel.setListener(this);
        goods_details_tetile_back.setOnClickListener(this);
        goods_exchange.setOnClickListener(this);

        //错误点击刷新
        empty_layout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Error and empty retries both show loading and request the same item id again.
                empty_layout.showLoading();
                goodsDetailsVModel.getGoodsDetailsDate(common_id);
            }
        });
        //空页面点击刷新
        empty_layout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_layout.showLoading();
                goodsDetailsVModel.getGoodsDetailsDate(common_id);
            }
        });

    }

    private void initData() {
        common_id = getIntent().getStringExtra("ji_fen_goods_id");
        Log.b("TAG", "common_id 商品id" + common_id);
        goodsDetailsVModel = new GoodsDetailsVModel(mContext, app);
        // The loading view is shown before the id check, so when the id is null or empty no
        // request is sent and the loading view stays.
        empty_layout.showLoading();
        if (common_id != null && common_id.length() > 0) {
            goodsDetailsVModel.getGoodsDetailsDate(common_id);
        }

    }

    private void initView() {
        goods_details_tetile_back = (ImageButton) findViewById(R.id.goods_details_tetile_back);
        goods_details_root = (RelativeLayout) findViewById(R.id.goods_details_root);
        goods_details_pager = (ViewPager) findViewById(R.id.goods_details_pager);
        goods_details_indicator = (CirclePageIndicator) findViewById(R.id.goods_details_indicator);
        goods_name_title = (TextView) findViewById(R.id.goods_name_title);
        new_integral = (TextView) findViewById(R.id.new_integral);
        old_integral = (TextView) findViewById(R.id.old_integral);
        item_count = (TextView) findViewById(R.id.item_count);
        go_shopping_pay_way = (ImageView) findViewById(R.id.go_shopping_pay_way);
        goods_introduce_content = (TextView) findViewById(R.id.goods_introduce_content);
        goods_exchange = (TextView) findViewById(R.id.goods_exchange);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);


    }

    /**
     * Non-null only between onCreate and onDestroy of this activity.
     */
    public static GoodsDetailsActivity instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_details_tetile_back:
                finish();
                break;
            case R.id.goods_exchange:
                Intent intent = new Intent(this, ExchangeOrderActivity.class);
                Bundle bundle = new Bundle();
                // commonInfo is set only after a successful detail reply. Before that, the intent
                // carries an empty bundle.
                if (commonInfo != null) {
                    bundle.putSerializable("commonInfo", commonInfo);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void resovleListenerEvent(int eventType, Object o) {
        switch (eventType) {
            case GoodsDetailsVModel.GOODS_DETAILS_ERROR:
                // Any failure replaces the content with the error view; tapping it retries through
                // the handler set in setListener.
                empty_layout.showError();
                Log.b("TAG", "商品的详情数据失败回调");
                break;
            case GoodsDetailsVModel.GOODS_DETAILS_SUCCESS:
                Log.b("TAG", "商品的详情数据成功" + o.toString());
                goodsDetailBean = (GoodsDetailBean) o;
                // With data present, the image pager is set up only when the commodity and its
                // image list exist, while the text fields are filled whenever data exists. With no
                // data, the reply's message is shown as a toast and the page closes.
                if (goodsDetailBean != null && goodsDetailBean.getData() != null) {
                    if (goodsDetailBean.getData() != null && goodsDetailBean.getData().getCommodity() != null
                            && goodsDetailBean.getData().getCommodity().getImg() != null) {
                        List<String> images = goodsDetailBean.getData().getCommodity().getImg();
                        //初始化广告图
                        initViewPager(images);
                        Log.b("TAG", "商品的详情数据成功   images -- " + images);
                    }
                    //显示界面上的 信息
                    setGoodsDetailsMessages(goodsDetailBean);


                } else {
                    Toast.makeText(this,goodsDetailBean.getMessage(),Toast.LENGTH_SHORT).show();
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;

        }
    }

    /**
     * //广告图处理
     *
     * @param list
     */
    private void initViewPager(List<String> list) {

        // Sizes the pager container as a square with the screen width as its side.
        int width = DisplayUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams params1 = goods_details_root.getLayoutParams();
        params1.width = width;
        params1.height = width;
        goods_details_root.requestLayout();


        // The first call creates the adapter, and the page indicator is attached only when there
        // is more than one image. Later calls swap the image list into the existing adapter and
        // refresh it.
        if (pageAdapter == null) {
            pageAdapter = new GoodsDetailsPageAdapter(mContext);
            pageAdapter.setImges(list);
            goods_details_pager.setAdapter(pageAdapter);
            if (list != null && list.size() > 1) {
                goods_details_indicator.setViewPager(goods_details_pager);
                goods_details_pager.requestDisallowInterceptTouchEvent(false);
            }

        } else {
            pageAdapter.setImges(list);
            pageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * //显示界面上每个详细的信息
     */
    private void setGoodsDetailsMessages(GoodsDetailBean goodsDetailBean) {

        // Kept in a field so the exchange button can pass it on.
        commonInfo = goodsDetailBean.getData().getCommodity();
        if (commonInfo != null) {

            String commodity_title = commonInfo.getCommodity_title();
            goods_name_title.setText(commodity_title);

            //新积分
            String newSpec = commonInfo.getPoint_real();

            // Builds an HTML string with point_real in an orange font, followed by a grey unit
            // label. Html.fromHtml turns it into coloured text.
            String old = "<font color=\"#FF7F02\">6000</font>";
            old = old.replace("6000", newSpec);
            String html = old + "<font color=\"#969696\">积分</font>";//需要转换为html代码
            new_integral.setText(Html.fromHtml(html));

            // point_real, inventory and my_point must be decimal integer strings, and point_org too
            // when present, otherwise Integer.parseInt throws NumberFormatException.
            int newee = Integer.parseInt(newSpec);

            //老积分
            String oldSpec = commonInfo.getPoint_org();

            // An empty or missing point_org counts as 0.
            int oldd = (oldSpec != null && oldSpec.length() > 0) ? Integer.parseInt(oldSpec) : 0;
            // The original price appears struck through only when it is present and higher than
            // the real price. Example: 500 against 300 is shown; 300 against 300 is hidden.
            if (oldSpec != null && oldSpec.length() > 0 && oldd > newee) {
                //可以显示出来
                old_integral.setText(oldSpec + "积分");
                //添加删除线
                old_integral.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                old_integral.setVisibility(View.VISIBLE);
            } else {

                old_integral.setVisibility(View.GONE);
            }

            //库存数量
            String inventory = commonInfo.getInventory();
            // Remaining stock is shown as received, before it is parsed below.
            item_count.setText("剩" + inventory + "件");
            //库存为0 需要禁止进入支付界面

            //运费类型     1:包邮 2:货到付款  3:默认
            String postage_type = commonInfo.getPostage_type();
            // Per the code, value "1" shows the free-shipping image and "2" the pay-on-delivery
            // image. "3" and any other value, null included, hide the image.
            if ("3".equals(postage_type)) {
                go_shopping_pay_way.setVisibility(View.GONE);
            } else if ("3".equals(postage_type)) {

                go_shopping_pay_way.setVisibility(View.GONE);
            } else {
                //包邮
                if ("1".equals(postage_type)) {
                    go_shopping_pay_way.setVisibility(View.VISIBLE);
                    go_shopping_pay_way.setImageResource(R.drawable.free_shipping);
                } else if ("2".equals(postage_type)) {
                    //货到付款
                    go_shopping_pay_way.setVisibility(View.VISIBLE);
                    go_shopping_pay_way.setImageResource(R.drawable.pay_in_meet);
                } else {
                    go_shopping_pay_way.setVisibility(View.GONE);
                }

            }

            //介绍
            if (commonInfo.getIntro() != null) {
                String intro = commonInfo.getIntro();
                goods_introduce_content.setText(intro);
            }

            // The user's current points, compared with the real price below.
            int my_point = Integer.parseInt(goodsDetailBean.getData().getMy_point());
            int inventory1 = Integer.parseInt(inventory);

            // Zero stock disables the button as sold out. Positive stock enables it only when the
            // user's points are at least the real price: 300 points against price 300 is enabled,
            // 299 is disabled. Negative stock leaves the button as it was.
            if (inventory1 == 0) {

                goods_exchange.setEnabled(false);
                goods_exchange.setText("已兑完");
                //设置为灰色
                goods_exchange.setBackgroundColor(getResources().getColor(R.color.common_title_border_color));
                goods_exchange.setTextColor(getResources().getColor(R.color.exchange_finish));

            } else if (inventory1 > 0) {
                //库管有货了
                if (my_point >= newee) {
                    //用户积分足够
                    goods_exchange.setEnabled(true);
                    goods_exchange.setText("兑换");
                    goods_exchange.setBackgroundColor(getResources().getColor(R.color.common_title_border_color_new));
                    goods_exchange.setTextColor(getResources().getColor(R.color.title_normal));
                } else {

                    goods_exchange.setEnabled(false);
                    goods_exchange.setText("积分不足");
                    //设置为灰色
                    goods_exchange.setBackgroundColor(getResources().getColor(R.color.common_title_border_color));
                    goods_exchange.setTextColor(getResources().getColor(R.color.exchange_finish));
                }
            }

            // The loading overlay is hidden only when a commodity was present; otherwise it stays
            // on screen.
            empty_layout.hideAll();
        }
    }
}
