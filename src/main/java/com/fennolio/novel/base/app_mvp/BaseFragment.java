/*
 * Base fragment that turns hidden state, ViewPager user-visible hints, pause/resume and the parent
 * fragment's visibility into three callbacks: first visible, visible and invisible. Every path
 * goes through dispatchVisibleState, the only method that changes isVisibleToUser; it skips
 * repeated states and passes the change down to child fragments. The view is inflated from
 * getLayoutId and handed to initViews in onViewCreated. isViewCreated holds back hint changes
 * until the activity is created, and onDestroyView resets the first-visible flag so a rebuilt view
 * reports first visibility again.
 */
package com.fennolio.novel.base.app_mvp;

import com.blankj.utilcode.util.LogUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;


import app.eventbus.EventBus2;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;
    public View rootView;

    public abstract void initViews(View view);

    /**
     * Fragment第一次可见
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * Fragment变为可见
     */
    public void onFragmentVisible() {
    }

    /**
     * Fragment变为不可见
     */
    public void onFragmentInvisible() {
    }

    /**
     * True until the first visible dispatch, and reset to true in onDestroyView.
     */
    public boolean isFirstVisible = true;
    public boolean isViewCreated = false;
    public abstract int getLayoutId();

    public final boolean isFragmentVisible() {
        return isVisibleToUser;
    }

    /**
     * 如果有父Fragment 判断父Fragment是否不可见
     */
    public boolean isParentInvisible() {
        // Only a BaseFragment parent is checked; a plain Fragment parent, or no parent, counts as
        // visible.
        if (getParentFragment() instanceof BaseFragment) {
            BaseFragment parentFragment = (BaseFragment) getParentFragment();
            if (parentFragment != null) {
                if (!parentFragment.isFragmentVisible()) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isVisibleToUser = false;

    /**
     * 派发可见状态到自己和子Fragment
     */
    public final void dispatchVisibleState(boolean isVisibleToUser) {

        // 父Fragment不可见时不派发可见状态
        if (isVisibleToUser && isParentInvisible()) {
            return;
        }

        if (this.isVisibleToUser == isVisibleToUser) {
            return;
        }
        this.isVisibleToUser = isVisibleToUser;

        // The order depends on the direction. On show, the fragment's own callbacks run before its
        // children's; on hide, the children are hidden first. Example: a parent shown for the
        // first time runs onFragmentFirstVisible, then onFragmentVisible, then each eligible
        // child's dispatch.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentVisible();
            dispatchChildVisibleState(true);
        } else {
            dispatchChildVisibleState(false);
            onFragmentInvisible();
        }
    }

    public final void dispatchChildVisibleState(boolean isVisibleToUser) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Children that are hidden, or whose user-visible hint is false (such as
                // off-screen ViewPager pages), are skipped.
                if (child instanceof BaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchVisibleState(isVisibleToUser);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // setUserVisibleHint calls made before this point are ignored, but the hint they stored is
        // read here, so the first dispatch still respects it.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Not attached to the container; the fragment manager attaches the returned view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisible = true;

        unRegisterEvent();
        unbindButterKnife();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(getClass().getSimpleName() + "  onHiddenChanged dispatchChildVisibleState  hidden " + hidden);
        if (hidden) {
            dispatchVisibleState(false);
        } else {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause reports invisible only if the fragment is currently marked visible and its hint
        // is true.
        if (isVisibleToUser && getUserVisibleHint()) {
            dispatchVisibleState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first visible dispatch is left to onActivityCreated or setUserVisibleHint. After
        // that, resuming a visible, unhidden page dispatches true again, so onFragmentVisible runs
        // without onFragmentFirstVisible.
        if (!isFirstVisible) {
            if (!isHidden() && !isVisibleToUser && getUserVisibleHint()) {
                dispatchVisibleState(true);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts as long as the view, because onDestroyView unregisters.
        if (isEventBusEnabled()) {
            registerEvent();
        }
        // rootView is the view returned by onCreateView, the same view as the argument.
        initViews(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (isVisibleToUser && !this.isVisibleToUser) {
                dispatchVisibleState(true);
            } else if (!isVisibleToUser && this.isVisibleToUser) {
                dispatchVisibleState(false);
            }
        }
    }

    public final void unbindButterKnife() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Subclasses return true to be registered on EventBus2 when their view is created.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(String message) {
    }

    public final void registerEvent() {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    public final void unRegisterEvent() {
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }
}
