/*
 * Shows a reservation screen for one scene. It reads the scene id from the launching intent, asks
 * NewReserveVModel for reservation data, and receives the result through resovleListenerEvent. On
 * success, updateViews fills in the title, venue and time, and builds one ReserveLevelModel per
 * fare level; loadTicketLevelLayout turns these into selectable tiles in a flow layout. The
 * selected level (currReserveLevelModel) and the ticket count (selectTicketNum) are state shared
 * by the plus and minus buttons, updatePriceAndNum and the next button, which passes both to the
 * expedite screen. Each tap also records an analytics event through the shared map_ekv.
 */
package com.evveno.vipiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.NewReserveModel;
import com.evveno.vipiao.model.ReserveLevelModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.NewReserveVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.layout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 新预定界面
 */
public class NewReserveActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener
{

    /**
     * Holds the text shown in tv_reserve_active_desc, set from initTicketActiveDesc while the
     * views are being initialised.
     */
    private String ticketActiveDesc;


    private EmptyLayout empty_layout;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_program_title;
    private TextView tv_program_address;
    private TextView tv_program_time;
    private FlowLayout ticket_level_flowlayout;
    private TextView tv_ticket_num_plus;
    private TextView tv_ticket_num_reduce;
    private TextView tv_ticket_num;
    private TextView tv_reserve_active_desc;
    private TextView tv_ticket_total;
    private TextView tv_next_btn;
    private AppPreferences sharePreUtils;

    private String sceneId;
    private Context mContext;


    private NewReserveModel model;
    private NewReserveModel.DataBean.SceneBean sceneBean;


    /**
     * The count starts at 1, is reset to 1 whenever a level tile is clicked, and the minus button
     * never takes it below 1.
     */
    private int selectTicketNum = 1;
    /**
     * Stays null until a level tile is selected, either the first one automatically or one the
     * user clicks; while it is null the total shows 0 and the next button refuses to continue.
     */
    private ReserveLevelModel currReserveLevelModel = null;


