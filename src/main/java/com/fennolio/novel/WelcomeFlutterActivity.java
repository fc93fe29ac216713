package com.fennolio.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import bridge.NativeMethodHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for the first-run window the app shows in Flutter (Flutter's engine can't be had
 * here): plain views in place of the Flutter page, whose buttons make the page's calls on the
 * channel that NativeMethodHandler answers. When the next step starts this screen again, it
 * closes and the app goes on.
 */
public class WelcomeFlutterActivity extends Activity {
    private final MethodChannel channel = new MethodChannel("com.fennolio.novel/native");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeMethodHandler.INSTANCE.register(channel);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundResource(R.color.novel_now_white);
        addButton(page, R.id.tv_policy_title, R.string.novel_now_policy_title, null);
        addButton(page, R.id.tv_agreement, R.string.novel_now_policy_terms, "openTermsPage");
        addButton(page, R.id.tv_privacy_policy, R.string.novel_now_policy_privacy, "openPrivacyPage");
        addButton(page, R.id.tv_policy_agree, R.string.novel_now_policy_agree, "nextStep");
        addButton(page, R.id.tv_policy_exit, R.string.novel_now_policy_exit, "exitApp");
        setContentView(page);
    }

    private void addButton(LinearLayout page, int id, int text, String method) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.novel_now_black, getTheme()));
        view.setPadding(0, 24, 0, 24);
        if (method != null) {
            view.setOnClickListener(v -> channel.dispatch(new MethodCall(method, null), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                }

                @Override
                public void notImplemented() {
                }
            }));
        }
        page.addView(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
