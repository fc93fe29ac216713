package app.util;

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
        oc1c.L00Lcc1_2 options = new oc1c.u30070L1Iu30076Il_2();
        options.cl1l(oou3007o1.o610L_2.L00Lcc1);
        
        // 设置图片加载请求
        ((com.bumptech.glide.u30070ou3007II6o_2) ((com.bumptech.glide.u30070ou3007II6o_2) ((com.bumptech.glide.u30070ou3007II6o_2) ((com.bumptech.glide.u30070ou3007II6o_2) com.bumptech.glide.Lu3007L_2.oo〇o1(context)
                .〇L〇cL6l〇1(url)
                .L〇L(options)
                .I0l(R.drawable.novel_now_bg_banner_default))
                .cLcI(R.drawable.novel_now_bg_banner_default))
                .Lo(com.blankj.utilcode.util.coo_2.o610L(335.0F), com.blankj.utilcode.util.coo_2.o610L(60.0F)))
                .Io6(new oLco60u3007u3007L.o610L_2(new Lu3007Io6.cl1l_2(),
                        new Lu3007Io6.Lu3007Io6_2(DimensionUtils.dpToPx(context, radius))))).L〇loc(new l06Lll1ol.coLc_2() {
            // The resource is cast to Drawable, so this request must deliver drawables.
            @Override
            public void L00Lcc1(Object resource, oc.Lu3007L_2 animation) {
                this.onDrawableReady((Drawable) resource, animation);
            }

            public void onDrawableReady(Drawable drawable, oc.Lu3007L_2 animation) {
                // A null drawable skips the callback; a drawable of an unsupported type reaches it
                // as a null bitmap.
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
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable){
            // Nine-patches are drawn at intrinsic size into a new bitmap; opaque ones use RGB_565,
            // so 100x50 takes 10,000 bytes instead of 20,000.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        // Any other drawable type yields null.
        return null;
    }
}
