/*
 * Feeds a RecyclerView with a header row of four shortcut tiles, one row per find-list entry, and
 * a load-more footer, so positions run header at 0, entries at 1 to size, and footer at size + 1.
 * setData replaces the entry list and addData appends to it. setHasMore switches the footer
 * between its loading and no-more views, and setHasSign decides whether the sign tile shows on the
 * next header bind. A tap on a header tile is forwarded to a FindPageItemClickListener by view id.
 * A tap on an entry records an analytics event, then opens a screen chosen by the entry's numeric
 * type, sending some types through login first. startAnimation plays a one-off header animation on
 * the header holder remembered when it was created.
 */
package com.evveno.vipiao.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.FileUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.customview.RoundImageView;
import com.evveno.vipiao.helper.EaseInterpolator;
import com.evveno.vipiao.interfaceclass.DebouncedClickListener;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.FindPageModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FindPageAdapter 发现页Title
 */

public class FindPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder treats any value other than header
     * and item as the footer.
     */
    private final int TYPE_HEADER = 0;  //头部标题布局
    private final int TYPE_ITEM = 1;    //内容布局
    private final int TYPE_FOOT = 2;    //脚布局
    /**
     * Entry type codes; the values 1 to 17 match the integer cases in the entry click switch,
     * which uses literals rather than these names, and 0 has no case there, so such an entry only
     * records the analytics event.
     */
    private final int TYPE_FIND_ITEM_NULL = 0;    //空布局
    private final int TYPE_FIND_ITEM_H5 = 1;    //关联H5页面
    private final int TYPE_FIND_ITEM_PRESELL = 2;//关联预售页面
    private final int TYPE_FIND_ITEM_PROGRAM_DETAIL = 3;//关联节目详情页面
    private final int TYPE_FIND_ITEM_NOTE = 4;    //关联感言页面【粉圈页面】
    private final int TYPE_FIND_ITEM_SUPPORT_LIST = 5;    //关联应援列表
    private final int TYPE_FIND_ITEM_SUPPORT_DETAIL = 6;    //关联应援详情
    private final int TYPE_FIND_ITEM_PERSONER_PAGE = 7;    //关联个人主页
    private final int TYPE_FIND_ITEM_JIFENG_MALL = 8;     //关联积分商城页面
    private final int TYPE_FIND_ITEM_INVITING_FRIENDS = 9;     //关联邀请好友
    private final int TYPE_FIND_ITEM_VIP_PAGE = 10;     //关联会员功能
    private final int TYPE_FIND_ITEM_PROGRAM_LIST = 11;     //节目场次表
    private final int TYPE_FIND_ITEM_HOT_ACTIVES = 12;     //热门活动页
    private final int TYPE_FIND_ITEM_GAME = 13;     //游戏页
    private final int TYPE_FIND_ITEM_JIFENG_DETAIL = 14;     //积分详情页
    private final int TYPE_FIND_ITEM_TOPIC_DETAIL = 15;     //话题页
    private final int TYPE_FIND_ITEM__ACTIVE_DETAIL = 16;     //活动详情页
    private final int TYPE_FIND_ITEM_RESERVE = 17;     //地标预约领票
    VipiaoApplication app;
    Context mContext;
    /**
     * Backing entries, shifted by one in adapter positions because the header holds position 0;
     * setData stores the caller's list reference, so later addData calls append to that same list
     * object.
     */
    List<FindPageModel.DataBeanX.FindListBean.DataBean> list = new ArrayList<>();
    /**
     * Event attributes reused for every entry click; they are cleared before each use so only the
     * current title is sent.
     */
    Map<String,String> map_ekv = new HashMap<>();

    /**
     * Drives the footer: true shows the loading view, false shows the nothing-more view.
     */
    private boolean hasMore = true; //标记数据是否全部加载完成

    //头部View的点击事件监听
    public static interface FindPageItemClickListener {
        public void onMyIdol();//我的爱豆
        public void onSign();   //每日签到
        public void onHotTopic();   //热门话题
        public void onJiFenMall();  //积分商城
    }
    FindPageItemClickListener listener;
    /**
     * Only one listener is kept and a later call replaces it; with none set, header taps do
     * nothing.
     */
    public void setOnFindPageItemClickListener(FindPageItemClickListener listener){
        this.listener = listener;
    }

    //数据赋值
    public void setData(List<FindPageModel.DataBeanX.FindListBean.DataBean> list){
        // Replaces the reference outright and redraws every row, header and footer included.
        this.list = list;
        notifyDataSetChanged();
    }

    //追加上拉加载更多的数据
    public void addData(List<FindPageModel.DataBeanX.FindListBean.DataBean> list){
        // Appends to the current list, so it needs a non-null list from construction or setData;
        // the full refresh also rebinds the header and footer.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //返回加载更多是否还有数据
    public boolean isHasMore() {
        return hasMore;
    }

    //设置加载更多的状态
    public void setHasMore(boolean hasMore) {
        // Only the false case notifies, and only the last position, which is the footer: with 5
        // entries getItemCount is 7, so position 6 is rebound to show the nothing-more view.
        // Setting true does not refresh; the footer picks it up on its next bind.
        this.hasMore = hasMore;
        if (hasMore == false) {
            notifyItemChanged(getItemCount()- 1);
        }
    }

    //标记是否已签到
    private boolean hasSign = false;
    /**
     * Stored without notifying, so the sign tile changes only when the header is next bound.
     */
    public void setHasSign(boolean hasSign){
        this.hasSign = hasSign;
    }


    public FindPageAdapter(Context context){
        this.mContext = context;
        // The application object supplies login state and user data to the entry click handler.
        this.app = (VipiaoApplication) VipiaoApplication.getContext();
    }


    //判断item的类型
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; with 3 entries, position 4 equals size + 1 and is the
        // footer, and positions 1 to 3 are entries.
        if (position == 0) {//头
            return TYPE_HEADER;
        }else if (position == list.size() + 1) {//脚
            return TYPE_FOOT;
        }else {
            return TYPE_ITEM;
        }
    }

    //-------------------------------------- 头布局 -----------------------------------------
    class HeaderHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_idol;
        RelativeLayout rl_sign;
        RelativeLayout rl_jifen;
        RelativeLayout rl_topic;
        ImageView iv_my_idol;
        ImageView iv_my_sign;
        ImageView iv_topic;
        ImageView iv_my_jifen;
        TextView tv_jifen;

        public HeaderHolder(View view) {
            super(view);
            rl_idol = (RelativeLayout) view.findViewById(R.id.rl_idol);
            rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
            rl_jifen = (RelativeLayout) view.findViewById(R.id.rl_jifen);
            rl_topic = (RelativeLayout) view.findViewById(R.id.rl_topic);
            iv_my_idol = (ImageView) view.findViewById(R.id.iv_my_idol);
            iv_my_sign = (ImageView) view.findViewById(R.id.iv_my_sign);
            iv_topic = (ImageView) view.findViewById(R.id.iv_topic);
            iv_my_jifen = (ImageView) view.findViewById(R.id.iv_my_jifen);
            tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);

        }
    }

    //-------------------------------------- 内容布局 ----------------------------------------
    class ItemHolder extends RecyclerView.ViewHolder{

        private final RoundImageView iv_active;
        private final TextView tv_active_title;
        private final ImageView iv_active_type;
        private final TextView tv_active_type;
        private final LinearLayout root_view;
        private final RelativeLayout rl_type;
        private final TextView tv_overed_tip;

        public ItemHolder(View view) {
            super(view);
            iv_active = (RoundImageView)view.findViewById(R.id.iv_active);
            tv_active_title = (TextView)view.findViewById(R.id.tv_active_title);
            iv_active_type = (ImageView)view.findViewById(R.id.iv_active_type);
            tv_active_type = (TextView)view.findViewById(R.id.tv_active_type);
            root_view = (LinearLayout)view.findViewById(R.id.root_view);
            rl_type = (RelativeLayout)view.findViewById(R.id.rl_type);
            tv_overed_tip = (TextView)view.findViewById(R.id.tv_overed_tip);

        }
    }

    //-------------------------------------- 脚布局--------------------------------------------
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;
        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
        }
    }

    //------------------------------创建ViewHolder------------------------------------------------
    //---item类型
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null ;
        if (viewType == TYPE_HEADER) {
            //头布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header_find_page, parent, false);
            holder = new HeaderHolder(v);
            // Remembers the header holder so startAnimation can reach its views; it is replaced
            // each time a header holder is created.
            headItemHolder = (HeaderHolder) holder ;
        }else if (viewType == TYPE_ITEM) {
            //内容布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_find_page, parent, false);
            holder = new ItemHolder(v);
        }else {
            //脚布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
            holder = new FootViewHolder(v);
        }
        return holder;
    }

    /**
     * Start and end colours of the jifen tile's background tween in startAnimation, BLUE first and
     * ORG last.
     */
    final int ORG = 0xFFFB9B4C;
    final int BLUE = 0xFF00B0FF;
    /**
     * Null until the header is first created; while null, startAnimation returns without
     * animating.
     */
    HeaderHolder headItemHolder = null ;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)){
            case TYPE_HEADER://头布局holder
                 HeaderHolder mHeaderHolder = (HeaderHolder) holder ;

                // All four tiles share itemlistener, which tells them apart by view id.
                mHeaderHolder.rl_sign.setOnClickListener(itemlistener);
                mHeaderHolder.rl_idol.setOnClickListener(itemlistener);
                mHeaderHolder.rl_topic.setOnClickListener(itemlistener);
                mHeaderHolder.rl_jifen.setOnClickListener(itemlistener);

                LogUtils.logDebug("是否签名：" + hasSign);
                // Visibility is set in both branches so a rebind after setHasSign reflects the
                // current value either way.
                if (hasSign) {
                    mHeaderHolder.rl_sign.setVisibility(View.GONE);
                }else{
                    mHeaderHolder.rl_sign.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_ITEM://内容布局holder
                ItemHolder mItemHolder = (ItemHolder) holder ;
                // Adapter position minus one skips the header: position 1 maps to list index 0.
                final FindPageModel.DataBeanX.FindListBean.DataBean b = list.get(position - 1);
                if (b != null) {
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(mItemHolder.iv_active,
                                R.drawable.list_default, R.drawable.list_default);
                        // A blank picture URL becomes an empty string; the listener from
                        // getImageListener shows list_default both while loading and on error.
                        String pic_url = TextHelper.isBlank(b.getPic()) ? "" : b.getPic() ;
                        VolleyHelper.getImageLoader().get(pic_url, listener);
                        mItemHolder.tv_active_title.setText(b.getTitle());
                        mItemHolder.tv_active_type.setText(b.getLabel());
                        // Reset to visible on every bind because holders are recycled between
                        // entries.
                        mItemHolder.rl_type.setVisibility(View.VISIBLE);
                        //是否结束标志
                        mItemHolder.tv_overed_tip.setVisibility("0".equals(b.getIs_end()) ? View.VISIBLE : View.GONE);

                        // Picks the icon and label colour from the type string; types 12, 6, 8, 1
                        // and 4 have their own look, and every other value gets the default icon
                        // and colour.
                        switch (b.getType()){
                            case "12"://热门活动
                                mItemHolder.iv_active_type.setImageResource(R.drawable.ic_find_list_huodong);
                                mItemHolder.tv_active_type.setTextColor(mContext.getResources().getColor(R.color.c_ee6250));
                                break;
                            case "6"://应援
                                mItemHolder.iv_active_type.setImageResource(R.drawable.ic_find_list_yingyuan);
                                mItemHolder.tv_active_type.setTextColor(mContext.getResources().getColor(R.color.c_f8cb46));
                                break;
                            case "8"://积分商城
                                mItemHolder.iv_active_type.setImageResource(R.drawable.ic_find_list_jifenshangcheng);
                                mItemHolder.tv_active_type.setTextColor(mContext.getResources().getColor(R.color.c_f18e42));
                                break;
                            case "1"://广告
                                mItemHolder.iv_active_type.setImageResource(R.drawable.ic_find_list_ad);
                                mItemHolder.tv_active_type.setTextColor(mContext.getResources().getColor(R.color.c_4651f4));
                                break;
                            case "4"://独家专享：帖子
                                mItemHolder.iv_active_type.setImageResource(R.drawable.ic_find_list_tiezi);
                                mItemHolder.tv_active_type.setTextColor(mContext.getResources().getColor(R.color.c_517ff7));
                                break;
                            default:
                                mItemHolder.iv_active_type.setImageResource(R.drawable.ic_find_list_bianji);
                                mItemHolder.tv_active_type.setTextColor(mContext.getResources().getColor(R.color.c_ec4770));
                                break;
                    }

                    // A new listener is attached on each bind and captures this row's entry b, so
                    // a recycled row opens the entry it currently shows.
                    mItemHolder.root_view.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onMultiClick(View v) {


                            map_ekv.clear();
                            map_ekv.put("Find",TextHelper.isBlank(b.getTitle()) ? "无" : b.getTitle());
                            // Sent before navigation on every tap, including taps on types that
                            // open nothing.
                            MobclickAgent.onEvent(mContext, "Find",map_ekv);

                                // The type is converted to an int here, while binding switched on
                                // the string; a type outside 1 to 17 matches no case and opens
                                // nothing.
                                switch (NumberUtils.toInteger(b.getType())) {
                                    // Types 1, 2, 3, 6, 7 and 11 navigate only when link_id is
                                    // non-blank; types 4, 15, 16 and 17 pass link_id through
                                    // unchecked.
                                    case 1: //1.H5页面 （link_ID为跳转的地址链接）
                                        if (!TextHelper.isBlank(b.getLink_id()))
                                            ActivityNavigator.openCommonWebViewWithFlags(mContext, b.getLink_id(), true, Intent.FLAG_ACTIVITY_NEW_TASK);
                                        break;
                                    case 2: //2.预售页面（link_ID为演出ID）
                                        if (!TextHelper.isBlank(b.getLink_id()))
                                            ActivityNavigator.openPreSaleDetailWithFlags(mContext, b.getLink_id(), Intent.FLAG_ACTIVITY_NEW_TASK);
                                        break;
                                    case 3: //3.关联节目详情页面（link_ID为场次ID，program_id跟场次一样）
                                        if (!TextHelper.isBlank(b.getLink_id()))
                                            ActivityNavigator.openProgramNewDetailWithFlags(mContext, b.getLink_id(), b.getLink_id(), Intent.FLAG_ACTIVITY_NEW_TASK);
                                        break;
                                    case 4: //4.关联电票圈页面（粉圈页面）
                                        // Opens the fandom detail with link_id, two empty strings
                                        // and the entry's creation time.
                                        ActivityNavigator.openFandomDetails(mContext, b.getLink_id(),"", "", b.getCreated_at());
                                        break;
                                    case 5: //5.应援列表
                                        ActivityNavigator.openSupport(mContext);
                                        break;
                                    case 6: //6.应援详情
                                        if (!TextHelper.isBlank(b.getLink_id()))
                                            ActivityNavigator.openSupportDetail(mContext, b.getLink_id());
                                        break;
                                    case 7: //7.关联个人主页
                                        if (!TextHelper.isBlank(b.getLink_id()))
                                            ActivityNavigator.openPersonalHome(mContext, b.getLink_id());
                                        break;
                                    case 8: //8.关联积分商城页面
                                        ActivityNavigator.openJiFenCenter(mContext);
                                        break;
                                    case 9: //9.关联邀请好友
                                        // Types 9, 10 and 14 share this pattern: when logged out,
                                        // the entry's id, title, type, link id and creation time
                                        // are copied into a BannerJumpTypeModel that goes to the
                                        // login screen in place of the target.
                                        if (!app.isLogining()) { //未登录，则跳登录
                                            BannerJumpTypeModel jump = new BannerJumpTypeModel();
                                            jump.setId(b.getId());
                                            jump.setTitle(b.getTitle());
                                            jump.setType(b.getType());
                                            jump.setLink_id(b.getLink_id());
                                            jump.setCreated_at(b.getCreated_at());
                                            ActivityNavigator.openLoginNewWithJump(mContext, jump, Intent.FLAG_ACTIVITY_NEW_TASK); //登录
                                        } else {
                                            ActivityNavigator.openInviteFriends(mContext);
                                        }
                                        break;
                                    case 10: //10.关联会员功能
                                        if (!app.isLogining()) { //未登录，则跳登录
                                            BannerJumpTypeModel jump = new BannerJumpTypeModel();
                                            jump.setId(b.getId());
                                            jump.setTitle(b.getTitle());
                                            jump.setType(b.getType());
                                            jump.setLink_id(b.getLink_id());
                                            jump.setCreated_at(b.getCreated_at());
                                            ActivityNavigator.openLoginNewWithJump(mContext, jump, Intent.FLAG_ACTIVITY_NEW_TASK); //登录
                                        } else {
                                            ActivityNavigator.openMemberExclusive(mContext);
                                        }
                                        break;
                                    case 11://11.关联节目场次表（剧集详情）（link_ID为剧集action_id）
                                        if (!TextHelper.isBlank(b.getLink_id()))
                                            ActivityNavigator.openHomePlay(mContext, b.getLink_id());
                                        break;
                                    case 12://12.热门活动列表
                                        ActivityNavigator.openActiveList(mContext);
                                        break;
                                    case 13:
                                        if (app.isLogining()) {
                                            // The asset is copied to storage before the map opens;
                                            // the map call reads the user id, nickname and header
                                            // from the application, which is why it sits in the
                                            // logged-in branch.
                                            FileUtils.copyAssetToStorage(mContext, "CustomMap4.data");
                                            ActivityNavigator.openMap(mContext, app.getLoginUserId(), app.getUserData().getNick_name(), app.getUserData().getHeader(), Intent.FLAG_ACTIVITY_NEW_TASK);
                                        } else {
                                            // Unlike the other logged-out cases, this asks for a
                                            // result and casts the context, so this branch needs
                                            // the adapter's context to be an Activity.
                                            ActivityNavigator.openLoginNewForResult((Activity) mContext, 1);
                                        }
                                        break;
                                    case 14: //14、积分详情页
                                        if (!app.isLogining()) { //未登录，则跳登录
                                            BannerJumpTypeModel jump = new BannerJumpTypeModel();
                                            jump.setId(b.getId());
                                            jump.setTitle(b.getTitle());
                                            jump.setType(b.getType());
                                            jump.setLink_id(b.getLink_id());
                                            jump.setCreated_at(b.getCreated_at());
                                            ActivityNavigator.openLoginNewWithJump(mContext, jump, Intent.FLAG_ACTIVITY_NEW_TASK); //登录
                                        } else {
                                            // Type 14 opens the same jifen center as type 8, but
                                            // only for logged-in users.
                                            ActivityNavigator.openJiFenCenter(mContext);
                                        }
                                        break;
                                    case 15: //15、话题
                                        ActivityNavigator.openTopicCommon(mContext, b.getLink_id());
                                        break;
                                    case 16: //16、活动
                                        ActivityNavigator.openActiveNativeDetail(mContext, b.getLink_id());
                                        break;
                                    case 17: //17、预约地标
                                        ActivityNavigator.openNewReserve(mContext, b.getLink_id());
                                        break;
                                }

                        }
                    });
                }

                break;
            case TYPE_FOOT://脚布局holder
                FootViewHolder mFootViewHolder = (FootViewHolder) holder ;
                // Read on each bind, which is why setHasMore(false) rebinds the footer position.
                if (isHasMore()) {
                    mFootViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    mFootViewHolder.nothing_foot_view.setVisibility(View.GONE);
                }else{
                    mFootViewHolder.more_foot_view.setVisibility(View.GONE);
                    mFootViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //头部项目点击事件
    DebouncedClickListener itemlistener = new DebouncedClickListener() {
        @Override
        public void onMultiClick(View view) {
            switch(view.getId()){
                case R.id.rl_idol:
                    if (listener != null) {
                        listener.onMyIdol();
                    }
                    break;
                case R.id.rl_topic:
                    if (listener != null) {
                        listener.onHotTopic();
                    }
                    break;
                case R.id.rl_sign:
                    if (listener != null) {
                        listener.onSign();
                    }
                    break;
                case R.id.rl_jifen:
                    if (listener != null) {
                        listener.onJiFenMall();
                    }
                    break;
            }
        }
    };

    //动画
    public void startAnimation(){
        // Needs the header holder to exist; if the header has not been created yet, the animation
        // is skipped.
        if (headItemHolder == null) {
            return ;
        }

        ValueAnimator  mJiFenColorAnimator ;
        // Animates the jifen tile's background colour from BLUE to ORG; ArgbEvaluator blends each
        // colour channel separately rather than the packed integer.
        mJiFenColorAnimator = ObjectAnimator.ofInt(headItemHolder.rl_jifen, "backgroundColor", BLUE, ORG);

        mJiFenColorAnimator.setDuration(800);
        mJiFenColorAnimator.setEvaluator(new ArgbEvaluator());
        mJiFenColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The second setRepeatCount call replaces the first, so the colour tween plays once over
        // 800 ms.
        mJiFenColorAnimator.setRepeatCount(0);
        mJiFenColorAnimator.start();
        mJiFenColorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the tween ends, the tile's background is replaced by the selector drawable,
                // so ORG shows only while the tween runs.
                headItemHolder.rl_jifen.setBackgroundResource(R.drawable.selector_jifen_btn);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Fades the sign tile from opaque to transparent over 200 ms, then removes it from layout
        // with GONE.
        ObjectAnimator mSignAnimator = ObjectAnimator.ofFloat(headItemHolder.rl_sign,"alpha",1.0f,0.0f);
        mSignAnimator.setDuration(200);
        mSignAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                headItemHolder.rl_sign.setVisibility(View.GONE);
                animation.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mSignAnimator.start();

        //积分文字动画
        ObjectAnimator mJifengAnimatorX = ObjectAnimator.ofFloat(headItemHolder.tv_jifen, "scaleX", 0, 1.0f, 1.5f, 1.0f);
        ObjectAnimator mJifengAnimatorY = ObjectAnimator.ofFloat(headItemHolder.tv_jifen, "scaleY", 0, 1.0f, 1.5f, 1.0f);
        AnimatorSet mJiFengSet = new AnimatorSet();
        mJiFengSet.play(mJifengAnimatorX).with(mJifengAnimatorY);

        //积分图标动画
        ObjectAnimator bgJifengX = ObjectAnimator.ofFloat(headItemHolder.iv_my_jifen, "scaleX", 0, 1.0f, 1.5f, 1.0f);
        ObjectAnimator bgJifengY = ObjectAnimator.ofFloat(headItemHolder.iv_my_jifen, "scaleY", 0, 1.0f, 1.5f, 1.0f);
        AnimatorSet bgJifengSet = new AnimatorSet();
        mJiFengSet.play(bgJifengX).with(bgJifengY);

        AnimatorSet mFinalAnimatorSet = new AnimatorSet();
        mFinalAnimatorSet.play(mJiFengSet).with(bgJifengSet);

        mFinalAnimatorSet.setInterpolator(new EaseInterpolator(0.4f));
        // setDuration on the outer set gives the child animations 800 ms, and
        // EaseInterpolator(0.4f) shapes their timing.
        mFinalAnimatorSet.setDuration(800);
        mFinalAnimatorSet.start();
    }

    //记录总数
    @Override
    public int getItemCount() {
        // Adds 2 for header and footer, so an empty list still yields 2 rows; a null list yields
        // 0.
        return list == null ? 0 : list.size() + 2;
    }
}
