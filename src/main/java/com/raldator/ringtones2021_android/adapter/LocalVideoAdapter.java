/*
 * Binds a list of device videos to grid cells. Each thumbnail is loaded with Glide and each
 * duration is shown as minutes and seconds. A tap passes the cell's current position and its bean
 * to the listener given at construction. The list is held by reference, not copied.
 */
package com.raldator.ringtones2021_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.ringtones2021_android.bean.LocalVideoBean;
import com.v0q57.d5x.ahlra.R;

import java.util.List;
import java.util.Locale;

/**
 * Grid cells of the device's videos: a frame of the video and its duration.
 */
public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.VideoViewHolder> {

    public Context context;
    public List<LocalVideoBean> videos;
    public OnItemClickListener listener;

    public LocalVideoAdapter(Context context, List<LocalVideoBean> videos, OnItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    public void setData(List<LocalVideoBean> videos) {
        // Swaps the list only; the adapter must be told to refresh before the grid changes.
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_local_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        LocalVideoBean bean = videos.get(position);
        Glide.with(context).load(bean.getThumbPath()).into(holder.thumb);
        // Duration is in milliseconds: 125400 ms gives 125 s, shown as 02:05. Minutes don't wrap
        // into hours, so 3725 s shows 62:05.
        int seconds = bean.getDuration() / 1000;
        holder.duration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        // The position is read at tap time, so it stays correct after items move. It may be
        // NO_POSITION while the item is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), bean));
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and setData need a list, empty when there
        // are no videos.
        return videos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LocalVideoBean bean);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView duration;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
