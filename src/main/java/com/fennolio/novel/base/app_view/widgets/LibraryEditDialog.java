/*
 * Small popup menu near the top-right corner with history and edit entries. The constructor
 * prepares the window. onCreate inflates the layout, positions the window from x and y, loads
 * three local icons and wires the two entries to LibraryEditListener; each click reports first and
 * then dismisses. Because onCreate reads x, y and the listener, setX, setY and setListener must be
 * called before the dialog is first shown.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.DimensionUtils;

import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;

public class LibraryEditDialog extends Dialog {
    public Context context;
    public LibraryEditListener listener;

    public LibraryEditDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    /**
     * requestWindowFeature must come before content is set, so it runs in the constructor, ahead
     * of the setContentView call in onCreate.
     */
    public final void initWindow() {
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 使用ColorDrawable 让背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_now_dialog_library_edit);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With RIGHT and TOP gravity, x is an offset in from the right edge and y an offset down
        // from the top. For example, setX(16) and setY(56) place the window 16 dp from the right
        // and 56 dp from the top, converted to pixels on the next two lines.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.x = DimensionUtils.dp2px(context, x);
        layoutParams.y = DimensionUtils.dp2px(context, y);
        getWindow().setAttributes(layoutParams);

        LinearLayoutCompat llDialogHistory = findViewById(R.id.ll_dialog_history);
        LinearLayoutCompat llDialogEdit = findViewById(R.id.ll_dialog_edit);

        ImageView ivViewed = findViewById(R.id.iv_viewed);
        ImageView ivEditBooks = findViewById(R.id.iv_edit_books);
        ImageView ivTop = findViewById(R.id.iv_top);
        ImageLoaderKt.loadLocalImage(ivViewed, "novel_now_ic_library_dialog_history");
        ImageLoaderKt.loadLocalImage(ivEditBooks, "novel_now_ic_library_dialog_edit");
        // The top icon is only displayed; no click handler is attached to it here.
        ImageLoaderKt.loadLocalImage(ivTop, "novel_now_ic_library_dialog_top");

        llDialogHistory.setOnClickListener(this::onHistoryClick);
        llDialogEdit.setOnClickListener(this::onEditClick);
    }

    private void onHistoryClick(View view){
        listener.onHistory();
        dismiss();
    }

    private void onEditClick(View view){
        listener.onEdit();
        dismiss();
    }

    /**
     * Offset in dp, read once in onCreate. 0 leaves the window flush against its gravity edge.
     */
    public int x;

    public LibraryEditDialog setX(int x) {
        this.x = x;
        return this;
    }

    public int y;

    public LibraryEditDialog setY(int y) {
        this.y = y;
        return this;
    }

    public LibraryEditDialog setListener(LibraryEditListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LibraryEditListener {
        void onHistory();
        void onEdit();
    }
}
