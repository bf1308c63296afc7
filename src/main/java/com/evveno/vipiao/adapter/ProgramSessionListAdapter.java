/*
 * Feeds a RecyclerView that shows one program's performance sessions grouped by city. Row 0 shows
 * the portrait image and a flash-sale tag. Row 1 shows the title and a horizontal strip of city
 * tabs. Each row from 2 up shows one city group's sessions, and the last row holds the HTML
 * introduction in a WebView, the numbered notices and the comment entry. Tapping a city tab
 * updates currentSelectPosition, selectedGroupModel and tv_selected_city, then reports the index
 * to the ProgramSessionItemSelectedListener. Tapping a session row or the header notice area goes
 * to the shared click listener. The bottom holder creates the WebView and stores it in an adapter
 * field, which destory() later detaches and destroys.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.ProgramSessionListActivity;
import com.evveno.vipiao.customview.BorderTextView;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.interfaceclass.ProgramSessionItemSelectedListener;
import com.evveno.vipiao.model.ProgramModel;
import com.evveno.vipiao.model.ProgramSessionChildModel;
import com.evveno.vipiao.model.ProgramSessionGroupModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 演出详情 场次列表
 */
public class ProgramSessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    ProgramSessionListActivity activity;

    /**
     * View type ids returned by getItemViewType: HEADER_DATA_TYPE1 for row 0, HEADER_DATA_TYPE2
     * for row 1, BOTTOM_DATA_TYPE for the last row and COMMENT_DATA_TYPE for every city-group row
     * between them.
     */
    private static final int HEADER_DATA_TYPE1 = -1;
    private static final int HEADER_DATA_TYPE2 = 0;
    private static final int COMMENT_DATA_TYPE = 1;
    private static final int BOTTOM_DATA_TYPE = 2;

    /**
     * One entry per city group; row position p (2 ≤ p ≤ size+1) shows data.get(p - 2), and the
     * same list builds the tab strip in header row 1.
     */
    private List<ProgramSessionGroupModel> data;
    /**
     * Group of the highlighted tab, set both while the strip is built and on each tab tap.
     */
    private ProgramSessionGroupModel selectedGroupModel;
    private ProgramModel programModel;

    /**
     * Index into data of the highlighted tab; rebuilding the strip reads it to decide which tab
     * starts selected.
     */
    private int currentSelectPosition = 0;

    /**
     * The tab view currently marked selected, kept so a tap can unselect it before selecting the
     * new one; it is assigned only when currentSelectPosition matches an index while the strip is
     * built, so that index must be in range before a tab is tapped.
     */
    private TextView tv_selected_city;

    public ProgramModel getProgramModel()
    {
        return programModel;
    }

    public void setProgramModel(ProgramModel programModel)
    {
        this.programModel = programModel;
    }

    public List<ProgramSessionGroupModel> getData()
    {
        return data;
    }

    /**
     * Stores the list reference without notifying; the RecyclerView shows the change only after a
     * notify call.
     */
    public void setData(List<ProgramSessionGroupModel> data)
    {
        this.data = data;
    }

    /**
     * Shared by the notice area in header row 1 and by every session row, whose view carries its
     * ProgramSessionChildModel as the tag.
     */
    private View.OnClickListener clickListener;


    private Context mContext;

    public View.OnClickListener getClickListener()
    {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * The activity is kept as mContext and is used for inflating rows and reading resources.
     */
    public ProgramSessionListAdapter(ProgramSessionListActivity context)
    {
        this.mContext = context;
    }

    /**
     * Only stores the index; the highlight moves when header row 1 is rebound and the strip is
     * rebuilt.
     */
    public void setCurrentSelectPosition(int position)
    {
        this.currentSelectPosition = position;
    }

    /**
     * Called with the new index on each tab tap, with no null check, so it must be set before any
     * tab can be tapped.
     */
    private ProgramSessionItemSelectedListener listener;

    public void setListener(ProgramSessionItemSelectedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // Two header rows, one row per group and one bottom row: 4 groups give 7 rows; a null list
        // gives 0, so nothing binds before setData.
        return data == null ? 0 : (data.size() + 3);
    }

    // Two header rows, one row per city group, then the bottom row
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return HEADER_DATA_TYPE1;
        }
        if (position == 1)
        {
            return HEADER_DATA_TYPE2;
        }
        // With 4 groups, position 6 (4 + 2) is the bottom row and positions 2 to 5 fall through to
        // COMMENT_DATA_TYPE.
        if (position == data.size() + 2)
        {
            return BOTTOM_DATA_TYPE;
        }

        return COMMENT_DATA_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each type inflates its own layout; an unknown type leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        switch (viewType)
        {
            case HEADER_DATA_TYPE1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_session_header1, parent, false);
                viewHolder = new HeaderViewHolder1(view);
                break;
            case HEADER_DATA_TYPE2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_session_header, parent, false);
                viewHolder = new HeaderViewHolder2(view);
                break;
            case COMMENT_DATA_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_session_list_item, parent, false);
                viewHolder = new CommentDataViewHolder(view);
                break;
            case BOTTOM_DATA_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_session_bottom, parent, false);
                viewHolder = new BottomViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ProgramSessionGroupModel groupModel = null;

        // Only group rows get a model: position 2 maps to data.get(0); header and bottom rows keep
        // null.
        if (position > 1 && position < (data.size() + 2))
        {

            groupModel = data.get(position - 2);
        }

        switch (getItemViewType(position))
        {
            case HEADER_DATA_TYPE1:
                if (programModel != null)
                {
                    HeaderViewHolder1 content = (HeaderViewHolder1) holder;
                    // Kept so notifyHeaderViewShow can refresh the image and tag without a full
                    // rebind.
                    this.headerViewHolder1 = content;

                    setHeaderView1(content.iv_pic, content.iv_pic_tag);
                }
                break;

            case HEADER_DATA_TYPE2:
                if (programModel != null)
                {
                    HeaderViewHolder2 content = (HeaderViewHolder2) holder;
                    setHeaderView2(content.tv_name, content.ll_notice, content.ll_scenes, content.hor_scroll_view);
                }
                break;

            case COMMENT_DATA_TYPE:
                final CommentDataViewHolder content = (CommentDataViewHolder) holder;
                // A group with no scenes is not rebound, so a recycled holder keeps whatever it
                // showed before.
                if (groupModel != null && groupModel.getScenes().size() > 0)
                {
                    String city_name = groupModel.getCity_name();
                    if (groupModel.getCity_name().contains(""))
                    {
                        city_name = groupModel.getCity_name().replace("", "");
                    }
                    content.tv_city.setText(city_name);
                    setLinearLayout(content, groupModel.getScenes());
                }
                break;

            case BOTTOM_DATA_TYPE:
                if (programModel != null)
                {
                    final BottomViewHolder holder_bottom = (BottomViewHolder) holder;

                    // Passes the adapter's WebView field, which the last-built BottomViewHolder
                    // set; each bind reloads the HTML and rebuilds the notices and comment count.
                    setIntroduceContent(holder_bottom.ll_web_parent, wv_introduce_content, holder_bottom.rl_introduce_indicate);
                    setNotice(holder_bottom.ll_notice);
                    setComment(holder_bottom.ll_comment, holder_bottom.tv_comment);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reapplies the image and tag to the last header row 1 holder; does nothing if that row was
     * never bound with a non-null programModel.
     */
    public void notifyHeaderViewShow()
    {
        if (headerViewHolder1 != null)
        {
            setHeaderView1(headerViewHolder1.iv_pic, headerViewHolder1.iv_pic_tag);
        }
    }

    HeaderViewHolder1 headerViewHolder1 = null;

    /**
     * Loads the portrait through the Volley image loader; the tag shows only when flash_sale
     * equals "1", and INVISIBLE keeps its space in the layout.
     */
    private void setHeaderView1(RoundNetImageView view, ImageView tag)
    {
        view.setImageUrl(programModel.getPortrait_id(), VolleyHelper.getImageLoader());

        if (programModel.getFlash_sale() != null && programModel.getFlash_sale().equals("1"))
        {
            tag.setVisibility(View.VISIBLE);
        }
        else
        {
            tag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The notice area hands taps to the shared click listener; the title and tab strip are rebuilt
     * on every bind.
     */
    private void setHeaderView2(TextView view, LinearLayout notice, LinearLayout scenes, HorizontalScrollView scrollView)
    {
        view.setText(programModel.getTitle());
        notice.setOnClickListener(getClickListener());

        setHorizontalView(data, scenes, scrollView);
    }

    /**
     * Two or fewer groups hide the strip. Three or four show it and give the inner LinearLayout
     * wrap_content width with center gravity, so the tabs sit in the middle. Five or more leave
     * the inner layout's params and the strip's visibility as they were and only rebuild the tabs,
     * so they can scroll.
     */
    private void setHorizontalView(List<ProgramSessionGroupModel> groupModels
            , LinearLayout sceneLinarLayout
            , HorizontalScrollView horizontalScrollView)
    {
        int size = groupModels.size();

        if (size <= 2)
        {
            horizontalScrollView.setVisibility(View.GONE);
        }
        else
        {
            if (size <= 4)
            {
                horizontalScrollView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lpLinearLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lpLinearLayout.gravity = Gravity.CENTER_HORIZONTAL;
                sceneLinarLayout.setLayoutParams(lpLinearLayout);
            }
            setSceneLinarLayoutData(groupModels, sceneLinarLayout);
        }
    }

    /**
     * Rebuilds the tabs from scratch, one inflated item per group, so repeated binds never stack
     * duplicates.
     */
    public void setSceneLinarLayoutData(final List<ProgramSessionGroupModel> groupModels, LinearLayout sceneLinarLayout)
    {
        sceneLinarLayout.removeAllViews();

        for (int i = 0; i < groupModels.size(); i++)
        {
            final View view = View.inflate(mContext, R.layout.detail_session_item, null);

            final TextView tv_city = (TextView) view.findViewById(R.id.scene_city);
            ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            TextView tv_date = (TextView) view.findViewById(R.id.scene_date);

            // The tab whose index equals currentSelectPosition starts selected and becomes the one
            // a later tap unselects.
            if (i == currentSelectPosition)
            {
                tv_city.setSelected(true);
                tv_selected_city = tv_city;
                selectedGroupModel = groupModels.get(i);
            }
            else
            {
                tv_city.setSelected(false);
            }
            tv_city.setText(TextHelper.stripCitySuffix(groupModels.get(i).getCity_name()));
            // The index is stored as the tag so the click handler can recover the position from
            // the view it gets.
            tv_city.setTag(i);

            // Shows the month and day of the group's first scene, or empty text when the group has
            // no scenes.
            tv_date.setText(groupModels.get(i).getScenes().isEmpty() ? "" : DateUtils.formatMonthDay(groupModels.get(i).getScenes().get(0).getStart_time()));
            tv_city.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Order matters: the old tab is unselected before the field is replaced, then
                    // the new tab is selected, and only then is the listener told the new index.
                    tv_selected_city.setSelected(false);
                    currentSelectPosition = (int) v.getTag();
                    selectedGroupModel = groupModels.get(currentSelectPosition);

                    v.setSelected(true);
                    tv_selected_city = (TextView) v;

                    listener.onSelectedItemChangeListener(currentSelectPosition);
                }
            });

            // The first tab gets left padding ds30, and the last hides its arrow and gets right
            // padding ds30, so the strip has margins only at its ends.
            if (i == 0)
            {
                view.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.ds30), 0, 0, 0);
            }
            if (i == groupModels.size() - 1)
            {
                arrow.setVisibility(View.GONE);
                view.setPadding(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.ds30), 0);
            }

            sceneLinarLayout.addView(view);
        }
    }

    /**
     * Rebuilds one row per session in the group's container. The state is picked in this order:
     * ticket_count zero (reserve or not), otherwise price plus presale tag, then flash sale
     * (countdown, sold out or in progress) or normal sale.
     */
    public void setLinearLayout(CommentDataViewHolder holder, List<ProgramSessionChildModel> programSessionChildModel)
    {
        holder.linear_layout.removeAllViews();
        String[] dateStrings;

        for (ProgramSessionChildModel childModel : programSessionChildModel)
        {
            View view1 = View.inflate(mContext, R.layout.program_session_list_item1, null);

            View view_parent = view1.findViewById(R.id.view_parent);
            TextView tv_date1 = (TextView) view1.findViewById(R.id.tv_date1);
            TextView tv_date2 = (TextView) view1.findViewById(R.id.tv_date2);
            TextView tv_time1 = (TextView) view1.findViewById(R.id.tv_time1);
            TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
            TextView tv_price = (TextView) view1.findViewById(R.id.tv_price);
            TextView tv_tag = (TextView) view1.findViewById(R.id.tv_tag);

            TextView tv_buy = (TextView) view1.findViewById(R.id.tv_buy);
            TextView tv_remain_time = (TextView) view1.findViewById(R.id.tv_remain_time);
            LinearLayout ll_price = (LinearLayout) view1.findViewById(R.id.ll_price);

            // A null entry ends the loop, so entries after it get no row.
            if (childModel == null)
            {
                break;
            }

            tv_name.setText(childModel.getVenue() == null ? "" : childModel.getVenue().getName());

            // The formatted start time is split on spaces; only a split of exactly three parts
            // fills tv_date1, tv_date2 and tv_time1 in order, otherwise they keep the layout's
            // text.
            dateStrings = DateUtils.formatDotDateWeekTime(childModel.getStart_time()).split(" ");
            if (dateStrings.length == 3)
            {
                tv_date1.setText(dateStrings[0]);
                tv_date2.setText(dateStrings[1]);
                tv_time1.setText(dateStrings[2]);
            }

            // parseInt throws NumberFormatException on a null or non-numeric count, which aborts
            // binding of the whole row.
            if (Integer.parseInt(childModel.getTicket_count()) == 0)
            {
                // 无票

                if ("1".equals(childModel.getIs_reserve()))
                {
                    // 有预约
                    tv_remain_time.setVisibility(View.GONE);
                    ll_price.setVisibility(View.VISIBLE);
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText("");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.c_4a90e2));
                    tv_tag.setBackgroundResource(R.drawable.shape_4a90e2_style1);
                    tv_buy.setText("");
                    tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_buy.setBackgroundResource(R.drawable.shape_4a90e2_style);
                    tv_price.setText("");
                }
                else
                {
                    // Same as the reserve branch except for the buy button's background drawable.
                    tv_remain_time.setVisibility(View.GONE);
                    ll_price.setVisibility(View.VISIBLE);
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText("");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.c_4a90e2));
                    tv_tag.setBackgroundResource(R.drawable.shape_4a90e2_style1);
                    tv_buy.setText("");
                    tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_buy.setBackgroundResource(R.drawable.shape_262626_style2);
                    tv_price.setText("");
                }

            }
            else
            {

                // highlightText applies the black_text style to the lowest-price part of priceStr.
                String priceStr = "" + childModel.getLowest_price() + "";
                CharSequence priceChar = TextHelper.highlightText(mContext, priceStr, childModel.getLowest_price(), R.style.black_text);
                tv_price.setText(priceChar);

                // A presale value of "1" shows the tag in c_ff4c4c colors; any other value hides
                // it.
                if (childModel.getIs_presale().equals("1"))
                {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText("");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.c_ff4c4c));
                    tv_tag.setBackgroundResource(R.drawable.shape_ff4c4c_style1);
                }
                else
                {
                    tv_tag.setVisibility(View.GONE);
                }

                // Flash sale hides the price block and shows the remaining-time line. A positive
                // time_remaining gives the green countdown with the sell start time. Otherwise a
                // ticket_number of zero gives the grey sold-out state, and any other number gives
                // the red in-progress state.
                if (childModel.getFlash_sale() != null && childModel.getFlash_sale().equals("1"))
                {
                    tv_remain_time.setVisibility(View.VISIBLE);
                    ll_price.setVisibility(View.GONE);

                    if (childModel.getTime_remaining() > 0)
                    {
                        // 倒计时
                        tv_remain_time.setText("" + DateUtils.formatDotDateTime(childModel.getSell_start_time()));
                        tv_remain_time.setTextColor(mContext.getResources().getColor(R.color.c_23be64));

                        tv_buy.setText("");
                        tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv_buy.setBackgroundResource(R.drawable.shape_23be64_style1);
                    }
                    else
                    {
                        // Same parseInt rule as ticket_count: non-numeric text throws.
                        if (Integer.parseInt(childModel.getTicket_number()) == 0)
                        {
                            // 无剩余
                            tv_remain_time.setText("");
                            tv_remain_time.setTextColor(mContext.getResources().getColor(R.color.c_c1c1c1));
                            tv_buy.setText("");
                            tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_buy.setBackgroundResource(R.drawable.shape_c1c1c1_style1);
                        }
                        else
                        {
                            tv_remain_time.setText("抢票活动进行中...");
                            tv_remain_time.setTextColor(mContext.getResources().getColor(R.color.c_ff4c4c));
                            tv_buy.setText("");
                            tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_buy.setBackgroundResource(R.drawable.shape_ff4c4c_style2);
                        }
                    }
                }
                else
                {
                    // Normal sale: price shown, no time line, and the buy button drawn on the
                    // fdd23e shape.
                    tv_remain_time.setVisibility(View.GONE);
                    ll_price.setVisibility(View.VISIBLE);

                    tv_buy.setText("");
                    tv_buy.setTextColor(mContext.getResources().getColor(R.color.c_common_black_262626));
                    tv_buy.setBackgroundResource(R.drawable.shape_fdd23e_style1);
                }
            }

            // The child model goes on the tappable parent so the shared click listener can tell
            // which session was tapped.
            view_parent.setTag(childModel);
            view_parent.setOnClickListener(getClickListener());
            holder.linear_layout.addView(view1);
        }
    }

    private void setComment(LinearLayout comment, TextView tv_comment)
    {
        // The count text appears only when programModel and its comment count are both non-null.
        if (programModel != null && programModel.getComment_num() != null)
        {
            tv_comment.setText("" + programModel.getComment_num() + ")");
        }
        else
        {
            tv_comment.setText("");
        }

        comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the comment screen with uuid, title and portrait; a missing model or uuid
                // shows a toast instead.
                if (programModel != null && programModel.getUuid() != null)
                {
                    ActivityNavigator.openNewProgramComment(
                            mContext, programModel.getUuid(), programModel.getTitle(), programModel.getPortrait_id());
                }
                else
                {
                    ToastUtils.showShortToast(mContext, "节目信息有误");
                }

            }
        });
    }

    /**
     * Cleared first so rebinding the bottom row does not append the notices again; a null or empty
     * list leaves the area empty.
     */
    private void setNotice(LinearLayout notice)
    {
        notice.removeAllViews();

        if (programModel != null
                && programModel.getNotic() != null && programModel.getNotic().size() != 0)
        {
            for (int i = 0; i < programModel.getNotic().size(); i++)
            {
                View view = View.inflate(mContext, R.layout.program_session_notice_item, null);
                TextView tv_notice_Count = (TextView) view.findViewById(R.id.tv_notice_count);
                TextView tv_notice_content = (TextView) view.findViewById(R.id.tv_notice_content);
                // i + 1, so the first notice is numbered 1.
                tv_notice_Count.setText(new StringBuilder().append(i + 1).toString());
                tv_notice_content.setText(programModel.getNotic().get(i));

                notice.addView(view);
            }
        }
    }

    /**
     * Loads the cleaned HTML with a null base URL. Tapping the indicator sets the parent to
     * wrap_content height and hides the indicator, so the introduction shows in full. The new
     * params are RelativeLayout.LayoutParams, so the parent must sit inside a RelativeLayout.
     */
    private void setIntroduceContent(final LinearLayout parent,
                                     final WebView wv_introduce_content,
                                     final RelativeLayout rl_introduce_indicate)
    {
        CharSequence content = getNewContent(programModel.getDescription());
        wv_introduce_content.loadDataWithBaseURL(null, content.toString(), "text/html", "utf-8", null);

        rl_introduce_indicate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                parent.setLayoutParams(new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                rl_introduce_indicate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Blank input returns an empty string. Otherwise jsoup sets width 100% and height auto on
     * every img, and a style block is put before the serialized document, fixing image width plus
     * body margin, wrapping, font size, color and line height.
     */
    private String getNewContent(String htmltext)
    {
        if (TextHelper.isBlank(htmltext))
        {
            return "";
        }

        CharSequence newContent = "";

        Document doc = Jsoup.parse(htmltext);
        for (Element element : doc.select("img"))
        {
            element.attr("width", "100%")
                    .attr("height", "auto");

        }
        // doc.toString() serializes the whole parsed document, so the style block ends up ahead of
        // its html element.
        htmltext = doc.toString();
        String head = "<style type=\"text/css\"> "
                + "img { width:100%; height:auto; } "
                + "body { margin:0px; word-wrap:break-word; font-size: 15px; color: #656565; line-height: 28px; } "
                + "</style>";
        String backHtml = new StringBuilder().append(head).append(htmltext).toString();
        newContent = backHtml;

        return newContent.toString();
    }

    /**
     * Caches the title, notice area, tab strip container and scroll view for header row 1.
     */
    public static class HeaderViewHolder2 extends RecyclerView.ViewHolder
    {
        public final View mView;

        private HorizontalScrollView hor_scroll_view;
        private LinearLayout ll_notice;
        private LinearLayout ll_scenes;
        private TextView tv_name;

        public HeaderViewHolder2(View view)
        {
            super(view);
            mView = view;

            hor_scroll_view = (HorizontalScrollView) view.findViewById(R.id.hor_scroll_view);
            ll_notice = (LinearLayout) view.findViewById(R.id.ll_notice);
            ll_scenes = (LinearLayout) view.findViewById(R.id.detail_scenes_linear_layout);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Caches the portrait view and the flash-sale tag for header row 0.
     */
    public static class HeaderViewHolder1 extends RecyclerView.ViewHolder
    {
        public final View mView;

        private RoundNetImageView iv_pic;
        private ImageView iv_pic_tag;


        public HeaderViewHolder1(View view)
        {
            super(view);
            mView = view;

            iv_pic = (RoundNetImageView) view.findViewById(R.id.iv_pic);
            iv_pic_tag = (ImageView) view.findViewById(R.id.iv_pic_tag);

        }
    }

    /**
     * Single field: each new BottomViewHolder replaces it with a fresh WebView, binding uses the
     * latest one, and destory() cleans up only that one.
     */
    public WebView wv_introduce_content;

    /**
     * Non-static because it needs mContext and writes the adapter's WebView field.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder
    {
        public final View mView;
        public final LinearLayout ll_web_parent;
        public final RelativeLayout rl_introduce_indicate;
        public final LinearLayout ll_notice;

        public final LinearLayout ll_comment;
        public final TextView tv_comment;

        public BottomViewHolder(View view)
        {
            super(view);
            mView = view;

            ll_web_parent = (LinearLayout) mView.findViewById(R.id.ll_web_parent);
            // The WebView is created in code and added to ll_web_parent with a ds38 top margin, no
            // scroll bars, narrow-column layout and smaller text.
            wv_introduce_content = new WebView(mContext);
            LinearLayout.LayoutParams wv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wv_lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ds38);
            wv_introduce_content.setLayoutParams(wv_lp);
            wv_introduce_content.setHorizontalScrollBarEnabled(false);
            wv_introduce_content.setVerticalScrollBarEnabled(false);
            wv_introduce_content.getSettings().setUseWideViewPort(false);
            wv_introduce_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wv_introduce_content.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            ll_web_parent.addView(wv_introduce_content);

            rl_introduce_indicate = (RelativeLayout) mView.findViewById(R.id.rl_introduce_indicate);
            ll_notice = (LinearLayout) mView.findViewById(R.id.ll_notice);

            ll_comment = (LinearLayout) mView.findViewById(R.id.ll_comment);
            tv_comment = (TextView) mView.findViewById(R.id.tv_comment);

        }
    }

    /**
     * One holder per city-group row; setLinearLayout refills its container on every bind.
     */
    public static class CommentDataViewHolder extends RecyclerView.ViewHolder
    {
        public final View mView;

        private BorderTextView tv_city;

        private LinearLayout linear_layout;

        public CommentDataViewHolder(View view)
        {
            super(view);
            mView = view;

            tv_city = (BorderTextView) mView.findViewById(R.id.tv_city);
            linear_layout = (LinearLayout) mView.findViewById(R.id.linear_layout);
        }
    }

    /**
     * Detaches the WebView from its parent first, then stops loading, turns off JavaScript, clears
     * it and calls destroy() last. Any Throwable is swallowed, so this teardown never throws to
     * the caller.
     */
    public void destory()
    {
        if (wv_introduce_content != null)
        {
            try
            {
                ViewParent parent = wv_introduce_content.getParent();
                if (parent != null)
                {
                    ((ViewGroup) parent).removeView(wv_introduce_content);
                }

                wv_introduce_content.stopLoading();
                wv_introduce_content.getSettings().setJavaScriptEnabled(false);
                wv_introduce_content.clearHistory();
                wv_introduce_content.clearView();
                wv_introduce_content.removeAllViews();

                wv_introduce_content.destroy();
            } catch (Throwable ex)
            {

            }
        }
    }

}
