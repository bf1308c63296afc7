/*
 * Supplies a two-page ViewPager: position 0 is a LoginFragment and position 1 a RegisterFragment.
 * Each is created on the first getItem for its position and given a Bundle whose "login_data"
 * boolean carries the splash flag. The instance is then kept in the public FragmentHolder for
 * reuse. The constructor clears fragments held under the pager's switcher-style tags before
 * storing the flag.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.android.log.Log;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.fragment.LoginFragment;
import com.evveno.vipiao.fragment.RegisterFragment;

/**
 * 登陆注册页面适配器
 */
public class LoginRegisterPageAdapter extends FragmentStatePagerAdapter {
    private int pageNum = 2;
    private ViewPager viewPager;
    /**
     * 是否是启动页传递过来的登录注册信息
     */
    boolean isFromSplash = true;
    // 缓存各页Fragment的持有对象
    public FragmentHolder fragmentHolder = new FragmentHolder();
    /**
     * 播放器指针
     */
    private static final int VIEWPAGER_INDEX_ZERO = 0;
    private static final int VIEWPAGER_INDEX_ONE = 1;

    /**
     * 播放器持有对象
     */
    public static class FragmentHolder {
        public LoginFragment loginFragment;
        public RegisterFragment registerFragment;
    }

    /**
     * 登陆注册页面适配器构造函数
     *
     * @param context  上下文
     * @param fm       Fragment管理器
     * @param Viewpage 播放器
     * @param flg      是否从启动页进入
     */
    public LoginRegisterPageAdapter(Context context, FragmentManager fm, ViewPager Viewpage, boolean flg) {
        super(fm);
        this.viewPager = Viewpage;
        // viewPager is assigned before this call because the cleanup builds its tags from the
        // pager's id; the cleanup does not read isFromSplash, so setting the flag afterwards is
        // harmless.
        initFragmentManager(fm);
        isFromSplash = flg;
    }

    /**
     * 获取Fragment持有对象
     *
     * @return FragmentHolder
     */
    public FragmentHolder getFragmentHolder() {
        return fragmentHolder;
    }


    private void initFragmentManager(FragmentManager fm) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Checks tags for positions 0 and 1 under the pager's id.
        for (int i = 0; i < pageNum; i++) {
            Fragment fragment = fm.findFragmentByTag(makeFragmentName(viewPager.getId(), i));
            if (fragment != null) {
                fragmentTransaction.detach(fragment);
                fragmentTransaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss lets the removal run even after the host has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String makeFragmentName(int ViewId, long index) {
        return "android:switcher:" + ViewId + ":" + index;
    }

    @Override
    public BaseFragment getItem(int position) {
        // 当前视图展示的对象
        BaseFragment fragment = null;
        // 向 Fragment 中传递数据
        Bundle data = new Bundle();
        // 是否从启动页进入
        data.putBoolean("login_data", isFromSplash);
        switch (position) {
            case VIEWPAGER_INDEX_ZERO:
                if (this.fragmentHolder.loginFragment == null) {
                    this.fragmentHolder.loginFragment = new LoginFragment();
                    this.fragmentHolder.loginFragment.setArguments(data);
                }
                fragment = this.fragmentHolder.loginFragment;
                break;
            case VIEWPAGER_INDEX_ONE:
                if (this.fragmentHolder.registerFragment == null) {
                    this.fragmentHolder.registerFragment = new RegisterFragment();
                    this.fragmentHolder.registerFragment.setArguments(data);
                }
                fragment = this.fragmentHolder.registerFragment;
                break;
            // Positions other than 0 and 1 are only logged, and null is returned.
            default:
                Log.b("GuideContentPageAdapter", "GuideContentPageAdapter中初始化播放器ViewPager的Fragment的时候匹配出错");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // 返回总计视图个数
        return pageNum;
    }

    /**
     * 返回当前页位置
     */
    @Override
    public int getItemPosition(Object object) {
        // Returns the pager's current index for whatever object is passed.
        return viewPager.getCurrentItem();
    }
}
