/*
 * Shows the user's followed stars as a looping pager of per-star pages, with two round thumbnails
 * at the top that preview the next stars and a slide-in popup list for switching or adding stars.
 * The view model is created in onCreate and asked for followed-star data once the view exists. Its
 * answer comes back through resovleListenerEvent, which stores the stars, mirrors them into
 * CachedLists, rebuilds the popup and attaches a fresh pager adapter. Page swipes, popup row taps
 * and reloads all go through setTopIndicator and setTopPopIndicator, which read the shared stars
 * list. Reloads come from the error view, from returning after star selection or login, and from
 * every login change after the first.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.StarSelectActivity;
import com.evveno.vipiao.store.CachedLists;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.StarFollowedModel;
import com.evveno.vipiao.model.StarModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.StarListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.imageview.CircleImageView;
import com.evveno.widget.imageview.NetCircleImageView;
import com.evveno.widget.viewpager.LoopViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ViewBinderListener {

    /**
     * Inflated layout root; onClick uses it as the popup anchor and reads its screen position to
     * place the popup.
     */
    private View rootView;
    private LoopViewPager viewpager;// 主面板集合页面
    private NetCircleImageView iv_first, iv_second, iv_first_pop, iv_second_pop; // 关注明星的头像
    private CircleImageView iv_add, iv_add_pop;// 添加明星

    private StarListVModel vModel;
    private StarPagerAdapter pagerAdapter;
    /**
     * Followed stars from the latest data event. The list is replaced on each load, not changed in
     * place. Pager positions and indicator indexes both index into it.
     */
    private List<StarModel> stars = new ArrayList<StarModel>();
    /**
     * Popup rows: a placeholder StarModel with an empty id at index 0, followed by every star, so
     * popup row n stands for star n-1.
     */
    private List<StarModel> list = new ArrayList<StarModel>();
    /**
     * Filled from the same response as stars and copied into CachedLists.cachedStrings.
     */
    public ArrayList<String> sign_stars = new ArrayList<String>();
    private EmptyLayout mEmptyLayout;
    private Context mContext;

    private ImageLoader mImageLoader;
    /**
     * Created once in initPopWindow and kept, though its content view is replaced on every reload.
     * It stays null until the first successful load, so thumbnail clicks before then do nothing.
     */
    private PopupWindow pop;
    private ListView attentionedStars;
    private LinearLayout root_pop;
    private RelativeLayout pop_parent;
    private AttentionStarsAdatper starsAdatper;
    /**
     * Only a result code of 101 for this request triggers a reload.
     */
    public static final int SELECT_STAR_REQUEST = 100;// 请求码
    public static final int LOGIN_REQUEST_POP = 110;// 请求码

    /**
     * Causes the first login callback to be ignored. It is never reset, so a recreated view does
     * not skip again.
     */
    private boolean isFirst = true;
    /**
     * Parameter map for analytics events, reused and cleared before each event.
     */
    Map<String,String> map_ekv=new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        vModel = new StarListVModel(mContext);
        // With this fragment as listener, every data result arrives in resovleListenerEvent.
        vModel.setListener(this);
        mImageLoader = VolleyHelper.getImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_star_page, null);
        initView(rootView);
        // Registered for each created view and unregistered in onDestroyView, so the listener is
        // attached only while the view exists.
        app.registerOnUserLoginListener(userListener);
        // Asynchronous request; initView has already put the empty layout into its loading state.
        vModel.getFollowedStarData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        app.unregisterOnUserLoginListener(userListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes end in the same reload, each gated by its own result code; any other
        // request code is ignored.
        switch (requestCode) {
            case SELECT_STAR_REQUEST:
                if (resultCode == 101)
                    vModel.getFollowedStarData();
                break;
            case LOGIN_REQUEST_POP:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    vModel.getFollowedStarData();
                }
                break;
            default:
                break;
        }
    }

    private void initView(View view) {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Loading stays visible until a data event hides it or an error event shows the error
        // view. Tapping the error view shows loading again and retries.
        mEmptyLayout.showLoading();
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mEmptyLayout.showLoading();
                vModel.getFollowedStarData();
            }
        });
        viewpager = (LoopViewPager) view.findViewById(R.id.lvp_star_page);
        iv_first = (NetCircleImageView) view.findViewById(R.id.iv_first);
        iv_second = (NetCircleImageView) view.findViewById(R.id.iv_second);
        iv_add = (CircleImageView) view.findViewById(R.id.iv_add);
        iv_first.setOnClickListener(this);
        iv_second.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    /**
     * Points the two top thumbnails at the two stars that follow position, wrapping past the end,
     * then moves the pager there. With 4 stars, position 1 shows stars 2 and 3, position 2 shows 3
     * and 0, and position 3 shows 0 and 1. With 2 stars, the other star is shown first and the
     * current one second. With 1 star, only the first thumbnail is visible.
     */
    private void setTopIndicator(int position) {
        // An empty list or an out-of-range position returns early and leaves both the thumbnails
        // and the pager unchanged.
        if (position < 0 || position > stars.size() - 1 || stars.size() <= 0)
            return;

        if (stars.size() == 1) {

            iv_first.setVisibility(View.VISIBLE);
            iv_second.setVisibility(View.INVISIBLE);
            iv_first.setImageUrl(stars.get(0).getPortrait(),VolleyHelper.getImageLoader());
            iv_first.setDefaultImageResId(R.drawable.personal_header_default);
            iv_second.setDefaultImageResId(R.drawable.personal_header_default);
        } else if (stars.size() == 2) {
            iv_first.setVisibility(View.VISIBLE);
            iv_second.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_first.setImageUrl(stars.get(1).getPortrait(),VolleyHelper.getImageLoader());
                iv_second.setImageUrl(stars.get(0).getPortrait(),VolleyHelper.getImageLoader());
                iv_first.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second.setDefaultImageResId(R.drawable.personal_header_default);
            } else {
                iv_first.setImageUrl(stars.get(0).getPortrait(),VolleyHelper.getImageLoader());
                iv_second.setImageUrl(stars.get(1).getPortrait(),VolleyHelper.getImageLoader());
                iv_first.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second.setDefaultImageResId(R.drawable.personal_header_default);
            }
        } else if (stars.size() > 2) {

            iv_first.setVisibility(View.VISIBLE);
            iv_second.setVisibility(View.VISIBLE);
            // This branch applies when both position+1 and position+2 exist. The next two branches
            // wrap one or both thumbnails back to the start.
            if (position <= stars.size() - 3) {
                iv_first.setImageUrl(stars.get(position+1).getPortrait(),VolleyHelper.getImageLoader());
                iv_second.setImageUrl(stars.get(position+2).getPortrait(),VolleyHelper.getImageLoader());
                iv_first.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second.setDefaultImageResId(R.drawable.personal_header_default);
            } else if (position == stars.size() - 2) {
                iv_first.setImageUrl(stars.get(position+1).getPortrait(),VolleyHelper.getImageLoader());
                iv_second.setImageUrl(stars.get(0).getPortrait(),VolleyHelper.getImageLoader());
                iv_first.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second.setDefaultImageResId(R.drawable.personal_header_default);


            } else if (position == stars.size() - 1) {
                iv_first.setImageUrl(stars.get(0).getPortrait(),VolleyHelper.getImageLoader());
                iv_second.setImageUrl(stars.get(1).getPortrait(),VolleyHelper.getImageLoader());
                iv_first.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second.setDefaultImageResId(R.drawable.personal_header_default);
            }
        }
        // Because of this, choosing a star in the popup also turns the pager page.
        viewpager.setCurrentItem(position);
    }

    /**
     * Applies the same next-two-stars mapping as setTopIndicator to the popup's thumbnails, but
     * does not move the pager. The popup thumbnails are bound by initPopWindow, which
     * resovleListenerEvent runs before it sets a pager adapter.
     */
    private void setTopPopIndicator(int position) {
        if (position < 0 || position > stars.size() - 1 || stars.size() <= 0)
            return;

        int current = position;
        if (stars.size() == 1) {

            iv_first_pop.setVisibility(View.VISIBLE);
            iv_second_pop.setVisibility(View.INVISIBLE);

            iv_first_pop.setImageUrl(stars.get(0).getPortrait(), VolleyHelper.getImageLoader());
            iv_first_pop.setDefaultImageResId(R.drawable.personal_header_default);
            iv_second_pop.setDefaultImageResId(R.drawable.personal_header_default);

        } else if (stars.size() == 2) {
            iv_first_pop.setVisibility(View.VISIBLE);
            iv_second_pop.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_first_pop.setImageUrl(stars.get(1).getPortrait(), VolleyHelper.getImageLoader());
                iv_second_pop.setImageUrl(stars.get(0).getPortrait(), VolleyHelper.getImageLoader());
                iv_first_pop.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second_pop.setDefaultImageResId(R.drawable.personal_header_default);
            } else {

                iv_first_pop.setImageUrl(stars.get(0).getPortrait(), VolleyHelper.getImageLoader());
                iv_second_pop.setImageUrl(stars.get(1).getPortrait(), VolleyHelper.getImageLoader());
                iv_first_pop.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second_pop.setDefaultImageResId(R.drawable.personal_header_default);
            }
        } else if (stars.size() > 2) {

            iv_first_pop.setVisibility(View.VISIBLE);
            iv_second_pop.setVisibility(View.VISIBLE);
            if (current <= stars.size() - 3) {

                iv_first_pop.setImageUrl(stars.get(current + 1).getPortrait(), VolleyHelper.getImageLoader());
                iv_second_pop.setImageUrl(stars.get(current + 2).getPortrait(), VolleyHelper.getImageLoader());
                iv_first_pop.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second_pop.setDefaultImageResId(R.drawable.personal_header_default);
            } else if (current == stars.size() - 2) {
                iv_first_pop.setImageUrl(stars.get(current + 1).getPortrait(), VolleyHelper.getImageLoader());
                iv_second_pop.setImageUrl(stars.get(0).getPortrait(), VolleyHelper.getImageLoader());
                iv_first_pop.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second_pop.setDefaultImageResId(R.drawable.personal_header_default);

            } else if (current == stars.size() - 1) {
                iv_first_pop.setImageUrl(stars.get(0).getPortrait(), VolleyHelper.getImageLoader());
                iv_second_pop.setImageUrl(stars.get(1).getPortrait(), VolleyHelper.getImageLoader());
                iv_first_pop.setDefaultImageResId(R.drawable.personal_header_default);
                iv_second_pop.setDefaultImageResId(R.drawable.personal_header_default);
            }
        }
    }

    /**
     * Each login or logout reloads followed stars, except the first callback this fragment
     * receives, which only clears isFirst.
     */
    private VipiaoApplication.OnUserLoginListener userListener = new VipiaoApplication.OnUserLoginListener() {
        @Override
        public void onLoginOrLogout(UserDataModel.BodyItem item) {
            if (isFirst) {
                isFirst = false;
            } else {
                vModel.getFollowedStarData();
            }
        }
    };

    /**
     * Builds a Volley listener for the given view that shows the default avatar both while loading
     * and on error.
     */
    private ImageLoader.ImageListener getImageListener(ImageView view) {

        return ImageLoader.getImageListener(view, R.drawable.personal_header_default,
                R.drawable.personal_header_default);
    }

    /**
     * Rebuilds the popup rows as the placeholder followed by stars. Clearing first keeps repeated
     * loads from piling up rows.
     */
    private void initPop() {
        list.clear();
        StarModel model = new StarModel();
        model.setId("");

        List<StarModel> list2 = new ArrayList<StarModel>();
        list2.add(model);
        list.addAll(list2);
        list.addAll(stars);
        initPopWindow(list);
    }

    @Override
    public void onClick(View v) {
        // All three top images open the same popup. A logged-out user is sent to login instead,
        // and a successful login reloads the data through onActivityResult.
        switch (v.getId()) {
            case R.id.iv_add:
            case R.id.iv_second:
            case R.id.iv_first:
                if (app.isLogining()) {
                    // The popup and its panel exist only after a data load, so clicks before that
                    // are ignored.
                    if (pop == null || root_pop == null)
                        break;
                    // The popup's left edge goes one clicked-view width right of the root's screen
                    // left, level with the root's top. The slide-in animation is started on the
                    // panel just before showing.
                    int[] location = new int[2];
                    rootView.getLocationOnScreen(location);
                    Animation animation = AnimationUtils.loadAnimation(mContext,
                            R.anim.pop_activity_right_in);
                    root_pop.startAnimation(animation);

                    pop.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] + v.getWidth(),
                            location[1]);
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this,getActivity(),LOGIN_REQUEST_POP);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int eventType, Object data) {
        // Event 9 carries a StarFollowedModel with the followed data. Event -9 switches to the
        // error view. Other event types are ignored.
        switch (eventType) {
            case 9:

                mEmptyLayout.hideAll();
                StarFollowedModel model = (StarFollowedModel) data;
                stars = model.getData().getStars();
                // Both CachedLists collections are cleared before being refilled, so they hold
                // only this response.
                CachedLists.cachedStarModels.clear();
                CachedLists.cachedStarModels.addAll(stars);

                sign_stars= (ArrayList) model.getData().getSign_stars();
                CachedLists.cachedStrings.clear();
                CachedLists.cachedStrings.addAll(sign_stars);
                // The popup is rebuilt before the attachment check. Only the pager setup is
                // skipped when no activity is attached.
                initPop();
                if (getActivity() == null)
                    return;
                // A new adapter on every load makes the pager reflect the replaced stars list.
                pagerAdapter = new StarPagerAdapter(getChildFragmentManager(), stars);
                viewpager.setAdapter(pagerAdapter);
                viewpager.setOnPageChangeListener(this);
                viewpager.setOffscreenPageLimit(1);
                viewpager.setBoundaryCaching(true);


                // Each load resets both the top thumbnails and the pager to the first star.
                setTopIndicator(0);
                break;
            case -9:
                mEmptyLayout.showError();
                break;
            default:
                break;
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {

        map_ekv.clear();
        map_ekv.put("Idol","切换明星");//切换明星
        MobclickAgent.onEvent(getActivity(),"Idol",map_ekv);

        setTopIndicator(position);
        setTopPopIndicator(position);
    }

    /**
     * Reuses one PopupWindow but inflates a new content view on each call and rebinds every popup
     * field to it. mlist is expected to start with the placeholder row.
     */
    public void initPopWindow(List<StarModel> mlist) {
        if (pop == null)
            pop = new PopupWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_star_select, null);
        pop_parent = (RelativeLayout) view.findViewById(R.id.pop_parent);
        root_pop = (LinearLayout) view.findViewById(R.id.layout_root);

        iv_first_pop = (NetCircleImageView) view.findViewById(R.id.iv_first_pop);
        iv_second_pop = (NetCircleImageView) view.findViewById(R.id.iv_second_pop);
        iv_add_pop = (CircleImageView) view.findViewById(R.id.iv_add_pop);
        // Popup thumbnails start at position 0, matching the pager reset in resovleListenerEvent.
        setTopPopIndicator(0);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch setting below closes the popup on
        // touches outside it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a touch left of the sliding panel closes the popup
                int height = pop_parent.getWidth() - root_pop.getWidth();
                // The touch x is compared with the parent width minus the panel width. With a
                // parent 1080 wide and a panel 400 wide, a press at x below 680 dismisses.
                // Returning true consumes every touch on the content view.
                int y = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        popDismiss();
                    }
                }
                return true;
            }
        });
        attentionedStars = (ListView) view.findViewById(R.id.lv_attention_starlist);
        starsAdatper = new AttentionStarsAdatper(mContext, mlist);
        attentionedStars.setAdapter(starsAdatper);
        attentionedStars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 is the placeholder: it opens star selection with the current stars, and a
                // 101 result reloads. Any other row n selects star n-1; row 3, for example,
                // selects star 2, updates the popup thumbnails, closes the popup, then moves the
                // top thumbnails and the pager.
                if (position == 0) {
                    popDismiss();
                    Intent intent = new Intent(mContext, StarSelectActivity.class);
                    intent.putExtra("stars", (Serializable) stars);
                    startActivityForResult(intent, SELECT_STAR_REQUEST);
                } else {
                    map_ekv.clear();
                    map_ekv.put("Idol","切换明星");//切换明星
                    MobclickAgent.onEvent(getActivity(),"Idol",map_ekv);

                    setTopPopIndicator(position - 1);
                    popDismiss();
                    setTopIndicator(position - 1);
                }
            }
        });
    }

    /**
     * The null checks let this run before the popup exists. Clearing the panel animation lets the
     * next show start its slide-in again.
     */
    public void popDismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        if (root_pop != null) {
            root_pop.clearAnimation();
        }
    }

    /**
     * Lists the popup rows: row 0 shows the add-star image and every later row shows that star's
     * portrait.
     */
    class AttentionStarsAdatper extends BaseAdapter {
        private Context context;
        private List<StarModel> list;

        /**
         * @return the list
         */
        public List<StarModel> getList() {
            return list;
        }

        /**
         * @param list the list to set
         */
        public void setList(List<StarModel> list) {
            this.list = list;
        }

        public AttentionStarsAdatper(Context context, List<StarModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            public NetCircleImageView iv_star_portrait;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view1 = convertView;
            // Row 0 is always inflated fresh with only the add-star image and no URL, so the
            // placeholder model's fields are never read.
            if (position == 0) {
                view1 = LayoutInflater.from(context).inflate(R.layout.pop_attention_star_item,
                        null);
                NetCircleImageView view = (NetCircleImageView) view1
                        .findViewById(R.id.iv_star_portrait);
                view.setDefaultImageResId(R.drawable.star_add);

            } else {
                ViewHolder holder = null;
                if (view1 != null && view1.getTag() != null && holder != null) {
                    holder = (ViewHolder) view1.getTag();
                } else {
                    holder = new ViewHolder();
                    view1 = LayoutInflater.from(context).inflate(R.layout.pop_attention_star_item,
                            null);
                    holder.iv_star_portrait = (NetCircleImageView) view1
                            .findViewById(R.id.iv_star_portrait);
                    view1.setTag(holder);
                }
                // A null model gets no URL and shows only the default image set below.
                StarModel model = list.get(position);
                if (model != null) {
                    holder.iv_star_portrait.setImageUrl(model.getPortrait(),
                            VolleyHelper.getImageLoader());
                }
                // The default and error images fall back to the generic avatar when a portrait is
                // missing or fails to load.
                holder.iv_star_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                holder.iv_star_portrait.setErrorImageResId(R.drawable.personal_header_default);
            }
            return view1;
        }

    }

    /**
     * Supplies one StarListFragment per star to the LoopViewPager. getCount reports the real star
     * count.
     */
    public class StarPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * @return the list
         */
        public List<StarModel> getList() {
            return list;
        }

        /**
         * @param list the list to set
         */
        public void setList(List<StarModel> list) {
            this.list = list;
        }

        /**
         * The stars list passed at construction. resovleListenerEvent builds a new adapter for
         * each load.
         */
        private List<StarModel> list;

        public StarPagerAdapter(FragmentManager fm, List<StarModel> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int index) {
            // The incoming index is first mapped by LoopViewPager.toRealPosition. The modulo then
            // keeps it below the star count; with 3 stars, for example, 4 maps to 1.
            index = LoopViewPager.toRealPosition(index, list.size());
            int location = index % list.size();
            StarListFragment fragment = StarListFragment.newInstance(list.get(location));
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // When no activity is attached, the page is not passed to the base class and is left
            // in place.
            if (getActivity() != null) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
