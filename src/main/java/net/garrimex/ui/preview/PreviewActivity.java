/*
 * Opens a preview for a PreviewInfo that either startAct passes as a serializable intent extra.
 * onCreate builds the layout in code. An image type gets a FIT_CENTER ImageView loaded by Glide
 * that finishes on tap. A video type gets a VideoView with a MediaController that starts playing
 * at once. Any other type is sent to ACTION_VIEW, and the activity then finishes without showing
 * anything.
 */
package net.garrimex.ui.preview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import net.garrimex.ui.preview.data.PreviewInfo;

/**
 * Full-screen preview of a chat image or video; other files are handed to an app that can open
 * them. A tap on an image closes the preview.
 */
public class PreviewActivity extends Activity {

    private static final String EXTRA_INFO = "preview_info";

    public static void startAct(Fragment fragment, PreviewInfo info) {
        Context context = fragment.getContext();
        // A fragment that is not attached gives a null context here, and then no preview is
        // started.
        if (context != null) {
            fragment.startActivity(intentOf(context, info));
        }
    }

    public static void startAct(Context context, PreviewInfo info) {
        Intent intent = intentOf(context, info);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intentOf(Context context, PreviewInfo info) {
        return new Intent(context, PreviewActivity.class).putExtra(EXTRA_INFO, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreviewInfo info = (PreviewInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        // A missing extra or url ends the screen at once, before any view is set.
        if (info == null || info.url == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (info.type == PreviewInfo.TYPE_IMAGE) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            root.addView(imageView, lp);
            setContentView(root);
            Glide.with(this).load(info.url).into(imageView);
        } else if (info.type == PreviewInfo.TYPE_VIDEO) {
            VideoView videoView = new VideoView(this);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            root.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(root);
            videoView.setVideoURI(Uri.parse(info.url));
            videoView.start();
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            finish();
        }
    }
}
