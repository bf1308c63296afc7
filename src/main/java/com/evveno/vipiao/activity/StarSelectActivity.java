/*
 * Shows a screen where the user picks stars to follow: a horizontal strip of chosen stars above a
 * grid of every star, with a confirm button that submits the chosen ids. On create the view model
 * is asked for all stars, and its callback with type 8 feeds setPageData, which builds the grid
 * list and the chosen list seeded from CachedLists. Both adapters read and edit the same two
 * lists, allStars and tempSelectedStars, so a tap in either view changes one list and refreshes
 * both. Confirm sends the ids through starFollow; type 7 sets result 101 and finishes, while the
 * back icon sets result 102.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evveno.vipiao.R;
import com.evveno.vipiao.store.CachedLists;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.StarAllModel;
import com.evveno.vipiao.model.StarModel;
import com.evveno.vipiao.utils.DialogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.StarListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.imageview.CircleImageView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 明星选择界面
 */
public class StarSelectActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    /**
     * Horizontal strip of chosen stars; each item has a delete icon that removes the star from
     * tempSelectedStars.
     */
    private StarSelectedAdapter mRecyclerViewAdapter;
    private RecyclerView mRecycleView;

    /**
     * Does the network work and reports back through resovleListenerEvent, so it needs setListener
     * before any request is made.
     */
    private StarListVModel vModel;

    private GridView gv_stars;
    private StarAllAdapter mGridViewAdapter;

    /**
     * Backing list of the grid, with the official list's stars first and then the rest; the same
     * instance is handed to StarAllAdapter, so it must be cleared and refilled in place rather
     * than replaced.
     */
    private List<StarModel> allStars = new ArrayList<StarModel>();
    /**
     * Stars the user has picked, shown in the strip and turned into ids on confirm; setPageData
     * takes out the official ones, so they are not shown in the strip.
     */
    private List<StarModel> tempSelectedStars = new ArrayList<StarModel>();

    private ImageView left_icon;
    private TextView tv_center_common_title, right_text;
    /**
     * Shown while a follow request is pending and dismissed by the 7 or -7 callback.
     */
    private ProgressDialog mProgressDialog;// 提交关注提示框

    private EmptyLayout mEmptyLayout;

    /**
     * Holds the "from" extra; the value "register" hides the back icon and turns on the
     * slide-from-below transitions.
     */
    private String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vModel = new StarListVModel(this);
        vModel.setListener(this);

        // Copies the cached picks into this screen's own list, so removing a star here leaves the
        // cache's list unchanged.
        if (CachedLists.cachedStarModels.size() > 0) {
            tempSelectedStars.clear();
            tempSelectedStars.addAll(CachedLists.cachedStarModels);
        }

        // Read before initView and the transition check, since both branch on it.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        // Must come before initView, which looks up every view in this layout.
        setContentView(R.layout.activity_star_select);
        initView();
        initData();

        if (from.equals("register")) {
            overridePendingTransition(R.anim.below_in, R.anim.below_out);
        }
    }

    private void initView() {
        // The dialog cannot be cancelled by the user, so it stays until a submit callback
        // dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在提交关注...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The loading view covers the page until the star list arrives; a failed load swaps it for
        // the error view.
        mEmptyLayout.showLoading();
        // Tapping the error view shows loading again and repeats the star request.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                vModel.getAllStarData();
            }
        });

        left_icon = (ImageView) findViewById(R.id.left_icon);

        // In the register flow the back icon is hidden but still takes up its space.
        if (from.equals("register")) {
            left_icon.setVisibility(View.INVISIBLE);
        } else {
            left_icon.setVisibility(View.VISIBLE);
        }

        left_icon.setOnClickListener(this);


        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("选择明星");

        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("确定");
        right_text.setOnClickListener(this);

        mRecycleView = (RecyclerView) findViewById(R.id.rv_selected_stars);
        gv_stars = (GridView) findViewById(R.id.gv_stars);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecycleView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The strip adapter has no list until setPageData gives it tempSelectedStars; until then
        // it reports zero items.
        mRecyclerViewAdapter = new StarSelectedAdapter(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mRecyclerViewAdapter);

        // With single flush off, the first draw of each selected cell picks a random mask colour.
        mGridViewAdapter = new StarAllAdapter(this, allStars);
        mGridViewAdapter.setSingleFlush(false);
        gv_stars.setAdapter(mGridViewAdapter);
    }

    private void initData() {
        vModel.getAllStarData();
    }

    /**
     * Official stars are forced selected and removed from the picks; matching uses StarModel
     * equality, so cached entries find their grid copies. Example: cache [A, B], official [A],
     * others [B, C] gives allStars [A, B, C], with A and B marked selected and the strip showing
     * only B.
     */
    private void setPageData(StarAllModel starAllModel) {
        allStars.clear();
        for (StarModel model : starAllModel.getData().getOfficial()) {
            model.isSelected = true;
            allStars.add(model);
            if (tempSelectedStars.contains(model)) {
                tempSelectedStars.remove(model);
            }
        }
        // Non-official stars keep whatever isSelected value they arrived with.
        allStars.addAll(starAllModel.getData().getNot_official());

        // The flag is set on the grid's own object found by indexOf, since the cached entry may
        // not be that same object.
        for (StarModel model : tempSelectedStars) {
            if (allStars.contains(model)) {
                StarModel indexModel = allStars.get(allStars.indexOf(model));
                indexModel.isSelected = true;
            }
        }

        // Turning single flush off here gives every selected cell a fresh random colour on this
        // full redraw.
        mGridViewAdapter.setDataList(allStars);
        mGridViewAdapter.setSingleFlush(false);
        mGridViewAdapter.notifyDataSetChanged();

        // The strip holds the same list object as tempSelectedStars, so later edits show after a
        // notify.
        mRecyclerViewAdapter.setDataList(tempSelectedStars);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // Result code 102 means the user left without submitting; a successful submit
                // returns 101.
                setResult(102);
                this.finish();
                break;
            case R.id.right_text:
                // If the login check fails nothing else happens here.
                if (app.checkLoginStatusToLogin(this)) {
                    // Because official stars were removed from the picks, the user must choose at
                    // least one non-official star to submit.
                    if (tempSelectedStars.size() <= 0) {
                        ToastUtils.showShortToast(this, "至少关注一个明星哦");
                    } else {
                        if (mProgressDialog != null)
                            mProgressDialog.show();

                        // The dialog is shown first so the user cannot tap again while the request
                        // is in flight.
                        vModel.starFollow(submitFollowStars());
                    }
                }
                break;
        }
    }

    /**
     * Maps the picks to their ids in the order they were chosen.
     */
    private List<String> submitFollowStars() {
        List<String> follow_ids = new ArrayList<String>();
        for (StarModel model : tempSelectedStars) {
            follow_ids.add(model.getId());
        }
        return follow_ids;
    }

    @Override
    public void resovleListenerEvent(int msgType, Object object) {
        // The view model reports 8 and -8 for loading the star list, and 7 and -7 for the follow
        // submit.
        switch (msgType) {
            case 8:// 拉取明星成功
                mEmptyLayout.hideAll();
                setPageData((StarAllModel) object);
                break;
            case -8:// 拉取明星失败
                mEmptyLayout.showError();
                break;
            case 7:// 提交成功
                // The dialog is dismissed on both outcomes; on failure the screen stays open so
                // the user can retry.
                DialogUtils.dismiss(mProgressDialog);
                ToastUtils.showShortToast(this, "提交成功");
                setResult(101);
                this.finish();
                break;
            case -7:// 提交失败
                DialogUtils.dismiss(mProgressDialog);
                ToastUtils.showShortToast(this, "提交失败");
                break;
        }
    }

    /**
     * Adapter for the strip; its list is tempSelectedStars itself, set through setDataList.
     */
    class StarSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        private List<StarModel> dataList;

        public StarSelectedAdapter(Context context) {
            this.context = context;
        }

        public void setDataList(List<StarModel> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (dataList != null) {
                count = dataList.size();
            }
            return count;
        }

        public class ComViewHolder extends RecyclerView.ViewHolder {
            private View view;
            private NetCircleImageView iv_star_portrait;
            private ImageView iv_delete;

            public ComViewHolder(View v) {
                super(v);
                this.view = v;
                iv_star_portrait = (NetCircleImageView) v.findViewById(R.id.iv_star_portrait);
                iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_selected_list_item, parent, false);
            return new ComViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The bind step does nothing for a null entry, leaving the recycled view as it was.
            final StarModel item = dataList.get(position);
            if (item != null) {
                ComViewHolder comHolder = (ComViewHolder) holder;
                comHolder.iv_star_portrait.setImageUrl(item.getPortrait(), VolleyHelper.getImageLoader());
                comHolder.iv_star_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                comHolder.iv_star_portrait.setErrorImageResId(R.drawable.personal_header_default);
                comHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the star from the picks and refreshes the strip at once.
                        if (tempSelectedStars.contains(item)) {
                            tempSelectedStars.remove(item);
                        }

                        mRecyclerViewAdapter.setDataList(tempSelectedStars);
                        mRecyclerViewAdapter.notifyDataSetChanged();

                        // Only non-official stars are cleared in the grid; single flush keeps the
                        // other selected cells' mask colours unchanged on the redraw.
                        if (allStars.contains(item) && !item.getOfficial().equals("1")) {
                            StarModel indexModel = allStars.get(allStars.indexOf(item));
                            indexModel.isSelected = false;
                            mGridViewAdapter.setSingleFlush(true);
                            mGridViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Grid adapter for all stars; getItem returns the position, not the model, so callers must
     * read dataList directly.
     */
    class StarAllAdapter extends BaseAdapter {

        private Context context;

        private List<StarModel> dataList;

        /**
         * When true, binding a selected cell keeps its current mask colour instead of picking a
         * new random one.
         */
        private boolean isSingleFlush = false;

        public StarAllAdapter(Context context, List<StarModel> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        public boolean isSingleFlush() {
            return isSingleFlush;
        }

        public void setSingleFlush(boolean singleFlush) {
            isSingleFlush = singleFlush;
        }

        public List<StarModel> getDataList() {
            return dataList;
        }

        public void setDataList(List<StarModel> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view holder reuse: child views are looked up once per inflated cell and
            // stored as its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.star_all_list_item, null);
                holder.layout_portrait = (RelativeLayout) convertView.findViewById(R.id.layout_portrait);
                holder.iv_star_portrait = (CircleImageView) convertView.findViewById(R.id.iv_star_portrait);
                holder.iv_mask = (CircleImageView) convertView.findViewById(R.id.iv_mask);
                holder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final StarModel item = dataList.get(position);

            holder.tv_name.setText(item.getName());

            // The default icon serves as both placeholder and error image; a null portrait URL is
            // passed as an empty string.
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.iv_star_portrait, R.drawable.program_type_default_icon, R.drawable.program_type_default_icon);
            VolleyHelper.getImageLoader().get(item.getPortrait() == null ? "" : item.getPortrait(), imageListener);

            // Visibility follows isSelected on every bind, so a recycled cell shows the state of
            // its new star.
            if (item.isSelected) {
                holder.iv_mask.setVisibility(View.VISIBLE);
                holder.iv_tag.setVisibility(View.VISIBLE);

                if (!isSingleFlush) {
                    // For example, with five colours nextInt(5) returns 0 to 4, one index into
                    // drawable_bg.
                    Random random = new Random();
                    holder.iv_mask.setBackgroundResource(drawable_bg[random.nextInt(drawable_bg.length)]);
                }
            } else {
                holder.iv_mask.setVisibility(View.INVISIBLE);
                holder.iv_tag.setVisibility(View.INVISIBLE);
            }


            final ViewHolder mholder = holder;
            // The handler is rebuilt on each bind so it refers to this position's star and this
            // cell's views.
            holder.layout_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isSelected) {
                        // Official stars cannot be unselected; the user only gets a toast.
                        if (item.getOfficial().equals("1")) {
                            ToastUtils.showShortToast(StarSelectActivity.this, "这是官方默认关注明星哦");
                        } else {
                            // Deselecting updates the model and the strip but not the grid
                            // adapter; the fade-out animation hides the mask and tag itself.
                            item.isSelected = false;
                            if (tempSelectedStars.contains(item)) {
                                tempSelectedStars.remove(item);
                            }

                            mRecyclerViewAdapter.setDataList(tempSelectedStars);
                            mRecyclerViewAdapter.notifyDataSetChanged();

                            animationEnd(mholder.iv_tag, mholder.iv_mask);
                        }

                    } else {
                        // Selecting picks a new mask colour before the fade-in starts, so the mask
                        // appears in that colour.
                        item.isSelected = true;

                        Random random = new Random();
                        mholder.iv_mask.setBackgroundResource(drawable_bg[random.nextInt(drawable_bg.length)]);

                        // The contains check keeps a star from being added to the picks twice.
                        if (!tempSelectedStars.contains(item)) {
                            tempSelectedStars.add(item);
                        }

                        mRecyclerViewAdapter.setDataList(tempSelectedStars);
                        mRecyclerViewAdapter.notifyDataSetChanged();

                        animationBegin(mholder.iv_tag, mholder.iv_mask);
                    }
                }
            });

            return convertView;
        }

        /**
         * @param convertView 需要更新的视图
         */
        public void updateView(View convertView) {

            // Expects a view produced by getView, whose tag is a ViewHolder; it refreshes the
            // holder's views and plays the hide animation.
            if (convertView != null) {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.layout_portrait = (RelativeLayout) convertView.findViewById(R.id.layout_portrait);
                viewHolder.iv_star_portrait = (CircleImageView) convertView.findViewById(R.id.iv_star_portrait);
                viewHolder.iv_mask = (CircleImageView) convertView.findViewById(R.id.iv_mask);
                viewHolder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);


                // 动画结束
                animationEnd(viewHolder.iv_tag, viewHolder.iv_mask);
            }
        }

        /**
         * Child views of one grid cell, kept as the cell's tag.
         */
        class ViewHolder {
            private RelativeLayout layout_portrait;
            private CircleImageView iv_star_portrait;
            private ImageView iv_tag;
            private TextView tv_name;
            private CircleImageView iv_mask;
        }
    }

    /**
     * Mask colours for selected cells; an entry is chosen by Random.nextInt on the array length.
     */
    int[] drawable_bg =
            new int[]{
                    R.drawable.shape_circle_ff3c3c,
                    R.drawable.shape_circle_5700eb,
                    R.drawable.shape_circle_ffbd09,
                    R.drawable.shape_circle_00da5f,
                    R.drawable.shape_circle_0066c7
            };

    /**
     * Fades the tag in and grows the mask from zero scale while fading it in, all together over
     * 500 ms; the views are made visible at the start because they begin invisible.
     */
    public void animationBegin(final View tagView, final View maskView) {
        ObjectAnimator tagAnimatorProxy
                = ObjectAnimator.ofFloat(tagView, "alpha", 0f, 1f);

        ObjectAnimator maskAnimatorProxyAlpha
                = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
        ObjectAnimator maskAnimatorProxyY
                = ObjectAnimator.ofFloat(maskView, "scaleY", 0f, 1f);
        ObjectAnimator maskAnimatorProxyX
                = ObjectAnimator.ofFloat(maskView, "scaleX", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(tagAnimatorProxy
                , maskAnimatorProxyAlpha
                , maskAnimatorProxyY
                , maskAnimatorProxyX);

        set.setDuration(500L);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tagView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Reverse of animationBegin: fades and shrinks over 500 ms, then sets both views invisible at
     * the end so they stay hidden once alpha and scale are back.
     */
    public void animationEnd(final View tagView, final View maskView) {
        ObjectAnimator tagAnimatorProxy
                = ObjectAnimator.ofFloat(tagView, "alpha", 1f, 0f);

        ObjectAnimator maskAnimatorProxyAlpha
                = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
        ObjectAnimator maskAnimatorProxyY
                = ObjectAnimator.ofFloat(maskView, "scaleY", 1f, 0f);
        ObjectAnimator maskAnimatorProxyX
                = ObjectAnimator.ofFloat(maskView, "scaleX", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(tagAnimatorProxy
                , maskAnimatorProxyAlpha
                , maskAnimatorProxyY
                , maskAnimatorProxyX);

        set.setDuration(500L);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tagView.setVisibility(View.INVISIBLE);
                maskView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    @Override
    public void finish() {
        super.finish();

        if (from.equals("register")) {
            overridePendingTransition(0, R.anim.below_out);
        }

    }
}
