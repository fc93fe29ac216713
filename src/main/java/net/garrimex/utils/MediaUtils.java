package net.garrimex.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads chat images and video thumbnails.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /** Told when an image has been loaded and the views sized for it. */
    public interface OnImageScaledListener {
        void onImageScaled();
    }

    /** Gets the image url that shows a video. */
    public interface OnLoadVideoImageListener {
        void onLoadImage(String imgUrl);
    }

    /**
     * Loads the image at url into imageView. Once loaded, the image is scaled to at most the
     * parent's width (keeping its aspect ratio), sizeView takes that size, and listener is told.
     */
    public static void scaleImageView(String url, final ImageView imageView, final View sizeView,
                                      @Nullable final OnImageScaledListener listener) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.frameOf(0))
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        view.setImageDrawable(resource);
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        View parent = (View) sizeView.getParent();
                        int maxWidth = parent != null ? parent.getWidth() : 0;
                        if (width > 0 && height > 0 && maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        if (width > 0 && height > 0 && sizeView != view) {
                            ViewGroup.LayoutParams lp = sizeView.getLayoutParams();
                            if (lp != null) {
                                lp.width = width;
                                lp.height = height;
                                sizeView.setLayoutParams(lp);
                            }
                        }
                        if (listener != null) {
                            listener.onImageScaled();
                        }
                    }
                });
    }

    /**
     * The image shown for a video is its first frame, which Glide decodes from the video url
     * itself, so the listener gets the video url.
     */
    public static void getImageForVideo(String videoUrl, OnLoadVideoImageListener listener) {
        listener.onLoadImage(videoUrl);
    }
}
