/*
 * Turns the separate Android signals for a fragment being shown into one visible flag: hide/show,
 * the ViewPager user-visible hint, pause/resume and the parent fragment's state.
 * onFirstUserVisible, onUserVisible and onUserInvisible fire only when that flag changes. Every
 * handler funnels into setVisibleState, which also pushes the change to visible child fragments of
 * this type. In onCreateView it inflates getLayoutId, binds ButterKnife and registers the event
 * bus; onDestroyView undoes the binding and the registration.
 */
package com.fennolio.novel.base.app_mvp;

import com.blankj.utilcode.util.LogUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;


import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import app.eventbus.EventBus2;

import org.greenrobot.eventbus.ThreadMode;

public abstract class MyBaseFragment extends Fragment {
    public boolean isFirstVisible = true;      //是否第一次显示
    /**
     * Hint changes that arrive before onActivityCreated are ignored; onActivityCreated applies the
     * current hint once this becomes true.
     */
    public boolean activityCreated = false;     //是否已经实现onActivityCreated()
    public boolean visible = false;       //是否对用户可见
    public Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        // A fragment that is added hidden, or off-screen in a ViewPager, stays invisible here and
        // waits for onHiddenChanged or setUserVisibleHint.
        if (!isHidden() && getUserVisibleHint()) {
            setVisibleState(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(getLayoutId(), container, false);
        // unbinder stays null when ButterKnife is disabled, and unbind() checks for that.
        if (useButterKnife()) unbinder = ButterKnife.bind(this, inflate);
        initView(inflate);
        //注册EventBus
        if (isEventBusEnabled()) {
            registerEventBus();
        }
        return inflate;
    }

    /**
     * layout
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     *
     * @param inflate 根布局
     */
    public abstract void initView(View inflate);

    /**
     * 是否启用黄油刀  默认启用
     *
     * @return 是否启用黄油刀
     */
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activityCreated = false;
        // After these resets, a view that is created again gets onFirstUserVisible once more and
        // ignores hints until the next onActivityCreated.
        isFirstVisible = true;
        //解绑EventBus
        unregisterEventBus();
        unbind();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 对用户可见时为false  ，隐藏时 为true
        LogUtils.e(getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        if (hidden) {
            setVisibleState(false);
        } else {
            setVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: leaving for another activity while this page is showing sets visible to false
        // and calls onUserInvisible; onResume then restores it.
        if (visible && getUserVisibleHint()) { //对用户可见时
            setVisibleState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstVisible skips the first resume, where onActivityCreated has already made the
        // fragment visible, so onFirstUserVisible is never reached from here.
        if (!isFirstVisible && !isHidden() && !visible && getUserVisibleHint()) {
            setVisibleState(true);
            return;
        }
    }

    private boolean isVisibleState() {
        return visible;
    }




    /**
     * 对用户是否可见
     */
    public boolean isVisibleToUser() {
        return visible;
    }


    /**
     * 当Fragment在ViewPager中时，由setUserVisibleHint分发可见状态
     *
     * @param isVisibleToUser 源生的参数
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (activityCreated) {
            if (isVisibleToUser && !visible) {
                setVisibleState(true);
            } else if (!isVisibleToUser && visible) {
                setVisibleState(false);
            }
        }
    }


    /**
     * 初始化懒加载对用户第一次可见时调用
     */
    public void onFirstUserVisible() {

    }

    /**
     * 初始化懒加载对用户可见时调用
     */
    public void onUserVisible() {

    }

    /**
     * 初始化懒加载对用户不可见时调用
     */
    public void onUserInvisible() {
    }




    /**
     * 分发懒加载状态
     *
     * @param visible 是否对用户可见
     */
    private void setVisibleState(boolean visible) {
        LogUtils.e(getClass().getSimpleName() + "  dispatchUserVisibleHint isParentInvisible() " + isParentInvisible2());
        // A child cannot become visible while a MyBaseFragment parent is invisible; the parent
        // reaches it later through dispatchChildVisibleState.
        if (visible && isParentInvisible2()) {// 对用户可见       此Fragment的父Fragment不可见
            return;
        }

        if (this.visible == visible) { //判断是否相等
            return;
        }
        this.visible = visible;
        // When showing, this fragment's callbacks run before its children's; when hiding, the
        // children go first. Example: the first swipe to a page calls onFirstUserVisible, then
        // onUserVisible, and then does the same for each visible child.
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            }
            onUserVisible();
            dispatchChildVisibleState(true);
        } else {
            dispatchChildVisibleState(false);
            onUserInvisible();
        }
    }

    /**
     * 当此Fragment中存在孩子Fragment时，即嵌套了多个Fragment时，分发懒加载状态
     */
    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {  //当此fragment不隐藏时
                // Children that are hidden or whose user-visible hint is false keep their own
                // state and are skipped.
                if (child instanceof MyBaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((MyBaseFragment) child).setVisibleState(visible);
                }
            }
        }
    }

    /**
     * 判断该Fragment的父Fragment是否对用户不可见
     */
    public boolean isParentInvisible2() {
        // 此Fragment的父Fragment是MyBaseFragment
        if (getParentFragment() instanceof MyBaseFragment) {
            // Returns true only for a MyBaseFragment parent whose flag is false; having no parent,
            // or a parent of another type, counts as visible.
            MyBaseFragment parentFragment = (MyBaseFragment) getParentFragment();
            // 此Fragment的父Fragment对用户不可见
            return parentFragment != null && !parentFragment.isVisibleState();
        }
        return false;
    }


    private void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 是否启用事件总线  默认不启用
     *
     * @return 事件总线开关
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    /**
     * 解绑EventBus
     */
    private void unregisterEventBus() {
        // This runs on every onDestroyView, even when the event bus was never enabled, so the
        // fragment may not be registered at this point.
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    /**
     * While the fragment is registered, sticky String events are delivered on the main thread; the
     * body here is empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(String msg) {

    }


}
