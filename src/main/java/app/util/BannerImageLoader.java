/*
 * Loads an image URL with Glide at a fixed banner size, center-cropped with rounded corners, and
 * hands the result to the caller as a Bitmap. On a successful load the Drawable Glide delivers
 * goes through drawableToBitmap before the callback runs. The callback receives null when the
 * drawable is neither a BitmapDrawable nor a NinePatchDrawable. The placeholder and error images
 * are the same default banner resource.
 */
package app.util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.fennolio.novel.R;

/**
 * Banner图片加载工具类
 * 用于加载和处理Banner图片
 */
public abstract class BannerImageLoader {
    /**
     * Bitmap回调接口
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * 加载图片为Bitmap
     * @param context 上下文
     * @param url 图片URL
     * @param callback 加载完成回调
     * @param radius 图片圆角半径
     */
    public static void loadBitmap(Context context, String url, BitmapCallback callback, int radius) {
        RequestOptions options = new RequestOptions();
        // ALL keeps both the downloaded source data and the transformed result in Glide's disk
        // cache, so a repeat load at the same size and radius can skip decoding and transforming.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        
        // 设置图片加载请求
        Glide.with(context)
                .load(url)
                .apply(options)
                .placeholder(R.drawable.novel_now_bg_banner_default)
                .error(R.drawable.novel_now_bg_banner_default)
                .override(SizeUtils.dp2px(335.0F), SizeUtils.dp2px(60.0F))
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(DimensionUtils.dp2px(context, radius)))).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                // Delegates so that the null check and the conversion live in one place.
                this.onDrawableReady(resource, animation);
            }

            public void onDrawableReady(Drawable drawable, Transition<? super Drawable> animation) {
                // A null drawable never reaches the callback.
                if (drawable != null) {
                    callback.onBitmapLoaded(drawableToBitmap(drawable));
                }

            }
        });
    }

    /**
     * 将Drawable转换为Bitmap
     * @param drawable Drawable对象
     * @return 转换后的Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, with no new allocation here.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable){
            // A nine-patch is rendered at its intrinsic size; translucent drawables get ARGB_8888
            // to keep alpha, opaque ones get RGB_565 at half the bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Without these bounds, draw would not know what area to fill on the new bitmap.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        // Any other drawable type yields null.
        return null;
    }
}
