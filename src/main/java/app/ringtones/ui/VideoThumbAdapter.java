/*
 * Lists video frame thumbnails in a RecyclerView, each loaded by Glide from the path of a
 * VideoEditInfo and forced to one fixed width. Frames are appended one at a time through addVideo,
 * which notifies only the new last slot, so rows already on screen are not rebound.
 */
package app.ringtones.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.ringtones2021_android.bean.VideoEditInfo;
import com.v0q57.d5x.ahlra.R;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Width in pixels given to every thumbnail. It is set once at construction and applied as each
     * holder is created.
     */
    public int thumbWidth;

    public List<VideoEditInfo> videos = new ArrayList<>();

    public VideoThumbAdapter(Context context, int width) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbWidth = width;
    }

    /**
     * Appends the model and notifies only the inserted index. After a third add, the list has size
     * 3 and slot 2 is reported as inserted.
     */
    public void addVideo(VideoEditInfo model) {
        videos.add(model);
        this.notifyItemInserted(videos.size() - 1);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder nvh = (ThumbViewHolder) holder;
        Glide.with(context).load(videos.get(position).path).into(nvh.thumb);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ThumbViewHolder(this.inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    public final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public ThumbViewHolder(View v) {
            super(v);
            this.thumb = v.findViewById(R.id.thumb);
            // The cast requires the layout to place the image inside a LinearLayout; any other
            // parent makes it throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.thumb.getLayoutParams();
            lp.width = thumbWidth;
            this.thumb.setLayoutParams(lp);
        }
    }
}
