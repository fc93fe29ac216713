package com.fennolio.novel.base.images_fennolio;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide helpers for image views: a network image cropped to the view with rounded corners.
 */
public final class ImageViewUtilsKt {
    private ImageViewUtilsKt() {
    }

    /**
     * Loads url into imageView, center-cropped with corners of radiusDp dp; placeholder shows while
     * loading and error when the load fails (or url is empty).
     */
    public static void loadImage(ImageView imageView, String url, float radiusDp, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        int radius = Math.max(1, SizeUtils.dp2px(radiusDp));
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(placeholder)
                .error(error)
                .fallback(error);
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
