package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the app's plain dialogs: when the dialog is created, the subclass sets up its window and
 * content in initDialog.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog(savedInstanceState, getWindow());
    }

    /**
     * Sets gravity, size, animation and content view of the dialog's window.
     */
    public abstract void initDialog(@Nullable Bundle savedInstanceState, Window window);
}
