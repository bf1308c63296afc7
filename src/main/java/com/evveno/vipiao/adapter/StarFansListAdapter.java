/*
 * Binds a list of fan posts into a RecyclerView as two row layouts followed by one footer row.
 * getItemViewType picks the layout for each post: exactly one full-size image gives the
 * single-picture row, and anything else gives the three-column grid row; the position just past
 * the list is the footer. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it from the post at that position and wires taps to the detail, profile
 * and picture screens. The post list is held by reference and shared with callers through getData,
 * setData and addDatas, while hasMore decides which footer panel shows.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.ImageUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.ForumItemBean;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarFansListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private VipiaoApplication app;
    private List<FansPostModel.BodyItem> data;
    /**
     * Shared listener for the like area of every row; each row leaves its position in that view's
     * tag so the listener can tell which post was tapped.
     */
    private View.OnClickListener clickListener;
    private FandomBottomVModel fandomBottomVModel;
    /**
     * Reused parameters for the analytics event sent on a row tap: each tap clears the map and
     * puts the one-based row position, so tapping position 4 sends "5".
     */
    Map<String,String> map_ekv = new HashMap<>();

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the footer row takes NOTHING_MORE.
     */
    private static final int FANS_LIST_TYPE1 = 1;
    private static final int FANS_LIST_TYPE2 = 2;
    private static final int NOTHING_MORE = 3;

    public StarFansListAdapter(Context context, VipiaoApplication app, List<FansPostModel.BodyItem> data, FandomBottomVModel fandomBottomVModel) {
        this.context = context;
        this.app = app;
        this.fandomBottomVModel = fandomBottomVModel;
        this.data = data;
    }



    /**
     * Starts true, so the footer shows its loading panel until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    public List<FansPostModel.BodyItem> getData() {
        return data;
    }

    /**
     * Swaps the list reference without any notify call, so the RecyclerView shows the new list
     * only after a notify call made elsewhere.
     */
    public void setData(List<FansPostModel.BodyItem> data) {
        this.data = data;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only a change to false notifies the footer, which sits at the last position (data.size()),
     * so it rebinds with the no-more panel; setting it back to true redraws nothing until another
     * notify call.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore)
            this.notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Appends into the same list the constructor or setData handed in, so data must be non-null;
     * nothing is notified here, so new rows appear only after the caller sends a notify call.
     */
    public void addDatas(List<FansPostModel.BodyItem> list){
        data.addAll(list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the three types handled here, so this null start value is
        // not what gets returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case FANS_LIST_TYPE1:
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.star_fans_list_item1, parent, false);
                viewHolder = new FansViewHolder1(view);
                break;
            case FANS_LIST_TYPE2:
                View view2 = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.star_fans_list_item2, parent, false);
                viewHolder = new FansViewHolder2(view2);
                break;

            case NOTHING_MORE:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                viewHolder = new FootViewHolder(footView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FansPostModel.BodyItem item;
        // The footer position equals data.size(), so it gets a null item and only the footer
        // branch below does any binding for it.
        if (position >= 0 && position < data.size()) {
            item = data.get(position);
        } else {
            item = null;
        }

        switch (this.getItemViewType(position)) {
            case FANS_LIST_TYPE1:
                if (item != null) {
                    final FansViewHolder1 fansHolder1 = (FansViewHolder1) holder;
                    // Tapping the whole row logs the analytics event with the position captured at
                    // bind time, then opens the post detail screen with its bar id.
                    fansHolder1.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            map_ekv.clear();
                            map_ekv.put("Idol_forum",String.valueOf(position+1));
                            MobclickAgent.onEvent(context,"Idol_forum",map_ekv);
                            toFandomDetailsByPost(item);
                        }
                    });
                    // Poster info can be null; the portrait and name are set only when it is
                    // present, and the portrait tap handler checks it again before opening the
                    // poster's home.
                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(fansHolder1.iv_portrait, item.getPoster_info().getHeader());
                        fansHolder1.iv_portrait.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        fansHolder1.iv_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                        fansHolder1.iv_portrait.setErrorImageResId(R.drawable.personal_header_default);
                        fansHolder1.tv_name.setText(item.getPoster_info().getNick_name());
                    }
                    fansHolder1.iv_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getPoster_info() != null)
                                ActivityNavigator.openPersonalHome(context, item.getPoster_info().getId());
                        }
                    });
                    fansHolder1.tv_title.setText(item.getText());
                    // A post with zero lauds shows a fixed label in place of a count, and 12 lauds
                    // shows "12"; the comment count on the next line follows the same rule.
                    fansHolder1.tv_like.setText(item.getLauds() == 0 ? "点赞" : (item.getLauds() + ""));
                    fansHolder1.tv_comment.setText(item.getComments() == 0 ? "评论" : (item.getComments() + ""));
                    // The top and elite markers are set visible or gone on every bind, because the
                    // holder may be recycled from another post.
                    fansHolder1.iv_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    if (item.getIs_elite() == 1)
                        fansHolder1.iv_good.setVisibility(View.VISIBLE);
                    else
                        fansHolder1.iv_good.setVisibility(View.GONE);
                    String dateText = DateUtils.formatRelativeDate(item.getCreated_at());
                    fansHolder1.tv_date.setText(dateText);
                    if (item.getS_images() != null && !item.getS_images().isEmpty())
                        Log.d("image",item.getS_images().get(0)+"```````");
                    // The plain tag holds the bitmap last shown and the keyed tag R.id.iv_pic
                    // holds the URL this bind wants; clearing the image and the plain tag first
                    // keeps a recycled holder from showing another post's picture while the new
                    // one loads.
                    fansHolder1.iv_pic.setImageDrawable(null);
                    fansHolder1.iv_pic.setTag(null);
                    // Holds the first thumbnail URL, or null when the post has no thumbnails; then
                    // no load starts and the picture stays empty.
                    final String thumbUrl = (item.getS_images() != null && !item.getS_images().isEmpty()) ? item.getS_images().get(0) : null;
                    fansHolder1.iv_pic.setTag(R.id.iv_pic, thumbUrl);
                    if (item.getS_images() != null && !item.getS_images().isEmpty() && !TextHelper.isBlank(item.getS_images().get(0)))
                        VolleyHelper.getImageLoader().get(thumbUrl, new ImageLoader.ImageListener() {
                            // A failed load leaves the picture cleared as it was set above.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (response.getBitmap() != null && thumbUrl.equals(fansHolder1.iv_pic.getTag(R.id.iv_pic))) {
                                    // The view is resized to the thumbnail size ImageUtils
                                    // computes from the bitmap, before the bitmap is set.
                                    fansHolder1.iv_pic.getLayoutParams().width = ImageUtils.computeThumbWidth(context,response.getBitmap());
                                    fansHolder1.iv_pic.getLayoutParams().height = ImageUtils.computeThumbHeight(context,response.getBitmap());
                                    // Because the plain tag remembers the bitmap already shown, a
                                    // second callback with the same bitmap skips the relayout and
                                    // the set.
                                    if(fansHolder1.iv_pic.getTag()==null || !fansHolder1.iv_pic.getTag().equals(response.getBitmap())) {
                                        fansHolder1.iv_pic.requestLayout();
                                        fansHolder1.iv_pic.setImageBitmap(response.getBitmap());
                                        fansHolder1.iv_pic.setTag(response.getBitmap());
                                    }
                                }
                            }
                        });
                    fansHolder1.iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getImages() has exactly one entry here, since that is what chose
                            // this layout, so the preview opens on that single full-size image.
                            ActivityNavigator.openBigPicPreview(context, new ArrayList<String>(item.getImages()), 0);
                        }
                    });
                    if (item.getIs_lauds() == 1)
                        fansHolder1.iv_like.setImageResource(R.drawable.icon_like_y);
                    else
                        fansHolder1.iv_like.setImageResource(R.drawable.icon_like_n);
                    fansHolder1.rl_like.setOnClickListener(getClickListener());
                    // The tag is set again on every bind so a recycled row reports its current
                    // position.
                    fansHolder1.rl_like.setTag(position);
                    // Tapping the comment count goes through toFandomDetails2, which adds the
                    // is_show_soft flag and sends no bar id.
                    fansHolder1.tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails2(item);
                        }
                    });
                }
                break;
            case FANS_LIST_TYPE2:
                if (item != null) {

                    final FansViewHolder2 fansHolder2 = (FansViewHolder2) holder;
                    // The row, portrait, counters and markers are bound the same way as in the
                    // single-picture layout; only the picture area differs.
                    fansHolder2.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            map_ekv.clear();
                            map_ekv.put("Idol_forum",String.valueOf(position+1));
                            MobclickAgent.onEvent(context,"Idol_forum",map_ekv);
                            toFandomDetailsByPost(item);
                        }
                    });
                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(fansHolder2.iv_portrait, item.getPoster_info().getHeader());
                        fansHolder2.iv_portrait.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        fansHolder2.iv_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                        fansHolder2.iv_portrait.setErrorImageResId(R.drawable.personal_header_default);
                        fansHolder2.tv_name.setText(item.getPoster_info().getNick_name());
                    }
                    fansHolder2.iv_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getPoster_info() != null)
                                ActivityNavigator.openPersonalHome(context, item.getPoster_info().getId());
                        }
                    });
                    fansHolder2.tv_title.setText(item.getText());
                    fansHolder2.tv_like.setText(item.getLauds() == 0 ? "点赞" : (item.getLauds() + ""));
                    fansHolder2.tv_comment.setText(item.getComments() == 0 ? "评论" : (item.getComments() + ""));
                    fansHolder2.iv_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    if (item.getIs_elite() == 1)
                        fansHolder2.iv_good.setVisibility(View.VISIBLE);
                    else
                        fansHolder2.iv_good.setVisibility(View.GONE);
                    String dateText = DateUtils.formatRelativeDate(item.getCreated_at());
                    fansHolder2.tv_date.setText(dateText);
                    // When the thumbnail list is null the grid adapter is removed, so a recycled
                    // row shows no old pictures; an empty list still gets an adapter with no
                    // cells.
                    if (item.getS_images() != null) {

                        ArrayList<String> datalist = new ArrayList<>();
                        ArrayList<String> bigDatalist = new ArrayList<>();
                        FandomPicAdapter fandomPicAdapter = new FandomPicAdapter(context);
                        // At most three thumbnails are shown. Entry i of bigDatalist is the
                        // full-size image for thumbnail i; when getImages() is missing or has
                        // fewer entries than the thumbnails taken, the thumbnails stand in.
                        List<String> images = item.getImages() != null && item.getImages().size() >= Math.min(3, item.getS_images().size()) ? item.getImages() : item.getS_images();
                        // Example: five thumbnails and five full images give the first three of
                        // each, while two thumbnails and no full list put both thumbnails in each
                        // list.
                        if(item.getS_images().size()>=3)
                        {
                            datalist.add(item.getS_images().get(0));
                            datalist.add(item.getS_images().get(1));
                            datalist.add(item.getS_images().get(2));
                            bigDatalist.add(images.get(0));
                            bigDatalist.add(images.get(1));
                            bigDatalist.add(images.get(2));
                        }
                        else{
                            datalist.addAll(item.getS_images());
                            bigDatalist.addAll(images);
                        }
                        fandomPicAdapter.setBigData(bigDatalist);
                        fandomPicAdapter.setData(datalist);
                        fansHolder2.gv_pic.setAdapter(fandomPicAdapter);
                        fansHolder2.gv_pic.setNumColumns(3);
                        // FandomPicAdapter is both the cell adapter and the cell tap handler, so
                        // taps on pictures are answered from the bigData list it was given.
                        fansHolder2.gv_pic.setOnItemClickListener(fandomPicAdapter);

                        // The column width is a third of the screen minus 48 dp; if dpToPx turns
                        // 48 dp into 144 px, a 1080 px screen yields 360 - 144 = 216 px.
                        int width = (DisplayUtils.getScreenWidth(context)/3- DisplayUtils.dpToPx(context,48));
                        fansHolder2.gv_pic.setColumnWidth(width);
                    } else {
                        fansHolder2.gv_pic.setAdapter(null);
                    }
                    if (item.getIs_lauds() == 1)
                        fansHolder2.iv_like.setImageResource(R.drawable.icon_like_y);
                    else
                        fansHolder2.iv_like.setImageResource(R.drawable.icon_like_n);
                    fansHolder2.rl_like.setOnClickListener(getClickListener());
                    fansHolder2.rl_like.setTag(position);
                    fansHolder2.tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails2(item);
                        }
                    });
                }
                break;
            case NOTHING_MORE:
                FootViewHolder footHolder = (FootViewHolder) holder;
                // Exactly one of the two footer panels is visible: the loading panel while hasMore
                // is true, the no-more panel once it is false.
                if (hasMore) {
                    footHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footHolder.more_foot_view.setVisibility(View.GONE);
                    footHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Opens the post detail screen with the bar id, post id and creation time; the whole-row tap
     * in both layouts uses it.
     */
    private void toFandomDetailsByPost(FansPostModel.BodyItem item) {
        Intent intent = new Intent(context, FandomDetailsActivity.class);
        intent.putExtra("bar_id", item.getBar());
        intent.putExtra("post_id", item.getId());
        intent.putExtra("create_at", item.getCreated_at());
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, the single position getItemCount reports is typed FANS_LIST_TYPE2
        // rather than footer, and onBindViewHolder binds nothing into it because there is no item.
        if (data != null && !data.isEmpty()) {
            if (position == data.size()) {
                return NOTHING_MORE;
            } else {
                // Exactly one full-size image selects the single-picture layout, and null, none or
                // several images select the grid; the choice rests on getImages() even though both
                // layouts show getS_images() thumbnails.
                if(data.get(position).getImages()!=null && data.get(position).getImages().size()==1) {
                    return FANS_LIST_TYPE1;
                } else {
                    return FANS_LIST_TYPE2;
                }
            }
        } else {
            return FANS_LIST_TYPE2;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position holds the footer after the posts; a null list shows no rows at all,
        // not even the footer.
        return data == null ? 0 : data.size() + 1;
    }


    /**
     * Caches the single-picture row's views once per inflated layout so binding needs no lookups;
     * the layout must supply every id with the view type it is cast to.
     */
    public static class FansViewHolder1 extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView tv_name;
        public NetCircleImageView iv_portrait;
        public TextView tv_date;
        public TextView tv_title;
        public SelectableRoundedImageView iv_pic;
        public RelativeLayout rl_like;
        public ImageView iv_like;
        public TextView tv_like;
        public ImageView iv_comment;
        public TextView tv_comment;
        public ImageView iv_good;
        public ImageView iv_tag;

        public FansViewHolder1(View mView) {
            super(mView);
            this.mView = mView;
            tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            iv_portrait = (NetCircleImageView) mView.findViewById(R.id.iv_portrait);
            iv_pic = (SelectableRoundedImageView) mView.findViewById(R.id.iv_pic);
            iv_tag = (ImageView) mView.findViewById(R.id.iv_tag);
            iv_good = (ImageView) mView.findViewById(R.id.iv_good);
            tv_date = (TextView) mView.findViewById(R.id.tv_date);
            rl_like = (RelativeLayout) mView.findViewById(R.id.rl_like);
            tv_like = (TextView) mView.findViewById(R.id.tv_like);
            iv_like = (ImageView) mView.findViewById(R.id.iv_like);
            iv_comment = (ImageView) mView.findViewById(R.id.iv_comment);
            tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Caches the grid row's views, the same as the single-picture holder but with the picture grid
     * in place of one image.
     */
    public static class FansViewHolder2 extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView tv_date;
        public TextView tv_title;
        public TextView tv_name;
        public NetCircleImageView iv_portrait;
        public ImageView iv_tag;
        public ImageView iv_good;
        public RelativeLayout rl_like;
        public ImageView iv_like;
        public TextView tv_like;
        public ImageView iv_comment;
        public TextView tv_comment;
        public NoScrollGridView gv_pic;

        public FansViewHolder2(View mView) {
            super(mView);
            this.mView = mView;
            tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            iv_portrait = (NetCircleImageView) mView.findViewById(R.id.iv_portrait);
            gv_pic = (NoScrollGridView) mView.findViewById(R.id.gv_pic);
            iv_tag = (ImageView) mView.findViewById(R.id.iv_tag);
            iv_good = (ImageView) mView.findViewById(R.id.iv_good);
            tv_date = (TextView) mView.findViewById(R.id.tv_date);
            rl_like = (RelativeLayout) mView.findViewById(R.id.rl_like);
            tv_like = (TextView) mView.findViewById(R.id.tv_like);
            iv_like = (ImageView) mView.findViewById(R.id.iv_like);
            iv_comment = (ImageView) mView.findViewById(R.id.iv_comment);
            tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Opens the detail screen for a ForumItemBean with only its post id and creation time.
     */
    private void toFandomDetails1(ForumItemBean item) {
        Intent intent = new Intent(context, FandomDetailsActivity.class);
        intent.putExtra("post_id", item.getId());
        intent.putExtra("create_at", item.getCreated_at());
        context.startActivity(intent);
    }

    /**
     * Sends the post id, creation time and the is_show_soft flag, but no bar id, unlike
     * toFandomDetailsByPost.
     */
    private void toFandomDetails2(FansPostModel.BodyItem item) {
        Intent intent = new Intent(context, FandomDetailsActivity.class);
        intent.putExtra("post_id", item.getId());
        intent.putExtra("create_at", item.getCreated_at());
        intent.putExtra("is_show_soft", true);
        context.startActivity(intent);
    }

    /**
     * Holds the footer's two alternative panels, which onBindViewHolder toggles from hasMore.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            more_foot_view = mView.findViewById(R.id.more_foot_view);
            nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
        }
    }


}
