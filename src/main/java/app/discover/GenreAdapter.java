/*
 * RecyclerView adapter for genre tiles. setGenres replaces the held list and refreshes it, and
 * onCreateViewHolder inflates the layout given to the constructor. bindGenre fills each tile,
 * takes its name background from a five-colour palette that repeats, sets edge padding by position
 * and wires clicks to the registered listener.
 */
package app.discover;

import com.blankj.utilcode.util.SizeUtils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows genre tiles from its own list copy. Edge padding depends on orientation: 20 units when
 * vertical, 17.5 when horizontal, converted by SizeUtils.dp2px.
 */
public class GenreAdapter extends RecyclerView.Adapter {
    /**
     * May stay null; clicks are then ignored.
     */
    public OnGenreClickListener listener;
    /**
     * Indexed by position modulo 5, so the palette repeats every five tiles.
     */
    public int[] colors = {    // 类别背景的预设颜色
            Color.parseColor("#C99C2727"),
            Color.parseColor("#C988279C"),
            Color.parseColor("#C9185E41"),
            Color.parseColor("#C927519C"),
            Color.parseColor("#C9784217")
    };
    public boolean vertical;
    public int layoutRes;
    public List genres;
    /**
     * Edge spacing in pixels, fixed in the constructor from the orientation.
     */
    public int padding;

    public GenreAdapter(boolean vertical, int layoutRes) {
        this.vertical = vertical;
        this.layoutRes = layoutRes;
        genres = new ArrayList();
        if (vertical) {
            padding = SizeUtils.dp2px(20.0f);
        } else {
            padding = SizeUtils.dp2px(17.5f);
        }
    }

    private void dispatchGenreClick(int position, DiscoverModel.Items.GenresList genresList, View v) {
        if (listener != null) {
            listener.onGenreClick(position, genresList);
        }
    }


    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGenre((GenreViewHolder) holder, position);
    }

    public void bindGenre(GenreViewHolder gvh, int position) {
        final int pos = position;
        DiscoverModel.Items.GenresList genre = (DiscoverModel.Items.GenresList) genres.get(position);
        // Position 7, for example, gets colors[2].
        gvh.bind(genre, colors[position % 5]);
        // extra spacing before the first items and after the last one
        if (position <= 1) {
            if (vertical) {
                gvh.itemView.setPadding(0, padding / 2, 0, 0);
            } else {
                gvh.itemView.setPadding(padding, 0, 0, 0);
            }
        } else if (position >= getItemCount() - 1) {
            if (vertical) {
                gvh.itemView.setPadding(0, 0, 0, padding);
            } else {
                gvh.itemView.setPadding(0, 0, padding, 0);
            }
        } else {
            // Middle tiles reset padding explicitly because recycled views keep the padding set
            // for an earlier position.
            gvh.itemView.setPadding(0, 0, 0, 0);
        }

        // pos and genre are captured at bind time, and every bind replaces the previous click
        // listener.
        gvh.itemView.setOnClickListener(v -> dispatchGenreClick(pos, genre, v));

    }

    public void setOnGenreClickListener(OnGenreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return genres != null ? genres.size() : 0;
    }

    /**
     * Later changes to the caller's list are not shown until setGenres is called again; null input
     * throws NullPointerException from addAll.
     */
    public void setGenres(List genres) {
        this.genres.clear();
        this.genres.addAll(genres);
        // Redraws every row, which also recomputes edge padding now that the last position may
        // have moved.
        notifyDataSetChanged();
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView coverView;

        public GenreViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            coverView = itemView.findViewById(R.id.iv_cover);
        }

        public void bind(DiscoverModel.Items.GenresList genre, int color) {
            nameView.setText(genre.getName());
            nameView.setBackgroundColor(color);
            Glide.with(coverView.getContext())
                    .load(genre.getCover())
                    .into(coverView);
        }
    }

    public interface OnGenreClickListener {

        void onGenreClick(int position, DiscoverModel.Items.GenresList genre);
    }
}
