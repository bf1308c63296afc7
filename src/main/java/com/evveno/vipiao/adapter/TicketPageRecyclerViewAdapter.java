/*
 * Feeds a vertical RecyclerView laid out as one header row, then one row per program item, then
 * one footer row. On every bind the header row reads each section's data from the TicketPageVModel
 * and fills banners, a program-type grid, pre-sale cards, recommendations and a hot-program block,
 * hiding several of them when their data is missing. Clicks in the header log an analytics event
 * through the shared map_ekv map and then pass a BannerJumpTypeModel to BannerJumpHelper. Program
 * rows are delegated to ProgramItemBinder, and the footer switches between a loading view and an
 * end-of-list view according to hasMore. Callers fill the data with setList or addList and mark
 * the end of paging with setHasMore.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DisplayUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.viewholder.ProgramDataViewHolder;
import com.evveno.vipiao.customview.CustomIndicator;
import com.evveno.vipiao.customview.CustomLoopViewPager;
import com.evveno.vipiao.customview.RoundImageView;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.customview.VerticalDanmuLayout;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.HotProgramModel;
import com.evveno.vipiao.model.PreSaleCardBannerModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.utils.BannerJumpHelper;
import com.evveno.vipiao.utils.ProgramItemBinder;
import com.evveno.vipiao.viewmodel.TicketPageVModel;
import com.evveno.widget.gridlview.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketPageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reused for every analytics event: each click handler clears it before putting its single
     * "Ticket" entry, and the same map is handed to ProgramItemBinder.bind for program rows, so
     * its contents only reflect the most recent use.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder builds a holder only for
     * these three values, since its switch has no default branch.
     */
    private static final int FOOT_TYPE = 3;
    private static final int HEADER_VIEW = 2;
    private static final int COMMENT_DATA_TYPE = 1;
    /**
     * One binder instance fills every program row.
     */
    private ProgramItemBinder mProgramListDealUtils;
    private List<ProgramDataItemNew> list;
    /**
     * Starts true, so the footer shows the loading view until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    private Context mContext;
    private TicketPageVModel vModel;
	/**
	 * Created on the first bind of the header's recommendation list and reused on later binds to
	 * push fresh data into that nested list.
	 */
	private RecommondAdapter recommondAdapter;

    public TicketPageRecyclerViewAdapter(Context context, TicketPageVModel vModel) {
        this.mContext = context;
        this.vModel = vModel;
        mProgramListDealUtils = new ProgramItemBinder();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only a change to false refreshes the footer, which is always the last position; setting true
     * just stores the flag, and it shows on the footer's next bind.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh; null is accepted and leaves just the header and footer rows.
     */
    public void setList(List<ProgramDataItemNew> list) {
        this.list = list;
    }

    /**
     * Appends to the current list, creating it on first use; it does not notify either, and the
     * argument must be non-null because addAll reads it.
     */
    public void addList(List<ProgramDataItemNew> list) {
        if (this.list == null) {
            this.list = new ArrayList<ProgramDataItemNew>();
        }
        this.list.addAll(list);

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and the last position is always the footer, so data rows
        // sit in between and map to list index position - 1.
        if (position == 0) {
            return HEADER_VIEW;
        }

        // Tested after the header check; with 3 items the count is 5, positions 1 to 3 are data
        // and position 4 is the footer, and with no items position 1 is the footer.
        if (position == getItemCount() - 1) {
            return FOOT_TYPE;
        }

        return COMMENT_DATA_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case COMMENT_DATA_TYPE:
                View commentLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_page_item_layout, parent, false);
                viewHolder = new ProgramDataViewHolder(commentLayoutView);
                break;
            case HEADER_VIEW:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ticket_page_header_layout, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case FOOT_TYPE:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                viewHolder = new FootViewHolder(footView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Two extra rows always exist for the header and footer, even before any data arrives; for
        // example 10 items give 12 rows.
        if (list == null) {
            return 2;
        }
        return list.size() + 2;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case COMMENT_DATA_TYPE:
                // Data position p reads list index p - 1, so position 1 shows the first item; the
                // guards return early on a missing or empty list.
                if (list == null || list.isEmpty() || position < 1) return;
                ProgramDataItemNew pdin = list.get(position - 1);
                // A null entry returns without binding, so the recycled row keeps whatever it last
                // displayed.
                if (pdin == null) {
                    return;
                }

                ProgramDataViewHolder programDataViewHolder = (ProgramDataViewHolder) holder;
                // The adapter position, not the list index, is what the binder receives.
                mProgramListDealUtils.bind(programDataViewHolder, pdin, position, map_ekv);
                break;

            case HEADER_VIEW:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                setHeaderView(headerViewHolder);
                break;
            case FOOT_TYPE:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // Exactly one of the two footer views is visible: the loading view while more
                // pages may come, the end-of-list view once hasMore is false.
                if (hasMore) {
                    footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * 数据填充
     *
     * @param headerViewHolder
     */
    public void setHeaderView(HeaderViewHolder headerViewHolder) {
        // Every header section is rebuilt from the view model each time the header row is bound,
        // so a rebind of position 0 picks up any new data; the sections are independent and their
        // order here does not matter to each other.
        setScrollerBanner(headerViewHolder);
        setTopBanner(headerViewHolder);
        setProgramType(headerViewHolder);
        setMiddleBanner(headerViewHolder);
        setPreScaleCardBanner(headerViewHolder);
        setRecommondProgram(headerViewHolder);
        setHotProgramInfo(headerViewHolder);
    }
    
    //滚动文字banner
    public void setScrollerBanner(HeaderViewHolder headerViewHolder){
	    // Shown only when a banner exists and its title is non-blank; in either other case the
	    // whole scroller row is hidden.
	    final BannerJumpTypeModel scrollerBanner = vModel.getScrollerBannerData();
	    if(scrollerBanner!=null){
	    	if(!TextHelper.isBlank(scrollerBanner.getTitle())){
		    	headerViewHolder.rl_scroller_banner_root.setVisibility(View.VISIBLE);
		    	headerViewHolder.tv_scroller_banner_title.setText(scrollerBanner.getTitle());
		    }else{
		    	headerViewHolder.rl_scroller_banner_root.setVisibility(View.GONE);
		    }
	    }else{
	    	headerViewHolder.rl_scroller_banner_root.setVisibility(View.GONE);
	    }
	    
	    
	    // The listener is attached even when the row is hidden, and it captures the banner read at
	    // this bind, which may be null in that case.
	    headerViewHolder.rl_scroller_banner_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
	            map_ekv.clear();
	            map_ekv.put("Ticket", "邀请好友");
	            MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
                BannerJumpHelper.handleJump(mContext,scrollerBanner);
			}
		});
    }

    /**
     * 顶部banner
     *
     * @param headerViewHolder
     */
    public void setTopBanner(HeaderViewHolder headerViewHolder) {
        // A new banner adapter is created on every header bind from the view model's current
        // banner list.
        TicketPageBannerAdapter topBannerAdapter = new TicketPageBannerAdapter(vModel.getBannerList(), mContext);
        headerViewHolder.banner_view_pager.setAdapter(topBannerAdapter);
        headerViewHolder.banner_view_pager.setBoundaryCaching(true);
        // 3000 is the period passed to starAutoLoop, called again on each header bind; the
        // indicator is then bound to the pager that already has its adapter.
        headerViewHolder.banner_view_pager.starAutoLoop(3000);
        headerViewHolder.banner_indicator.setViewPager(headerViewHolder.banner_view_pager);
    }

    /**
     * 演出类型
     *
     * @param headerViewHolder
     */
    public void setProgramType(HeaderViewHolder headerViewHolder) {
        // The same ProgramTypeAdapter serves both as the grid's data source and as its item-click
        // listener.
        ProgramTypeAdapter programTypeAdapter = new ProgramTypeAdapter(mContext, vModel.getProgramTypeList());
        headerViewHolder.program_type_grid_view.setAdapter(programTypeAdapter);
        headerViewHolder.program_type_grid_view.setOnItemClickListener(programTypeAdapter);
        // Column width is a quarter of the screen width by integer division, e.g. a 1080 px screen
        // gives 270 px columns, four to a row across the full width.
        int columnWidth = DisplayUtils.getScreenWidth(mContext) / 4;
        headerViewHolder.program_type_grid_view.setColumnWidth(columnWidth);
    }
    
    /**
     * 热门节目
     *
     * @param headerViewHolder
     */
    public void setHotProgramInfo(HeaderViewHolder headerViewHolder){
    	// With a hot program present its block is shown; otherwise the whole block is hidden and
    	// no listener is set.
    	final HotProgramModel hotProgram = vModel.getHotProgramModel();
    	if(hotProgram!=null){
    		headerViewHolder.rl_hot_program_layout.setVisibility(View.VISIBLE);
    		// Barrage text is handed to the danmu layout and started only when the list is
    		// non-empty.
    		if(hotProgram.getBarrage()!=null && hotProgram.getBarrage().size()>0){
    			headerViewHolder.vDanmuLayout.setData(hotProgram.getBarrage());
    			headerViewHolder.vDanmuLayout.start();
    		}
    		headerViewHolder.hot_program_title.setText(hotProgram.getLabel());
    		// The watch count is turned into text by appending it to an empty string before
    		// formatTenThousand formats it.
    		headerViewHolder.tv_look_num.setText(TextHelper.formatTenThousand(hotProgram.getWatch_num()+""));
    		// The same drawable serves as both the loading default and the error image for the
    		// hot-program picture.
    		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
    				headerViewHolder.riv_hot_pic, R.drawable.ticket_left_banner_default,
    				R.drawable.ticket_left_banner_default);
			// A blank picture URL is replaced by an empty string before the Volley request.
			String url = TextHelper.isBlank(hotProgram.getPic()) ? ""
    		        : hotProgram.getPic();
			VolleyHelper.getImageLoader().get(url, imageListener);

    		
    		//跳转
    		headerViewHolder.rl_hot_program_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					map_ekv.clear();
				    map_ekv.put("Ticket", "专场节目");
				    MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
					BannerJumpTypeModel model = new BannerJumpTypeModel();
					model.setId(hotProgram.getId());
					model.setTitle(hotProgram.getTitle());
					model.setType(hotProgram.getType());
					model.setLink_id(hotProgram.getLink_id());
					model.setPic(hotProgram.getPic());
					BannerJumpHelper.handleJump(mContext, model);
				}
			});
    	}else{
    		headerViewHolder.rl_hot_program_layout.setVisibility(View.GONE);
    	}
    }

    /**
     * 中间3个banner
     *
     * @param headerViewHolder
     */
    public void setMiddleBanner(HeaderViewHolder headerViewHolder) {
        final BannerJumpTypeModel leftBanner = vModel.getLeftBannerData();
        final BannerJumpTypeModel upperRightBannerModel = vModel.getUpperRightBannerData();
        final BannerJumpTypeModel lowerRightBannerModel = vModel.getLowerRightBannerData();

        // All three banners must pass vModel.isVisiable for the row to show; if any one fails, the
        // whole three-banner row is hidden and no listeners are set.
        if (vModel.isVisiable(leftBanner) && vModel.isVisiable(upperRightBannerModel) && vModel.isVisiable(lowerRightBannerModel)) {
            headerViewHolder.rl_middle_banner.setVisibility(View.VISIBLE);

            // The left banner uses the left placeholder while both right banners share the right
            // one, for loading and error states alike.
            headerViewHolder.iv_left_banner.setErrorImageResId(R.drawable.ticket_left_banner_default);
            headerViewHolder.iv_left_banner.setDefaultImageResId(R.drawable.ticket_left_banner_default);

            headerViewHolder.iv_upper_right_banner.setErrorImageResId(R.drawable.ticket_right_banner_default);
            headerViewHolder.iv_upper_right_banner.setDefaultImageResId(R.drawable.ticket_right_banner_default);


            
            headerViewHolder.iv_lower_right_banner.setErrorImageResId(R.drawable.ticket_right_banner_default);
            headerViewHolder.iv_lower_right_banner.setDefaultImageResId(R.drawable.ticket_right_banner_default);


            // A null banner loads an empty URL instead of dereferencing null.
            headerViewHolder.iv_left_banner.setImageUrl(leftBanner == null ? "" : leftBanner.getPic(), VolleyHelper.getImageLoader());
            headerViewHolder.iv_upper_right_banner.setImageUrl(upperRightBannerModel == null ? "" : upperRightBannerModel.getPic(), VolleyHelper.getImageLoader());
            headerViewHolder.iv_lower_right_banner.setImageUrl(lowerRightBannerModel == null ? "" : lowerRightBannerModel.getPic(), VolleyHelper.getImageLoader());

            // Each of the three click handlers logs its own label under the same "Ticket" key and
            // then jumps with the banner it captured at this bind.
            headerViewHolder.iv_left_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map_ekv.clear();
                    map_ekv.put("Ticket", "活动区1");
                    MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
                    BannerJumpHelper.handleJump(mContext, leftBanner);
                }
            });

            headerViewHolder.iv_upper_right_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map_ekv.clear();
                    map_ekv.put("Ticket", "活动区2");
                    MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
                    BannerJumpHelper.handleJump(mContext, upperRightBannerModel);
                }
            });

            headerViewHolder.iv_lower_right_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map_ekv.clear();
                    map_ekv.put("Ticket", "活动区3");
                    MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
                    BannerJumpHelper.handleJump(mContext, lowerRightBannerModel);
                }
            });

        } else {
            headerViewHolder.rl_middle_banner.setVisibility(View.GONE);
        }
    }

    /**
     * 设置预售卡
     *
     * @param headerViewHolder
     */
    public void setPreScaleCardBanner(HeaderViewHolder headerViewHolder) {
        List<PreSaleCardBannerModel> list = vModel.getPreScaleCardBannerList();
        // Pre-sale cards show only for a non-empty list; 22 is passed as the pager's page margin,
        // the gap between adjacent cards.
        if (list != null && !list.isEmpty()) {

            headerViewHolder.rl_pre_card_pager_root.setVisibility(View.VISIBLE);
            headerViewHolder.pre_card_view_pager.setPageMargin(22);
            PreScaleCardBannerAdapter cardBannerAdapter = new PreScaleCardBannerAdapter(list, mContext);
            headerViewHolder.pre_card_view_pager.setAdapter(cardBannerAdapter);
            // Unlike the top banner, this pager is not given an auto-loop period.
            headerViewHolder.pre_card_view_pager.setBoundaryCaching(true);

            headerViewHolder.pre_card_indicator.setViewPager(headerViewHolder.pre_card_view_pager);
        } else {
            headerViewHolder.rl_pre_card_pager_root.setVisibility(View.GONE);
        }
    }

    

    //推荐节目
    public void setRecommondProgram(HeaderViewHolder headerViewHolder){
    	// The horizontal layout manager is installed only once per nested RecyclerView, so
    	// rebinding the header keeps the existing one.
    	if(headerViewHolder.recommond_program_recycle_view.getLayoutManager() == null){
    		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    		headerViewHolder.recommond_program_recycle_view.setLayoutManager(linearLayoutManager);
    	}

    	// The adapter is created and stored in the field on the first bind; later binds reuse that
    	// field, swap in the view model's current list and refresh with notifyDataSetChanged.
    	if(headerViewHolder.recommond_program_recycle_view.getAdapter() == null){
    		recommondAdapter = new RecommondAdapter(mContext);
            recommondAdapter.setList(vModel.getRecommendProgramList());
            headerViewHolder.recommond_program_recycle_view.setAdapter(recommondAdapter);
    	}else{
            recommondAdapter.setList(vModel.getRecommendProgramList());
            recommondAdapter.notifyDataSetChanged();
    	}
    	
    }

    /**
     * Holds the header widgets found once in the constructor; the outer class's section methods
     * reach them directly through these private fields.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        //顶部轮播图
        private CustomLoopViewPager banner_view_pager;
        private CustomIndicator banner_indicator;
        //中部演出类型
        private NoScrollGridView program_type_grid_view;
        //预售卡
        private CustomLoopViewPager pre_card_view_pager;
        private CustomIndicator pre_card_indicator;
        
        private RoundNetImageView iv_left_banner;
        private RoundNetImageView iv_upper_right_banner;
        private RoundNetImageView iv_lower_right_banner;
        //滚动文字banner
        private RelativeLayout rl_scroller_banner_root;
        private TextView tv_scroller_banner_title;
        //预售卡容器
        private RelativeLayout rl_pre_card_pager_root;
        //推荐
        private RecyclerView recommond_program_recycle_view;
        private RelativeLayout rl_middle_banner;
        //滚动弹幕数据
        private VerticalDanmuLayout vDanmuLayout;
        private RelativeLayout rl_hot_program_layout;
        private RoundImageView riv_hot_pic;
        private TextView hot_program_title,tv_look_num;
        private LinearLayout ll_program_categore;

        public HeaderViewHolder(View v) {
            super(v);
            banner_view_pager = (CustomLoopViewPager) v.findViewById(R.id.banner_view_pager);
            banner_indicator = (CustomIndicator) v.findViewById(R.id.banner_indicator);
            program_type_grid_view = (NoScrollGridView) v.findViewById(R.id.program_type_grid_view);
            pre_card_view_pager = (CustomLoopViewPager) v.findViewById(R.id.pre_card_view_pager);
            pre_card_indicator = (CustomIndicator) v.findViewById(R.id.pre_card_indicator);
            iv_left_banner = (RoundNetImageView) v.findViewById(R.id.iv_left_banner);
            iv_upper_right_banner = (RoundNetImageView) v.findViewById(R.id.iv_upper_right_banner);
            iv_lower_right_banner = (RoundNetImageView) v.findViewById(R.id.iv_lower_right_banner);
            rl_scroller_banner_root = (RelativeLayout) v.findViewById(R.id.rl_scroller_banner_root);
            tv_scroller_banner_title = (TextView)v.findViewById(R.id.tv_scroller_banner_title);
            rl_pre_card_pager_root = (RelativeLayout) v.findViewById(R.id.rl_pre_card_pager_root);
            recommond_program_recycle_view = (RecyclerView) v.findViewById(R.id.recommond_program_recycle_view);
            rl_middle_banner = (RelativeLayout) v.findViewById(R.id.rl_middle_banner);
            
            rl_hot_program_layout = (RelativeLayout) v.findViewById(R.id.rl_hot_program_layout);
            riv_hot_pic = (RoundImageView) v.findViewById(R.id.riv_hot_pic);
            hot_program_title = (TextView) v.findViewById(R.id.hot_program_title);
            tv_look_num = (TextView) v.findViewById(R.id.tv_look_num);
            vDanmuLayout = (VerticalDanmuLayout) v.findViewById(R.id.vDanmuLayout);
        }

    }

    /**
     * Holds the footer's two alternative views, whose visibility onBindViewHolder toggles
     * according to hasMore.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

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

}
