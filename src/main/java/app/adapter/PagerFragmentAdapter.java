/*
 * Serves a fixed list of fragments to a ViewPager and can detach them all at once. clearFragments
 * rebuilds the tags that FragmentPagerAdapter gives its fragments, looks each one up in the
 * FragmentManager and removes all found in a single transaction committed immediately.
 * setPrimaryItem records the root view of the current page in currentView.
 */
package app.adapter;

import com.blankj.utilcode.util.LogUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;


import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public FragmentManager fragmentManager;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public View currentView;
    public FragmentTransaction transaction;

    /**
     * Matches the tag format FragmentPagerAdapter uses when it adds a page, built from the
     * container id and the item id.
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void clearFragments(ViewGroup container) {
        try {
            if (fragmentManager == null) return;
            // A transaction left pending in the field is reused, so its removals are committed
            // along with these.
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            for (int i=0;i<fragments.size();i++){
                // getItemId is not overridden here, so the default item id equal to the position
                // is used.
                long itemId = this.getItemId(i);
                String name = makeFragmentName(container.getId(), itemId);
                Fragment fragment = fragmentManager.findFragmentByTag(name);
                if (fragment != null && transaction != null) {
                    LogUtils.d("FragmentManager clear fragment = " + fragment);
                    transaction.remove(fragment);
                }
            }
            // 同步提交
            if (transaction != null) {
                // Allowing state loss lets this run after the host saved its state without
                // throwing; any other failure is printed and swallowed by the catch below.
                transaction.commitNowAllowingStateLoss();
                // 已提交的事务不可复用
                transaction = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof View) {
            // For fragment pages the stored view is the fragment's root view, which is null before
            // its view exists.
            currentView = (View) object;
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            currentView = fragment.getView();
        }
    }
}
