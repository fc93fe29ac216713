package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fennolio.novel.R;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;

import config.H5Urls;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;

public abstract class ImageLoader2 {


    public static void loadCover(Context context, ImageView imageView, String coverUrl) {
        // coverUrl must be non-null, because startsWith is called on it before Glide sees it. The
        // same default cover shows while loading and when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new CenterCrop())
                .placeholder(R.drawable.novel_now_cover_default)
                .error(R.drawable.novel_now_cover_default);
        // Relative paths are resolved against the image host
        if (!coverUrl.startsWith("http://") && !coverUrl.startsWith("https://")) {
            coverUrl = H5Urls.BASE_URL + coverUrl;
        }

        Glide.with(context)
                .load(coverUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void setViewBackground(View view, Bitmap resource) {
        // Wraps the bitmap in a BitmapDrawable and replaces the view's whole background with it.
        view.setBackground(new BitmapDrawable(resource));
    }

    public static void loadCoverWithRadius(Context context, ImageView imageView, String coverUrl, int radius) {
        // The center-crop runs before the corner rounding, so the radius in pixels is applied to
        // the final cropped bounds.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                .placeholder(R.drawable.novel_now_cover_default)
                .error(R.drawable.novel_now_cover_default);

        if (!coverUrl.startsWith("http://") && !coverUrl.startsWith("https://")) {
            coverUrl = H5Urls.BASE_URL + coverUrl;
        }

        Glide.with(context)
                .load(coverUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadAdImage(Context context, ImageView imageView, String adImage) {
        ImageLoaderKt.loadNetworkImage(imageView, context, adImage, "novel_now_ic_home_ad_default");
    }

    public static void loadBackground(Context context, View view, String background, int screenWidth) {
        String imageUrl = background;
        if (!background.startsWith("http://") && !background.startsWith("https://")) {
            imageUrl = H5Urls.BASE_URL + background;
        }

        // The bitmap arrives through a callback, so the background changes only when loading
        // finishes. screenWidth is passed straight on to BannerImageLoader.
        BannerImageLoader.loadBitmap(context, imageUrl, bitmap -> {
            setViewBackground(view, bitmap);
        }, screenWidth);
    }

    public static void loadAvatar(Context context, ImageView imageView, String avatarUrl) {
        // Avatars are loaded as bitmaps and cropped to a circle, with the default avatar drawable
        // as placeholder and error image. The URL is not prefixed with the base host.
        RequestBuilder<?> builder = Glide.with(context)
                .asBitmap()
                .load(avatarUrl)
                .placeholder(R.drawable.novel_now_ic_default_avatar)
                .error(R.drawable.novel_now_ic_default_avatar);

        builder.apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        // Only disk caching is configured here: there is no transform, placeholder or error image.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            imageUrl = H5Urls.BASE_URL + imageUrl;
        }

        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }
}