    private NewReserveVModel vModel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reserve);
        mContext = this;
        sceneId = getIntent().getStringExtra("scene_id");
        sharePreUtils = AppPreferences.getInstance(mContext);
        // The listener is registered before getData so the request result reaches
        // resovleListenerEvent; initViews runs before the request because that callback writes to
        // the views.
        vModel = new NewReserveVModel();
        vModel.setListener(this);
        initViews();
        getData();
    }

    //初始化布局视图
    private void initViews()
    {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("原价抢票");

        tv_program_title = (TextView) findViewById(R.id.tv_program_title);
        tv_program_address = (TextView) findViewById(R.id.tv_program_address);
        tv_program_time = (TextView) findViewById(R.id.tv_program_time);
        ticket_level_flowlayout = (FlowLayout) findViewById(R.id.ticket_level_flowlayout);

        tv_ticket_num_plus = (TextView) findViewById(R.id.tv_ticket_num_plus);
        tv_ticket_num_plus.setOnClickListener(this);
        tv_ticket_num_reduce = (TextView) findViewById(R.id.tv_ticket_num_reduce);
        tv_ticket_num_reduce.setOnClickListener(this);
        tv_ticket_num = (TextView) findViewById(R.id.tv_ticket_num);
        tv_reserve_active_desc = (TextView) findViewById(R.id.tv_reserve_active_desc);
        tv_ticket_total = (TextView) findViewById(R.id.tv_ticket_total);
        tv_next_btn = (TextView) findViewById(R.id.tv_next_btn);
        tv_next_btn.setOnClickListener(this);

        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The loading state stays visible until resovleListenerEvent calls hideAll on either
        // outcome.
        empty_layout.showLoading();

        initTicketActiveDesc();

    }

    /**
     * 获取预定活动描述
     */
    private void getTickeActiveDesc()
    {
        // Replaces the description with whatever AppPreferences.getRegion returns and displays it.
        ticketActiveDesc = sharePreUtils.getRegion();
        tv_reserve_active_desc.setText(ticketActiveDesc);
    }

    /**
     * 初始化预定活动描述
     */
    private void initTicketActiveDesc()
    {
        ticketActiveDesc = "1. 服务描述\n" +
                "1）预订演出票务服务不保证100%抢票成功。\n" +
                "2）我们会在预订成功后，以短信、系统订单消息通知您预订成功。\n" +
                "3）用户可自行选择预订截止日期。\n" +
                "4）系统将在演出赛事开始前三天，自动结束预订，未成功的预订将自动退款。\n" +
                "\n" +
                "2. 免责声明\n" +
                "1）由于全国项目随时调整演出赛事门票信息（如票价、时间、场馆），故本网显示产品信息，以及因网络传输问题，我司提供的此类信息可能并非最新或存在误差，因此仅供用户作为一般参考，任何公司或个人不能将此作为我司做出任何承诺或做出任何保证的依据。\n" +
                "2）我司提供的是演出赛事门票抢购服务，您接受本协议，意味着您同意我们使用您填写的相关内容进行门票抢购。\n" +
                "3）票源紧张，严禁利用本网站进行囤票、占票、倒票，若行为严重到违反相关规定的，我司将主动配合相关单位进行查处。\n" +
                "\n" +
                "3. 解决争议适用法律法规约定\n" +
                "在您的抢购订单生效后，如果在本须知或订单约定内容履行过程中，您对相关事宜的履行发生争议，您同意按照中华人民共和国颁布的相关法律法规来解决争议，并同意接受北京市朝阳区人民法院的管辖。\n";
        tv_reserve_active_desc.setText(ticketActiveDesc);
        sharePreUtils.setAvatarUrl("1. 服务描述\n" +
                "1）预订演出票务服务不保证100%抢票成功。\n" +
                "2）我们会在预订成功后，以短信、系统订单消息通知您预订成功。\n" +
                "3）用户可自行选择预订截止日期。\n" +
                "4）系统将在演出赛事开始前三天，自动结束预订，未成功的预订将自动退款。\n" +
                "\n" +
                "2. 免责声明\n" +
                "1）由于全国项目随时调整演出赛事门票信息（如票价、时间、场馆），故本网显示产品信息，以及因网络传输问题，我司提供的此类信息可能并非最新或存在误差，因此仅供用户作为一般参考，任何公司或个人不能将此作为我司做出任何承诺或做出任何保证的依据。\n" +
                "2）我司提供的是演出赛事门票抢购服务，您接受本协议，意味着您同意我们使用您填写的相关内容进行门票抢购。\n" +
                "3）票源紧张，严禁利用本网站进行囤票、占票、倒票，若行为严重到违反相关规定的，我司将主动配合相关单位进行查处。\n" +
                "\n" +
                "3. 解决争议适用法律法规约定\n" +
                "在您的抢购订单生效后，如果在本须知或订单约定内容履行过程中，您对相关事宜的履行发生争议，您同意按照中华人民共和国颁布的相关法律法规来解决争议，并同意接受北京市朝阳区人民法院的管辖。\n");
    }

    //获取数据
    private void getData()
    {
        // The request only goes out if the view model exists; otherwise the screen stays in its
        // loading state.
        if (vModel != null)
            vModel.getReserveData(sceneId);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ticket_num_plus:
            {
                map_ekv.clear();
                map_ekv.put("Reserve","票数加");
                MobclickAgent.onEvent(mContext,"Reserve",map_ekv);
                // Raising the count above 1 re-enables the minus button, which may have been
                // disabled at count 1.
                selectTicketNum += 1;
                tv_ticket_num.setText(selectTicketNum + "");
                if (selectTicketNum > 1)
                    tv_ticket_num_reduce.setEnabled(true);
                updatePriceAndNum();
            }
            break;
            case R.id.tv_ticket_num_reduce:
            {
                map_ekv.clear();
                map_ekv.put("Reserve","票数减");
                MobclickAgent.onEvent(mContext,"Reserve",map_ekv);
                // At count 1 a press only disables the button and leaves the count as it is. For
                // example, a press at 2 gives 1 but the button stays enabled until the next press
                // at 1 disables it; the total is refreshed in both cases.
                if (selectTicketNum <= 1)
                    tv_ticket_num_reduce.setEnabled(false);
                else
                {
                    tv_ticket_num_reduce.setEnabled(true);
                    selectTicketNum -= 1;
                    tv_ticket_num.setText(selectTicketNum + "");
                }
                updatePriceAndNum();
            }
            break;
            case R.id.tv_next_btn:
            {
                map_ekv.clear();
                map_ekv.put("Reserve","下一步");
                MobclickAgent.onEvent(mContext,"Reserve",map_ekv);
                // Without a selected level the user only sees a toast and the screen does not
                // navigate.
                if (currReserveLevelModel == null)
                {
                    ToastUtils.showShortToast(mContext, "请选择票档");
                    return;
                }
                // Hands the chosen level, the current count and the scene id to the expedite
                // screen in its select-bean mode.
                ActivityNavigator.openReserveExpedite(mContext, currReserveLevelModel, selectTicketNum, sceneId, ReserveExpediteActivity.TYPE_FOR_SELECT_EXPEDITE_BEAN);
                break;


            }
            default:
                break;
        }
    }

    /**
     * A single map is reused for every analytics event and is cleared before each put, so each
     * event carries only its own "Reserve" entry.
     */
    Map<String, String> map_ekv = new HashMap<>();
    /**
     * 实时更新价格合计, 以及预订张数
     */
    public void updatePriceAndNum()
    {
        // The total is count times the fare parsed as a double. For example, a fare of "280" with
        // 3 tickets gives 840.0, and with no level selected the total stays 0.
        double total = 0.00;
        if (currReserveLevelModel != null)
            total = selectTicketNum * NumberUtils.toDouble(currReserveLevelModel.getFare());
        tv_ticket_total.setTextSize(13);
        String contentDisposition = TextHelper.formatTwoDecimals(total);
        String content = "¥ " + contentDisposition;
        // The text is "¥ " followed by the formatted amount, and only the amount part gets the
        // reserve_total_text style.
        SpannableStringBuilder builder = TextHelper.highlightText(mContext, content, contentDisposition + "", R.style.reserve_total_text);
        tv_ticket_total.setText(builder);
    }

    @Override
    public void resovleListenerEvent(int eventType, Object data)
    {
        // Loading and empty states are hidden first, so each branch starts from a clear layout.
        empty_layout.hideAll();
        switch (eventType)
        {
            case NewReserveVModel.REQUEST_GET_RESERVE_FAIL:
            {
                empty_layout.showEmpty();
            }

            break;
            case NewReserveVModel.REQUEST_GET_RESERVE_SUCC:
            {
                // A success whose data is null still reaches updateViews, which then shows the
                // empty state.
                model = (NewReserveModel) data;
                updateViews();
            }
            break;
            default:
                break;

        }

    }

    //更新布局
    private void updateViews()
    {
        if (model != null)
        {
            // A missing data or scene object leaves the title, venue and time as empty strings
            // instead of throwing.
            sceneBean = model.getData() == null ? null : model.getData().getScene();

            tv_program_title.setText(sceneBean == null ? "" : sceneBean.getTitle());
            tv_program_address.setText(sceneBean == null ? "" : sceneBean.getVenue_name());
            tv_program_time.setText(sceneBean == null ? "" : DateUtils.formatDotDateWeekTime(sceneBean.getStart_time()));

            // Level tiles are built only when the scene has a refuel bag; without one the program
            // info is shown with no tiles and the empty state is not shown.
            if (sceneBean != null && sceneBean.getRefuelBag() != null)
            {
                List<ReserveLevelModel> reserveLevelList = new ArrayList<>();

                List<String> f = sceneBean.getFares();
                List<String> p = sceneBean.getProbability();
                List<String> s = sceneBean.getIs_hot();
                List<String> si = sceneBean.getIs_discount();

                //直接取其中最小的值
                int minSize = Math.min(f.size(), Math.min(p.size(), Math.min(s.size(), si.size())));

                for (int i = 0; i < minSize; i++)
                {
                    // Each level copies the scene-wide title, venue, start time and close_reserve
                    // along with its own fare, probability and hot flag; the refuel bag
                    // probability and price are the same for every level.
                    ReserveLevelModel model = new ReserveLevelModel(
                            sceneBean == null ? "" : sceneBean.getTitle(),
                            sceneBean == null ? "" : sceneBean.getVenue_name(),//放的是venue_name
                            sceneBean == null ? "" : sceneBean.getStart_time(),//放的是start_time


                            f.get(i),//fare
                            p.get(i),//probability

                            s.get(i),//is_hot
                            sceneBean.getRefuelBag().getRb_probability(),
                            sceneBean.getRefuelBag().getRb_price(),
                            sceneBean.getClose_reserve()//放的是close_reserve
                    );
                    // The is_discount entry for this index becomes the level's sale flag, which
                    // drives the sale badge.
                    model.setIsSale(si.get(i));
                    reserveLevelList.add(model);
                }
                loadTicketLevelLayout(reserveLevelList);
            }
        }
        else
        {
            empty_layout.showEmpty();
        }

    }


    /**
     * 加载票档
     */
    private void loadTicketLevelLayout(List<ReserveLevelModel> reserveLevelModelList)
    {
        for (int i = 0; i < reserveLevelModelList.size(); i++)
        {
            final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.reserve_price_level_item_layout, null);
            final TextView ticketTabTv = (TextView) frameLayout.findViewById(R.id.ticket_tab_text);
            final ImageView ivHot = (ImageView) frameLayout.findViewById(R.id.iv_level_hot);
            final ImageView ivSale = (ImageView) frameLayout.findViewById(R.id.iv_level_sale);


            final ReserveLevelModel rsmodel = reserveLevelModelList.get(i);

            ticketTabTv.setText(rsmodel.getFare() + "");

            // The sale badge shows when the flag is "1".
            if ("1".equals(rsmodel.getIsSale()))
                ivSale.setVisibility(View.VISIBLE);
            else
                ivSale.setVisibility(View.GONE);

            // The hot badge needs the hot flag to be "1" and the level not to be on sale, so the
            // two badges never appear together.
            if ("1".equals(rsmodel.getIshot()) && !"1".equals(rsmodel.getIsSale())) //热门
                ivHot.setVisibility(View.VISIBLE);
            else
                ivHot.setVisibility(View.GONE);

            ticket_level_flowlayout.addView(frameLayout);
            //高亮选中的票档
            frameLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //统计
                    map_ekv.clear();
                    map_ekv.put("Reserve","票档");
                    MobclickAgent.onEvent(mContext,"Reserve",map_ekv);
                    // Every child of the flow layout is deselected before this tile is selected,
                    // so at most one tile is highlighted at a time.
                    ViewGroup parent = (ViewGroup) frameLayout.getParent();
                    for (int j = 0; j < parent.getChildCount(); j++)
                        parent.getChildAt(j).setSelected(false);
                    //选择一个张数后默认为1
                    selectTicketNum = 1;
                    tv_ticket_num.setText(selectTicketNum + "");
                    tv_ticket_num_reduce.setEnabled(false);
                    frameLayout.setSelected(true);
                    currReserveLevelModel = rsmodel;
                    updatePriceAndNum();
                }
            });

            // The first tile is selected up front and the total is computed for one ticket at its
            // fare. With an empty list nothing gets selected and currReserveLevelModel keeps its
            // previous value.
            if (i == 0) //默认选择第一张票档
            {
                frameLayout.setSelected(true);
                currReserveLevelModel = rsmodel;
                updatePriceAndNum();
            }
        }
    }
}
