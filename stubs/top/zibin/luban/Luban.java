// Stand-in for the Luban image compression library (top.zibin.luban), not served here.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images like Luban: the picture is downscaled by a power-of-two sample size chosen
 * from its long side and re-encoded as JPEG in the cache directory. Files smaller than ignoreBy
 * KB, or refused by the filter, are passed through unchanged.
 */
public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded path on a background thread and reports each result. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                if (listener != null) {
                    main.post(listener::onStart);
                }
                // Each path gets its own thread here, so several images compress at once and
                // results can arrive out of order; the library runs them one after another on a
                // serial executor.
                new Thread(() -> {
                    try {
                        final File result = compress(path);
                        if (listener != null) main.post(() -> listener.onSuccess(result));
                    } catch (final Exception e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }, "luban-compress").start();
            }
        }

        /** Compresses synchronously and returns the resulting files. */
        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(compress(path));
            }
            return files;
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.exists()) {
                throw new IOException("file not found: " + path);
            }
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            // Unlike the library, this stub does not rotate JPEG pictures by their EXIF
            // orientation before re-encoding them.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image: " + path);
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        /** Luban's rule: keep the long side around 1280 px, in powers of two. */
        private static int sampleSize(int width, int height) {
            // The library's size rule is not limited to powers of two and also weighs the ratio of
            // short to long side; this stub only doubles the sample while the halved long side
            // stays at 1280 px or more, so a 5000 px side gives 2, since 5000 / 4 = 1250 stops the
            // loop.
            int longSide = Math.max(width, height);
            int sample = 1;
            while (longSide / (sample * 2) >= 1280) {
                sample *= 2;
            }
            return sample;
        }
    }
}
