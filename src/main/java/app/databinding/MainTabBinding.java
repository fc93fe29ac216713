/*
 * Abstract base for the bottom-bar binding: it keeps the five tab containers, icons and labels
 * plus the SVGA icon and dot as final fields set once by its constructor. The static inflate and
 * bind methods go through ViewDataBinding with the novel_now_view_main_tab layout id, and the
 * concrete instance comes from the data binding mapper for that layout. The overloads without a
 * component use DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;
import com.fennolio.novel.ui.kotlinsdk.widget.URLSVGAImageView;

/**
 * Binding for the five-tab bottom bar (novel_now_view_main_tab): Discover, Genres, Library, Me and
 * Rewards, each with a container, an icon and a label; Rewards also has an SVGA icon and a red dot.
 */
public abstract class MainTabBinding extends ViewDataBinding {

  /** Discover tab container. */
  @NonNull
  public final ConstraintLayout topLayout;

  /** Genres tab container. */
  @NonNull
  public final ConstraintLayout contentLayout;

  /** Library tab container. */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /** Me tab container. */
  @NonNull
  public final ConstraintLayout tabLayout;

  /** Rewards tab container. */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView ivIconOne;

  @NonNull
  public final ImageView ivIconTwo;

  @NonNull
  public final ImageView ivIconThree;

  @NonNull
  public final ImageView ivIconFour;

  @NonNull
  public final ImageView ivIconFive;

  @NonNull
  public final URLSVGAImageView svgAvatar;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelFour;

  @NonNull
  public final TextView tvLabelFive;

  /** Signed-in red dot on the Rewards tab. */
  @NonNull
  public final View divider;

  /**
   * Views come grouped by type, each group in tab order Discover, Genres, Library, Me, Rewards.
   */
  protected MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ConstraintLayout contentLayout, ConstraintLayout bottomLayout,
      ConstraintLayout tabLayout, ConstraintLayout mainLayout, ImageView ivIconOne,
      ImageView ivIconTwo, ImageView ivIconThree, ImageView ivIconFour, ImageView ivIconFive,
      URLSVGAImageView svgAvatar, TextView tvLabelOne, TextView tvLabelTwo, TextView tvLabelThree,
      TextView tvLabelFour, TextView tvLabelFive, View divider) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.mainLayout = mainLayout;
    this.ivIconOne = ivIconOne;
    this.ivIconTwo = ivIconTwo;
    this.ivIconThree = ivIconThree;
    this.ivIconFour = ivIconFour;
    this.ivIconFive = ivIconFive;
    this.svgAvatar = svgAvatar;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelFour = tvLabelFour;
    this.tvLabelFive = tvLabelFive;
    this.divider = divider;
  }

  /**
   * The returned binding already has every field filled, since the concrete constructor passes
   * each view to this one.
   */
  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding the mapper creates for it.
    return ViewDataBinding.<MainTabBinding>inflateInternal(inflater, R.layout.novel_now_view_main_tab, root, attachToRoot, component);
  }

  @NonNull
  public static MainTabBinding bind(@NonNull View view) {
    // For a view that is already inflated; uses the same default component as the inflate
    // overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MainTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view through the mapper for this layout id, then casts the result to this
    // type.
    return (MainTabBinding) bind(component, view, R.layout.novel_now_view_main_tab);
  }
}
