package net.garrimex.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.garrimex.a.ChatStyle;
import org.greenrobot.eventbus.EventBus;
import net.garrimex.data.event.PageHoppingEvent;
import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.preview.data.PreviewInfo;

/**
 * 主要用户将内容为图片或者虚拟视频的Url链接转化为图片或者视频ImageView进行展示
 */
public class RichTextSlicer {

    /**
     * Builds a wrap-content ImageView with a 3dp top margin, and adjustViewBounds keeps its aspect
     * ratio when its size is limited. A null fragment leaves the image with no tap action.
     */
    private static View getImageViewFromRichText(Context context, final Fragment fragment, final String imageUrl) {
        ImageView imageView = new ImageView(context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Styles.dpToPx(context, 3.0F);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        MediaUtils.scaleImageView(imageUrl, imageView, imageView, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    PreviewActivity.startAct(fragment, PreviewInfo.get(imageUrl));
                }
            }
        });

        return imageView;
    }

    private static TextView getMsg(Context context, String msg) {
        TextView msgTv = new TextView(context);
        msgTv.setTextSize(15);
        msgTv.setLineSpacing(Styles.dpToPx(context, 3), 1);
        msgTv.setTextColor(Color.parseColor(ChatStyle.Colors.messageTextColor));
        msgTv.setTextIsSelectable(true);

        int sdk = Build.VERSION.SDK_INT;
        boolean specialSdk = false;
        msgTv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        // Clickable link spans are skipped on older Xiaomi/Redmi and Samsung devices
        String manufacturer = Build.MANUFACTURER;
        // equalsIgnoreCase makes the match case-insensitive. VERSION_CODES.R is API 30 and O is
        // API 26, so matching devices at those levels or lower get plain text.
        boolean uniqueCond = ("XiaoMi".equalsIgnoreCase(manufacturer) || "RedMi" .equalsIgnoreCase(manufacturer))
                && sdk <= Build.VERSION_CODES.R;
        if(uniqueCond) specialSdk = true;
        boolean uniqueCondSamsung = "samsung" .equalsIgnoreCase(manufacturer) && sdk <= Build.VERSION_CODES.O;
        if(uniqueCondSamsung) specialSdk = true;
        if (!specialSdk) {
            // LinkMovementMethod passes taps to the ClickableSpans; without it the spans are drawn
            // but do not respond.
            msgTv.setText(getUrlSupportedText(context, msg));
            msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            msgTv.setText(msg);
        }
        return msgTv;
    }

    public static View getRichTextView(Context context, final Fragment fragment, String content) {
        LinearLayout funnyBoxLayout = new LinearLayout(context);
        funnyBoxLayout.setOrientation(LinearLayout.VERTICAL);
        funnyBoxLayout.setGravity(Gravity.START);

        try {
            // Holds cut points in ascending order: 0, then the start and end of every URL match,
            // then the content length. Each pair of neighbours bounds one piece.
            final LinkedList<Integer> verseIndexList = new LinkedList<Integer>();

            int verseHead = 0;

            verseIndexList.add(verseHead);

            // Split the content at every image, video or link URL
            Pattern img_video_link_pattern = Pattern.compile("(?i)(https?://\\S*?((?=\\s+http)|\\.(png|jpg|jpeg|gif|mp4|3gp|mkv|webm))|https?://((?!\").)*)");
            Matcher Matcher = img_video_link_pattern.matcher(content);

            while (Matcher.find()) {
                verseIndexList.add(Matcher.start());
                verseIndexList.add(Matcher.end());
            }

            // Adds the end only when the last match did not already reach it, so no zero-length
            // piece is added. For empty content the list stays [0] and the loop does nothing.
            if (verseIndexList.getLast() != content.length()) {
                verseIndexList.add(content.length());
            }

            for (int i = 0; i < verseIndexList.size() - 1; i++) {
                String substring = content.substring(verseIndexList.get(i), verseIndexList.get(i + 1));
                substring = substring.trim();

                // After trim, the lazy \s*? pattern can only match an empty string, so this drops
                // blank pieces and pieces that are a lone semicolon.
                boolean isEmptyOrEndWith = Pattern.compile("\\s*?").matcher(substring).matches() || ";".equals(substring);

                // Both patterns use matches(), so the whole piece must be one URL ending in the
                // extension, optionally followed by a query string. Anything else, plain links
                // included, becomes a text view.
                Pattern imagePattern = Pattern.compile("(?i)(http:|https:)(//)((?!\").)*?\\.(png|jpg|jpeg|gif)(?:\\?[^\\s\"']*)?");
                Matcher imageMatcher = imagePattern.matcher(substring);

                Pattern videoPattern = Pattern.compile("(?i)(http:|https:)(//)((?!\").)*?\\.(mp4|3gp|mkv|webm)(?:\\?[^\\s\"']*)?");
                Matcher videoMatcher = videoPattern.matcher(substring);

                if (isEmptyOrEndWith) {
                    continue;
                } else if (imageMatcher.matches()) {
                    final String finalSubstring = substring;
                    funnyBoxLayout.addView(getImageViewFromRichText(context, fragment, finalSubstring));
                } else if (videoMatcher.matches()) {
                    funnyBoxLayout.addView(getVideoViewFromRichText(context, fragment, substring));
                } else {
                    funnyBoxLayout.addView(getTextViewFromRichText(context, substring));
                }

            }
        } catch (Exception e) {
            // Any failure, such as null content, is only logged. Views added before the failure
            // stay in the returned layout, so the result can be partial.
            e.printStackTrace();
        }
        return funnyBoxLayout;
    }

    private static View getTextViewFromRichText(Context context, String substring) {
        View textMsg = getMsg(context, substring);
        textMsg.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textMsg.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        return textMsg;
    }

    private static SpannableStringBuilder getUrlSupportedText(final Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return new SpannableStringBuilder("");
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(msg);

        Pattern urlPattern = Pattern.compile("\\S+(://)\\S+");
        Matcher urlMatcher = urlPattern.matcher(sb);
        while (urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            final String url = urlMatcher.group();
            ClickableSpan urlSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Nothing happens unless AppInfoUtil.isUrlStillNeedResponding returns true.
                    // Then URLs ending in a configured attachment suffix open the preview screen,
                    // and all others are posted as a PageHoppingEvent carrying the URL under
                    // intent_url.
                    if (AppInfoUtil.isUrlStillNeedResponding(context, url)) {
                        if (isAttachment(url)) {
                            PreviewActivity.startAct(context, PreviewInfo.get(url));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_url", url);
                            EventBus.getDefault().post(new PageHoppingEvent(1009, bundle));
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Sets only the link colour and skips the default ClickableSpan drawing, which
                    // would apply its own colour and underline; the UnderlineSpan added below
                    // supplies the underline.
                    ds.setColor(Color.parseColor(ChatStyle.Colors.linkColor));
                }
            };
            sb.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sb;
    }

    private static View getVideoViewFromRichText(final Context context, final Fragment fragment, final String videoUrl) {
        final View rootView = View.inflate(context, ResResolver.getLayoutId("garrimex_loading_image_view"), null);
        final ImageView imageView = rootView.findViewById(ResResolver.getViewId("garrimex_image_view"));
        final ImageView ivPlay = rootView.findViewById(ResResolver.getViewId("garrimex_iv_play"));
        final View maskView = rootView.findViewById(ResResolver.getViewId("garrimex_v_mask"));
        final View loadingView = rootView.findViewById(ResResolver.getViewId("garrimex_loading_view"));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Styles.dpToPx(context, 120.0F),
                Styles.dpToPx(context, 150.0F));
        rootView.setLayoutParams(layoutParams);

        // The cover arrives through a callback, so this method returns the view while the mask and
        // loading view still show. The play icon appears only after the cover is scaled, and the
        // tap action is attached only once the cover URL is known, so earlier taps do nothing.
        MediaUtils.getImageForVideo(videoUrl, new MediaUtils.OnLoadVideoImageListener() {
            @Override
            public void onLoadImage(String imgUrl) {
                MediaUtils.scaleImageView(imgUrl, imageView, rootView, new MediaUtils.OnImageScaledListener() {
                    @Override
                    public void onImageScaled() {
                        maskView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                });

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment != null) {
                            PreviewActivity.startAct(fragment, PreviewInfo.get(videoUrl));
                        }
                    }
                });

            }
        });
        return rootView;
    }

    /**
     * 判断链接是否以配置的附件后缀结尾
     */
    public static boolean isAttachment(String url) {
        // Suffixes are read as a comma-separated list and compared with endsWith, case-sensitively
        // and without trimming. With "pdf,doc", a URL ending in "a.pdf" is an attachment, while
        // one ending in "A.PDF" is not.
        String attachments = ChatStyle.Attachments.fileSuffixes;
        if (TextUtils.isEmpty(attachments) || TextUtils.isEmpty(url)) {
            return false;
        }
        String[] attachmentsArray = attachments.split(",");
        for (String attachment : attachmentsArray) {
            if (url.endsWith(attachment)) {
                return true;
            }
        }
        return false;
    }
}
