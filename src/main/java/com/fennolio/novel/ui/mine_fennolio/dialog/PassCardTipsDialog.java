/*
 * Shows the pass-card tips layout as a DialogFragment. onCreateView inflates the layout and makes
 * its tv_got_it view close the dialog. showDialog adds the dialog under the fixed tag
 * "PassCardTipsDialog", and the duplicate check looks up that same tag.
 */
package com.fennolio.novel.ui.mine_fennolio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fennolio.novel.R;

/**
 * Explains what pass cards are; "Got it" closes it.
 */
public class PassCardTipsDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_now_dialog_pass_card_tips, container, false);
        View gotIt = view.findViewById(R.id.tv_got_it);
        // If the inflated layout has no tv_got_it view, the dialog still shows, just without that
        // close control.
        if (gotIt != null) {
            // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved
            // its state, where a plain dismiss would throw.
            gotIt.setOnClickListener(v -> dismissAllowingStateLoss());
        }
        return view;
    }

    /** Shows the dialog unless one is already showing in manager. */
    public void showDialog(FragmentManager manager) {
        // show commits a fragment transaction, which FragmentManager rejects once its state is
        // saved; in that case the call does nothing instead of throwing.
        if (manager.findFragmentByTag("PassCardTipsDialog") == null && !manager.isStateSaved()) {
            show(manager, "PassCardTipsDialog");
        }
    }
}
