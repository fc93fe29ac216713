/*
 * Routes named calls coming from a web page to native handling. handleEvent matches the method
 * name against a fixed chain. Page title, closing the page and sharing are handled directly. Most
 * other names become a MethodEvent or ScriptMethodEvent and are posted on the default EventBus2,
 * and a payment success posts a BooleanHolder. For sharing, a JSON string stored under
 * "methodParams" is parsed into a ShareBean, and share then acts on its type: it copies to the
 * clipboard, opens a Facebook share dialog, or sends a plain-text intent to a specific app
 * package.
 */
package app.bridge;

import com.blankj.utilcode.util.GsonUtils;

import app.analytics.FacebookTracker;
import app.event.MethodEvent;
import app.event.ScriptMethodEvent;
import app.flag.BooleanHolder;
import app.util.ClipboardUtil;
import app.util.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.CommonTitleView;
import com.fennolio.novel.base.bean.ShareBean;
import com.fennolio.novel.ui.webui_fennolio.WebUIActivity;
import com.fennolio.novel.ui.webui_fennolio.WelfareUIActivity;

import java.util.Map;

import app.eventbus.EventBus2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches web page method calls to sharing, page actions or posted events.
 */
public class NovelJsHandler implements JsMethodHandler {

    /**
     * Social Platform Sharing
     */
    public static void share(Context context, ShareBean ShareBean) {
        // Type strings are compared case-sensitively; a null or unrecognized type matches no
        // branch and the call does nothing. Every branch uses only the url, so title, description
        // and image are never used here.
        if ("CopyLink".equals(ShareBean.getType())) {
            ClipboardUtil.copyToClipboard(context, null, ShareBean.url);
            UiUtils.showToastResId(R.string.novel_now_copy_success);

        } else if ("Facebook".equals(ShareBean.getType())) {
            // When the tracker's enabled flag is false, Facebook sharing stops silently, with no
            // dialog and no toast.
            if (!FacebookTracker.getInstance().enabled) return;
            ShareLinkContent build = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(ShareBean.url))
                    .build();
            // ShareDialog needs an Activity, so with any other Context this branch ends without
            // any feedback to the user.
            if (context instanceof Activity) {
                ShareDialog shareDialog = new ShareDialog((Activity) context);
                shareDialog.show(build);
            }
        } else if ("WhatsApp".equals(ShareBean.getType())) {
            // setPackage limits the plain-text send intent to one app package, so no system
            // chooser is shown and only that app can receive the link.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, ShareBean.url);
            // resolveActivity returns null when no installed activity handles this action in that
            // package. In that case a toast is shown rather than calling startActivity, which
            // would throw ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                UiUtils.showToast("WhatsApp is not installed");
                return;
            }
            context.startActivity(intent);

        } else if ("Instagram".equals(ShareBean.getType())) {
            // Same flow as the previous branch, aimed at a different package with its own toast
            // text.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, ShareBean.url);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                UiUtils.showToast("Instagram is not installed");
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Closes the hosting page only when the context is one of the two web activities; any other
     * context, including null, changes nothing.
     */
    public static void dismissWebView(Context context, Object[] others) {
        if (context != null && context instanceof WebUIActivity) {
            WebUIActivity webViewUIActivity = (WebUIActivity) context;
            webViewUIActivity.finish();
        }

        if (context != null && context instanceof WelfareUIActivity) {
            WelfareUIActivity welfareUIActivity = (WelfareUIActivity) context;
            welfareUIActivity.finish();
        }
    }

    public static void shareFromParams(Context context, Map map, Object[] others) {
        // Unlike dismissWebView, only a WebUIActivity context is accepted here; calls from any
        // other context share nothing.
        if (context != null && context instanceof WebUIActivity) {
            WebUIActivity webViewUIActivity = (WebUIActivity) context;
            // methodParams must be a JSON object string. "type" is required, and if it is missing
            // getString throws JSONException, which is caught below, so nothing is shared. Every
            // other field defaults to an empty string when absent.
            String methodParams = (String) map.get("methodParams");
            if (!TextUtils.isEmpty(methodParams)) {
                try {
                    JSONObject jsonObject = new JSONObject(methodParams);
                    String type = jsonObject.getString("type");
                    String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                    String desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
                    String url = jsonObject.has("url") ? jsonObject.getString("url") : "";
                    String imgUrl = jsonObject.has("imgUrl") ? jsonObject.getString("imgUrl") : "";
                    ShareBean ShareBean = new ShareBean();
                    // Values are percent-decoded with Uri.decode before use, so for example
                    // "a%20b%26c" becomes "a b&c".
                    ShareBean.title = Uri.decode(title);
                    ShareBean.description = Uri.decode(desc);
                    ShareBean.url = Uri.decode(url);
                    ShareBean.imgUrl = Uri.decode(imgUrl);
                    ShareBean.setType(type);
                    share(context, ShareBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a new handler on each call; the class keeps no instance state, so instances are
     * interchangeable.
     */
    public static JsMethodHandler create() {
        return new NovelJsHandler();
    }

    /**
     * Takes the required "title" from the JSON in methodParams and applies it to a CommonTitleView
     * that the caller passes as the first extra argument.
     */
    public static void setWebTitle(Map map, Object[] others) {
        String methodParams = (String) map.get("methodParams");
        if (!TextUtils.isEmpty(methodParams)) {
            try {
                JSONObject jsonObject = new JSONObject(methodParams);
                String title = jsonObject.getString("title");
                // The JSON is parsed before the extras are checked, so malformed JSON is reported
                // even when no view is supplied. With no extras, or with a first extra of another
                // type, the title stays unchanged.
                if (others == null || others.length == 0) return;
                final Object tmp = others[0];
                if (tmp instanceof CommonTitleView) {
                    CommonTitleView textTitleView = (CommonTitleView) tmp;
                    textTitleView.setTitleName(title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty names return at once. Otherwise the first branch whose name matches wins, and
     * any name that is not listed is ignored. Most branches copy chosen map entries into the
     * event's methodName, methodParam and callback fields, which subscribers read; the map values
     * read here are expected to be Strings, because of the casts.
     */
    @Override
    public void handleEvent(Context context, String methodName, Map map, Object... others) {
        if (TextUtils.isEmpty(methodName)) return;
        // tracker_event is the only branch that hands the whole map to the event through setParams
        // instead of single entries.
        if (TextUtils.equals("tracker_event", methodName)) {
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            BaseEvent.setParams(map);
            EventBus2.getDefault().post(BaseEvent);
        } else if (TextUtils.equals("turnOnNotify", methodName)) {//是否开启通知
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            EventBus2.getDefault().post(BaseEvent);
        } else if (TextUtils.equals("fiveStarReviews", methodName)) {
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            EventBus2.getDefault().post(BaseEvent);
        } else if ("daysCheckSuccess".equals(methodName)) {//Days Check
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            // daysCheckSuccess sends the map's "type" entry as the event parameter.
            BaseEvent.methodParam = (String) map.get("type");
            EventBus2.getDefault().post(BaseEvent);
        }

        else if (methodName.equals("paymentSuccessful")) {//充值成功
            // Uses postSticky with a BooleanHolder instead of a MethodEvent, so this event carries
            // no method name or callback.
            EventBus2.getDefault().postSticky(new BooleanHolder(true));
        } else if (methodName.equals("setWebTitle")) {//设置页面title
            // The extra arguments are passed on unchanged; setWebTitle expects the title view
            // among them.
            setWebTitle(map, others);
        } else if (methodName.equals("dismissWebView")) {//关闭web页面
            dismissWebView(context, others);
        } else if (methodName.equals("platformShare")) {//分享sdk -未实现
        } else if (methodName.equals("share")) {//分享数据
            shareFromParams(context, map, others);
        } else if (methodName.equals("memberPay")) {//payment
            // memberPay sends the raw methodParams string without parsing it, plus the callback
            // name for the reply.
            String methodParams = (String) map.get("methodParams");
            final MethodEvent paymentBack = new MethodEvent();
            paymentBack.methodName = methodName;
            paymentBack.methodParam = methodParams;
            paymentBack.callback = (String) map.get("callback");
            EventBus2.getDefault().post(paymentBack);
        }

        else if (methodName.equals("getMobileValue")) {//getMobileValue
            // getMobileValue sends the "key" entry and a callback; setMobileValue below sends only
            // "value" and sets no callback.
            final ScriptMethodEvent ScriptMethodEvent = new ScriptMethodEvent();
            ScriptMethodEvent.methodName = methodName;
            ScriptMethodEvent.methodParam = (String) map.get("key");
            ScriptMethodEvent.callback = (String) map.get("callback");
            EventBus2.getDefault().post(ScriptMethodEvent);
        } else if (methodName.equals("setMobileValue")) {//setMobileValue
            final ScriptMethodEvent ScriptMethodEvent = new ScriptMethodEvent();
            ScriptMethodEvent.methodName = methodName;
            ScriptMethodEvent.methodParam = (String) map.get("value");
            EventBus2.getDefault().post(ScriptMethodEvent);
        } else if (methodName.equals("watchVideo")) {
            final ScriptMethodEvent ScriptMethodEvent = new ScriptMethodEvent();
            ScriptMethodEvent.methodName = methodName;
            ScriptMethodEvent.methodParam = (String) map.get("type");
            ScriptMethodEvent.callback = (String) map.get("callback");
            EventBus2.getDefault().post(ScriptMethodEvent);
        } else if ("h5GoLogin".equals(methodName)) {//去登录
            final ScriptMethodEvent ScriptMethodEvent = new ScriptMethodEvent();
            ScriptMethodEvent.methodName = methodName;
            ScriptMethodEvent.methodParam = (String) map.get("path");
            EventBus2.getDefault().post(ScriptMethodEvent);
        } else if ("setBoxHidden".equals(methodName)) {
            final ScriptMethodEvent ScriptMethodEvent = new ScriptMethodEvent();
            ScriptMethodEvent.methodName = methodName;
            ScriptMethodEvent.methodParam = (String) map.get("value");
            EventBus2.getDefault().post(ScriptMethodEvent);
        } else if ("tokenFail".equals(methodName)) {// 当前访问的token无效
            // tokenFail carries only its name.
            final ScriptMethodEvent ScriptMethodEvent = new ScriptMethodEvent();
            ScriptMethodEvent.methodName = methodName;
            EventBus2.getDefault().post(ScriptMethodEvent);
        }


        else if (methodName.equals("activityPay")) {//支付相关
            // activityPay serializes the entire map with GsonUtils, so a map
            // {"callback":"cb","id":"1"} becomes a JSON string holding both keys, while the
            // callback is also copied into its own field.
            String encode = GsonUtils.toJson(map);
            final MethodEvent paymentBack = new MethodEvent();
            paymentBack.methodName = methodName;
            paymentBack.methodParam = encode;
            paymentBack.callback = (String) map.get("callback");
            EventBus2.getDefault().post(paymentBack);
        } else if (methodName.equals("feedbackPhoto")) {
            String methodParams = (String) map.get("methodParams");
            final MethodEvent baseEvent = new MethodEvent();
            baseEvent.methodName = methodName;
            baseEvent.methodParam = methodParams;
            baseEvent.callback = (String) map.get("callback");
            EventBus2.getDefault().post(baseEvent);
        } else if ("topUp".equals(methodName)) {
            // topUp sends only a callback and no parameter.
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            BaseEvent.callback = (String) map.get("callback");
            EventBus2.getDefault().post(BaseEvent);
        } else if ("focusFacebook".equals(methodName)) {//去facebook主页
            // focusFacebook and joinFacebook send the "url" entry in the same way, so subscribers
            // can tell them apart only by methodName.
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            BaseEvent.methodParam = (String) map.get("url");
            EventBus2.getDefault().post(BaseEvent);
        } else if ("joinFacebook".equals(methodName)) {//去加facebook
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            BaseEvent.methodParam = (String) map.get("url");
            EventBus2.getDefault().post(BaseEvent);
        } else if (methodName.equals("unlockNovelChapters")) {//集数解锁
            // unlockNovelChapters, unlock15Chapters and updateInfo send their name alone.
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            EventBus2.getDefault().post(BaseEvent);
        } else if (methodName.equals("unlock15Chapters")) {//unlock 15
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            EventBus2.getDefault().post(BaseEvent);
        } else if (methodName.equals("checkForcedLogin")) {//强制登录
            // checkForcedLogin sends the "url" entry together with a callback.
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            BaseEvent.methodParam = (String) map.get("url");
            BaseEvent.callback = (String) map.get("callback");
            EventBus2.getDefault().post(BaseEvent);
        } else if (methodName.equals("updateInfo")) {//用户信息修改
            final MethodEvent BaseEvent = new MethodEvent();
            BaseEvent.methodName = methodName;
            EventBus2.getDefault().post(BaseEvent);
        }
    }
}
