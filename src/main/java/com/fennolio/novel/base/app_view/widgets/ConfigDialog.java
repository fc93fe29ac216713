/*
 * Builds a dialog from a Builder that collects a layout, size, texts, Glide image requests, layout
 * params, click listeners and container content, all keyed by view id. build() hands the Builder
 * to the constructor, which reads its fields and runs applyConfig at once, so the returned dialog
 * is already configured. applyConfig sets the content view, cancelability and window geometry,
 * then applies each collection to views found through getView's weak-reference cache. Click
 * handlers may dismiss first, then pass the clicked view and the container content to an
 * OnViewClickListener.
 */
package com.fennolio.novel.base.app_view.widgets;

import com.blankj.utilcode.util.SizeUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigDialog extends Dialog {

    /**
     * Root of the dialog. It comes from the Builder or is inflated from layoutRes in applyConfig,
     * and every getView lookup searches under it.
     */
    public View contentView;

    /**
     * Handed to click listeners as layoutView. It stays null unless applyConfig filled the
     * container; it is then either contentView or the view inflated from containerLayoutRes.
     */
    public View inflatedView;

    /**
     * Maps view id to a weak reference, so the cache does not keep views alive itself; a cleared
     * entry is looked up again.
     */
    public SparseArray<WeakReference<View>> viewCache;
    public SparseArray<String> texts;
    public SparseArray<OnViewClickListener> clickListeners;
    public SparseArray<Boolean> dismissOnClick;
    public SparseArray<LinearLayout.LayoutParams> layoutParams;

    public Context context;
    /**
     * width and height are already pixels, because the Builder converts them, and 0 means wrap
     * content. yOffset is in dp. containerId must name a LinearLayout inside contentView.
     */
    public int layoutRes, width, height, yOffset, containerId;
    public View containerView;
    public int containerLayoutRes;
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * The Builder must supply contentView or a nonzero layoutRes, or applyConfig throws
     * IllegalArgumentException from this constructor.
     */
    public ConfigDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.context = context;
        layoutRes = Builder.getLayoutRes(builder);
        contentView = Builder.getContentView(builder);
        width = Builder.getWidth(builder);
        height = Builder.getHeight(builder);
        yOffset = Builder.getYOffset(builder);
        // The view cache belongs to this dialog. The other collections are the builder's own
        // objects, assigned by reference and not copied.
        viewCache = new SparseArray<>();
        cancelable = builder.cancelable;
        containerView = Builder.getContainerView(builder);
        containerLayoutRes = Builder.getContainerLayoutRes(builder);

        texts = Builder.getTexts(builder);
        images = Builder.getImages(builder);
        clickListeners = Builder.getClickListeners(builder);
        dismissOnClick = Builder.getDismissOnClick(builder);
        containerId = Builder.getContainerId(builder);
        cancelListener = Builder.getCancelListener(builder);
        dismissListener = Builder.getDismissListener(builder);
        layoutParams = Builder.getLayoutParams(builder);

        // This runs in the constructor, so Builder changes made after build() are not seen. A
        // later applyConfig call re-reads only the shared collections, not the scalar values
        // copied here.
        applyConfig();
    }

    /**
     * Maps view id to a Glide request. HashMap order is unspecified, and each request starts when
     * applyConfig passes it to setImage.
     */
    public HashMap<Integer, RequestBuilder<?>> images; // 用于存储image

    public void applyConfig() {

        // 1.弹窗主布局
        LayoutInflater layoutInflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A supplied contentView wins over layoutRes. layoutRes is inflated with no parent, so the
        // root's layout_ attributes are not applied.
        if (contentView == null) {
            if (layoutRes == 0) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }
            contentView = layoutInflate.inflate(layoutRes, null);
        }
        setContentView(contentView);
        // 2.是否可取消
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // 3.设置window属性
        Window window = getWindow();
        // Top-center is the starting gravity. When yOffset is 0, the else branch below replaces it
        // with CENTER, so yOffset only takes effect together with top gravity.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams1 = window.getAttributes();
        // Example: setWidth(300) on a density-3 screen stores 900 px, which is used as is here; a
        // width of 0 becomes WRAP_CONTENT.
        if (width != 0 && width != -0) {
            layoutParams1.width = width;
        } else {
            layoutParams1.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (height != 0 && height != -0) {
            layoutParams1.height = height;
        } else {
            layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Example: a yOffset of 40 on a density-3 screen places the window 120 px below the top
        // edge.
        if (this.yOffset != 0) {
            layoutParams1.y = SizeUtils.dp2px(yOffset);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        window.setAttributes(layoutParams1);

        /**
         * 添加所有数据
         */
        // 4.添加文字
        for (int i = 0; i < texts.size(); i++) {
            setText(texts.keyAt(i), texts.valueAt(i));
        }
        Iterator iterator = images.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer key = (Integer) entry.getKey();
            RequestBuilder<?> value = (RequestBuilder<?>) entry.getValue();
            setImage(key, value);
        }
        for (int i = 0; i < layoutParams.size(); i++) {
            setLayoutParams(layoutParams.keyAt(i), layoutParams.valueAt(i));
        }
        // 5.添加点击事件
        for (int i = 0; i < clickListeners.size(); i++) {
            int viewId = clickListeners.keyAt(i);
            addClick(viewId, clickListeners.valueAt(i),
                    dismissOnClick.valueAt(i));
        }
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        // Both container branches cast getView(containerId) to LinearLayout, so an unknown id
        // throws NullPointerException and another view type throws ClassCastException. If both
        // container options are set, the second branch runs last, replaces the view and leaves
        // inflatedView as the inflated layout.
        if (containerView != null) {
            //动态设置容器内容
            ((LinearLayout) getView(containerId)).removeAllViews();
            // In this branch, listeners receive the dialog root as layoutView, not containerView.
            inflatedView = this.contentView;
            ((LinearLayout) getView(containerId)).addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (containerLayoutRes != 0) {
            //动态设置容器内容布局
            ((LinearLayout) getView(containerId)).removeAllViews();
            inflatedView = layoutInflate.inflate(containerLayoutRes, null);
            ((LinearLayout) getView(containerId)).addView(inflatedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 获取View 带有缓存
     */
    public View getView(int viewId) {
        // Returns the cached view while its weak reference still holds one; otherwise it searches
        // contentView and caches a hit. A miss returns null and is not cached, so it is searched
        // again on every call.
        View view = null;
        WeakReference<View> weakReference = viewCache.get(viewId);
        if (weakReference != null) {
            view = weakReference.get();
        }
        if (view == null) {
            view = contentView.findViewById(viewId);
            // view找到之后存入缓存
            if (view != null) { // 存入弱引用
                WeakReference<View> vWeakReference = new WeakReference<View>(view);
                viewCache.put(viewId, vWeakReference);
            }
        }
        return view;
    }


    // 添加文字
    public final void setText(int id, String text) {

        // A missing id makes this throw NullPointerException, and a view that is not a TextView
        // throws ClassCastException. setImage, setLayoutParams and addClick also throw
        // NullPointerException for a missing id.
        TextView textView = (TextView) getView(id);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    public final void setImage(Integer id, RequestBuilder<?> imgLoadBuilder) {

        ImageView imageView = (ImageView) getView(id);
        imageView.setVisibility(View.VISIBLE);
        imgLoadBuilder.into(imageView);
    }

    public final void setLayoutParams(int id, LinearLayout.LayoutParams layoutParams) {
        View view = getView(id);
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    // 点击事件
    public final void addClick(int id, OnViewClickListener onViewClickListener,
                          boolean dismissOnClick) {
        final View view = getView(id);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> onViewClick(dismissOnClick, onViewClickListener, view, v));
    }

    private void onViewClick(boolean dismissOnClick, OnViewClickListener onViewClickListener, View view, View view1) {
        // dismiss is called before the callback runs. layoutView is inflatedView, which is null
        // when no container content was set.
        if (dismissOnClick) {
            dismiss();
        }
        onViewClickListener.onClick(view, inflatedView);
    }

    /**
     * 弹窗点击回调接口
     */
    public interface OnViewClickListener {
        void onClick(View clickView, View layoutView);
    }

    // 建造者模式
    public static class Builder {

        /**
         * yOffset, contentView, containerId, containerView, containerLayoutRes, images,
         * layoutParams and the two dialog listeners have no setter here, so they are set through
         * these public fields.
         */
        public int layoutRes;
        public View contentView;
        public int width;
        public int height;
        public int yOffset;
        public Context context;
        public SparseArray<WeakReference<View>> viewCache;
        public int themeResId;
        public boolean cancelable = true; // 默认点击其他区域可取消
        public SparseArray<String> texts = new SparseArray<String>(); // 文字改变

        public HashMap<Integer, RequestBuilder<?>> images = new HashMap<>(); // 更改图片

        public SparseArray<ConfigDialog.OnViewClickListener> clickListeners = new SparseArray<ConfigDialog.OnViewClickListener>(); //点击事件

        public SparseArray<Boolean> dismissOnClick = new SparseArray<Boolean>(); // 点击后是否消失

        public SparseArray<LinearLayout.LayoutParams> layoutParams = new SparseArray<>(); //布局属性

        public int containerId; // 容器布局id
        public View containerView; // container填充内容
        public int containerLayoutRes; // container填充内容布局
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;

        /**
         * Each builder creates a fresh view cache. Every dialog it builds keeps its own.
         */
        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            this.viewCache = new SparseArray<>();
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setWidth(int width) {
            // Stores the value returned by SizeUtils.dp2px, not the raw argument. yOffset is converted
            // later, in applyConfig.
            this.width = SizeUtils.dp2px(width);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = SizeUtils.dp2px(height);
            return this;
        }

        public Builder addDismissClickListener(int viewId, OnViewClickListener onViewClickListener) {
            return addClickListener(viewId, onViewClickListener, true);
        }

        public Builder setText(int viewId, String text) {
            // Setting a text twice for the same id keeps only the last value.
            this.texts.put(viewId, text);
            return this;
        }

        public Builder addClickListener(int viewId,
                                        OnViewClickListener onViewClickListener, boolean dismissOnClick) {
            // Both arrays are written under the same id, which keeps them aligned for
            // applyConfig's index-based pairing. A repeated id replaces the earlier listener and
            // flag.
            this.clickListeners.put(viewId, onViewClickListener);
            this.dismissOnClick.put(viewId, dismissOnClick);
            return this;
        }

        public ConfigDialog build() {
            // Each call builds a new dialog, but all dialogs from one Builder share its text,
            // image, listener and layout-param collections.
            return new ConfigDialog(context, themeResId, this);
        }

        public static int getWidth(Builder b) {
            return b.width;
        }

        public static int getLayoutRes(Builder b) {
            return b.layoutRes;
        }

        public static View getContentView(Builder b) {
            return b.contentView;
        }

        public static int getHeight(Builder b) {
            return b.height;
        }

        public static int getYOffset(Builder b) {
            return b.yOffset;
        }

        public static HashMap<Integer, RequestBuilder<?>> getImages(Builder b) {
            return b.images;
        }

        public static int getContainerId(Builder b) {
            return b.containerId;
        }

        public static View getContainerView(Builder b) {
            return b.containerView;
        }

        public static int getContainerLayoutRes(Builder b) {
            return b.containerLayoutRes;
        }

        public static SparseArray<String> getTexts(Builder b) {
            return b.texts;
        }

        public static SparseArray<ConfigDialog.OnViewClickListener> getClickListeners(Builder b) {
            return b.clickListeners;
        }

        public static SparseArray<Boolean> getDismissOnClick(Builder b) {
            return b.dismissOnClick;
        }

        public static DialogInterface.OnCancelListener getCancelListener(Builder b) {
            return b.cancelListener;
        }

        public static DialogInterface.OnDismissListener getDismissListener(Builder b) {
            return b.dismissListener;
        }

        public static SparseArray<LinearLayout.LayoutParams> getLayoutParams(Builder b) {
            return b.layoutParams;
        }

    }
}
