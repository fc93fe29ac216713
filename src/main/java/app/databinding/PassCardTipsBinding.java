/*
 * Abstract binding with a LinearLayout container and a TextView. Both inflate methods build it
 * from its tips layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fennolio.novel.R;

public abstract class PassCardTipsBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView tipsText;

    public PassCardTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView tipsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.tipsText = tipsText;
    }

    public static PassCardTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PassCardTipsBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied
        // and the caller must attach the root view itself.
        return (PassCardTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.novel_now_dialog_pass_card_tips, null, false, component);
    }
}
