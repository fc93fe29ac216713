/*
 * Holds a typed reference to the progress bar of a loading-view layout and builds that layout
 * through the data binding library. Both inflate overloads end in one inflateInternal call, and
 * the shorter one fills in the process-wide default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public abstract class BaseLoadingViewBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives the progress bar already located by the concrete binding and keeps it in a final
   * field, so it stays the same for the life of this binding.
   */
  public BaseLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static BaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseLoadingViewBinding>inflateInternal(inflater, R.layout.novel_now_layout_base_loading_view, root, attachToRoot, component);
  }
}
