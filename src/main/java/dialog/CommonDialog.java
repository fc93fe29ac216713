/*
 * Builder keeps texts, listeners and the cancelable flag until build. build creates the dialog and
 * copies them onto the views of its layout, and nothing updates those views afterwards. Title,
 * message and both buttons go through bindText's hide-when-empty rule.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennolio.novel.R;

/**
 * Two-button message dialog (title, message, negative and positive button), built with
 * {@link Builder}. Uses the novel_now_dialog_custom_common_style_dialog layout.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(@NonNull Context context) {
        // The content view is set in the constructor so build can call findViewById right after
        // construction, before the dialog is shown.
        super(context, R.style.translate_no_tittle_dialog);
        setContentView(R.layout.novel_now_dialog_custom_common_style_dialog);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        /**
         * True unless changed, so by default the back key can close the dialog.
         */
        private boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Creates the dialog; a button without text is hidden, one without listener dismisses. */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setCancelable(cancelable);
            // bindText skips null views, so a layout lacking one of these ids still builds.
            bindText(dialog.findViewById(R.id.tv_title), title);
            bindText(dialog.findViewById(R.id.tv_content), message);
            // The ids, not screen positions, decide the roles: negative goes to tv_left, positive
            // to tv_understand.
            bindButton(dialog, dialog.findViewById(R.id.tv_left), negativeText, negativeListener);
            bindButton(dialog, dialog.findViewById(R.id.tv_understand), positiveText, positiveListener);
            return dialog;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike; setMessage(null) leaves tv_content GONE.
         */
        private static void bindText(TextView view, CharSequence text) {
            if (view == null) return;
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }

        private static void bindButton(Dialog dialog, TextView view, CharSequence text, View.OnClickListener listener) {
            if (view == null) return;
            bindText(view, text);
            // A supplied listener replaces dismissal: the dialog stays open after the tap unless
            // that listener dismisses it.
            view.setOnClickListener(listener != null ? listener : v -> dialog.dismiss());
        }
    }
}
