package net.garrimex.ui.preview.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * What a preview shows: the url and whether it is an image, a video or another file.
 */
public class PreviewInfo implements Serializable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_FILE = 2;

    public final String url;
    public final int type;

    public PreviewInfo(String url, int type) {
        this.url = url;
        this.type = type;
    }

    /** The preview of url, its type told by the file suffix. */
    public static PreviewInfo get(String url) {
        String path = url == null ? "" : url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int type = TYPE_FILE;
        if (path.matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            type = TYPE_IMAGE;
        } else if (path.matches(".*\\.(mp4|3gp|mkv|webm)$")) {
            type = TYPE_VIDEO;
        }
        return new PreviewInfo(url, type);
    }
}
