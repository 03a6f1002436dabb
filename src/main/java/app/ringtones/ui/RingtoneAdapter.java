/*
 * Shows ringtone file names in a RecyclerView: tapping a row plays that file, and tapping its
 * button downloads the file and saves it as the chosen ringtone. playingName marks the row drawn
 * as playing, and the static selectedPosition remembers the last tapped row, so each tap redraws
 * both the new row and the previous one. Redraws pass payload 1, which takes the partial bind
 * path; the MediaUtil completion, change and release callbacks installed on each tap trigger the
 * same partial redraw. The saved choice lives in the "mp3" preference, and durations come from the
 * data source once "isLoad" is true.
 */
package app.ringtones.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.ringtones2021_android.MainActivity;
import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.DataDB;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MediaUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.helper.RingtoneHelper;
import data.local.DataSource;

import java.util.ArrayList;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

    /**
     * File names shown in the rows and appended to the media URL. The constructor replaces this
     * default with the caller's list reference, so later changes to that list appear after a
     * notify call.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Name of the row last tapped for playback. It starts empty, so no row matches and every row
     * first draws in the idle style.
     */
    public String playingName = "";
    /**
     * Static, so all adapter instances share it and it outlives any one adapter. It starts at 0,
     * so the first tap also redraws row 0 as the previous row.
     */
    public static int selectedPosition;


    /**
     * Must be a MainActivity, which is also a BaseActivity, because the ringtone button casts it
     * for event tracking, downloading and the permission dialog.
     */
    public Context context;
    public DataSource db;

    public RingtoneAdapter(List<String> items, Context context, DataSource db) {
        this.items = items;
        this.context = context;
        this.db = db;
    }

    /**
     * Returns the position itself, so every row gets its own view type and a pooled holder is only
     * reused at the same position. A list of 20 names yields 20 view types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RingtoneViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mp3, parent, false)
        );
    }


    /**
     * Points the three static MediaUtil playback callbacks at this row's icon and position,
     * replacing those installed by the previous tap. On completion, track change or release, the
     * icon shows the stopped state and the row is redrawn with payload 1.
     */
    public final void bindPlaybackCallbacks(ImageView imageView, int position) {
        MediaUtil.playCompletionCallBack = url -> {
            imageView.setImageResource(R.mipmap.icon_player_off);
            notifyItemChanged(position, 1);
        };

        MediaUtil.changeCallBack = (oldUrl, newUrl) -> {
            imageView.setImageResource(R.mipmap.icon_player_off);
            notifyItemChanged(position, 1);
        };

        MediaUtil.releaseCallBack = () -> {
            imageView.setImageResource(R.mipmap.icon_player_off);
            notifyItemChanged(position, 1);
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position) {
        Log.e("asffwwas", "8");
        // Views are looked up on every bind rather than in the holder constructor, and the partial
        // bind path repeats the same lookups.
        holder.nameText = holder.itemView.findViewById(R.id.tv_name);
        holder.timeTwoText = holder.itemView.findViewById(R.id.tv_time_two);
        holder.timeText = holder.itemView.findViewById(R.id.tv_time);
        holder.playIcon = holder.itemView.findViewById(R.id.iv_player);
        holder.headphonesIcon = holder.itemView.findViewById(R.id.iv_headphones);
        holder.rootLayout = holder.itemView.findViewById(R.id.rtl_default);
        holder.ringtoneButton = holder.itemView.findViewById(R.id.tv_setRingtone);
        holder.spaceView = holder.itemView.findViewById(R.id.tv_space);

        // Only the last row shows the spacer. With 5 names, row 4 shows it and rows 0 to 3 hide
        // it.
        if (position == items.size() - 1) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }

        holder.nameText.setText(items.get(position));

        // Time colours and weights are reset on every bind; the branch below then decides which of
        // the two time views is visible.
        holder.timeTwoText.setTextColor(context.getResources().getColor(R.color.color_ffffff_100));
        holder.timeText.setTextColor(context.getResources().getColor(R.color.color_cccccc_100));
        holder.timeTwoText.setTypeface(Typeface.DEFAULT_BOLD);
        holder.timeText.setTypeface(Typeface.DEFAULT);

        // 如果正在播放的正是当前name
        if (playingName.equals(holder.nameText.getText().toString())) {
            // 如果正在播放的是当前position
            if (MediaUtil.isPause) {
                // 如果暂停展示播放标志
                holder.playIcon.setImageResource(R.mipmap.icon_player_off);
            } else {
                // 如果播放展示暂停标志
                holder.playIcon.setImageResource(R.mipmap.icon_player_on);
            }

            // Playing style sets the bold white name, the bold time view, the play icon in place
            // of the headphones, the playing background and a white ringtone button.
            holder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_ffffff_100));
            holder.timeTwoText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.headphonesIcon.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(R.mipmap.background_palying);

            holder.ringtoneButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_set_ringtone_white), null, null);
            holder.ringtoneButton.setTextColor(context.getResources().getColor(R.color.color_ffffff_100));
        } else {
            // The idle style undoes every property the playing branch sets, because a recycled
            // holder keeps whatever the last bind left on it.
            holder.nameText.setTypeface(Typeface.DEFAULT);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_1e1e21_80));
            holder.timeTwoText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
            holder.headphonesIcon.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff_0));

            holder.ringtoneButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_set_ringtone), null, null);
            holder.ringtoneButton.setTextColor(context.getResources().getColor(R.color.color_5b83ff_100));
        }


        // Fast repeat taps are dropped, as are taps on a holder whose adapter position is -1 or
        // past the end. The name is read from items at tap time, not captured when the row was
        // bound.
        holder.rootLayout.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;
            if (holder.getAdapterPosition() >= items.size() || holder.getAdapterPosition() < 0)
                return;
            playingName = items.get(holder.getAdapterPosition());

            // 当前执行的position的name
            bindPlaybackCallbacks(holder.playIcon, holder.getAdapterPosition());
            // The raw file name is appended to a fixed base URL. The icon chosen next reads
            // MediaUtil.isPause right after play returns, so it shows whatever state play left
            // behind.
            MediaUtil.play("https://media.ringtones.example/来电秀铃声/" + playingName);

            holder.playIcon.setImageResource(
                    MediaUtil.isPause ?
                            R.mipmap.icon_player_off :
                            R.mipmap.icon_player_on
            );

            // Redraws the tapped row and the previously tapped row with payload 1, then stores the
            // new position. If both are the same row, that row is simply notified twice.
            notifyItemChanged(holder.getAdapterPosition(), 1);
            // 上一个position
            notifyItemChanged(selectedPosition, 1);
            // 暂存这个position
            selectedPosition = holder.getAdapterPosition();
        });

        // The saved "mp3" preference is compared with the full item name, extension included,
        // which is why the download callback stores the full name.
        if (PreferenceUtil.getString("mp3", "").equals(items.get(holder.getAdapterPosition()))) {
            holder.ringtoneButton.setText("已设为铃声");
        } else {
            holder.ringtoneButton.setText("设为铃声");
        }

        holder.ringtoneButton.setOnClickListener(view -> {
            if (BaseActivity.isFastClick()) return;
            if (holder.getAdapterPosition() >= items.size() || holder.getAdapterPosition() < 0) {
                return;
            }
            // Without permissions, this shows dialog 14, whose confirm button runs
            // MainConfirmCallback to request them.
            if (RingtoneHelper.getInstance().hasPermissions(context)) {
                //现在就要设置（下载音乐设置铃声）
                ((MainActivity) context).trackEvent("029_.1.0.0_function4");
                // The download name drops ".mp3" while the saved name keeps it. For example,
                // "a.mp3" is downloaded as "a". The name is taken now, since the row may be
                // recycled before the download ends.
                String name = items.get(holder.getAdapterPosition());
                MediaUtil.down_mp3((BaseActivity) context, "https://media.ringtones.example/来电秀铃声/" + items.get(holder.getAdapterPosition()), items.get(holder.getAdapterPosition()).replace(".mp3", ""), () -> {
                    // Runs once the download finishes. notifyDataSetChanged then rebinds every
                    // row, so the previously saved row drops its set label and this row gains it.
                    PreferenceUtil.put("mp3", name);
                    notifyDataSetChanged();
                });
            } else {
                DialogUtil.setPermission((BaseActivity) context, 14, new MainConfirmCallback(this));
            }
        });

        // Durations are filled in only after the "isLoad" flag is set. The record found by the
        // full item name supplies the same time text to both time views.
        if (PreferenceUtil.getBoolean("isLoad", false)) {
            DataDB db = DataDB.find(this.db, items.get(holder.getAdapterPosition()));
            holder.timeText.setText(db.getTime());
            holder.timeTwoText.setText(db.getTime());
        }
    }

    /**
     * An empty payload list means a full rebind. Any payload, such as the 1 sent by the redraw
     * calls, only restyles the row as playing or idle and refreshes the ringtone label and times;
     * listeners and the spacer stay as the last full bind left them.
     */
    @Override
    public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // payload为空，整体刷新
            onBindViewHolder(holder, position);
        } else {
            holder.nameText = holder.itemView.findViewById(R.id.tv_name);
            holder.timeTwoText = holder.itemView.findViewById(R.id.tv_time_two);
            holder.timeText = holder.itemView.findViewById(R.id.tv_time);
            holder.playIcon = holder.itemView.findViewById(R.id.iv_player);
            holder.headphonesIcon = holder.itemView.findViewById(R.id.iv_headphones);
            holder.rootLayout = holder.itemView.findViewById(R.id.rtl_default);
            holder.ringtoneButton = holder.itemView.findViewById(R.id.tv_setRingtone);

            // 如果正在播放的正是当前name
            if (playingName.equals(holder.nameText.getText().toString())) {
                // 如果正在播放的是当前position
                holder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
                // Unlike the full bind, this path leaves the play icon image as the click handler
                // or a playback callback last set it.
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_ffffff_100));
                holder.timeTwoText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.headphonesIcon.setVisibility(View.GONE);
                holder.rootLayout.setBackgroundResource(R.mipmap.background_palying);

                holder.ringtoneButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_set_ringtone_white), null, null);
                holder.ringtoneButton.setTextColor(context.getResources().getColor(R.color.color_ffffff_100));
            } else {
                holder.nameText.setTypeface(Typeface.DEFAULT);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_1e1e21_80));
                holder.timeTwoText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.headphonesIcon.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff_0));

                holder.ringtoneButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, context.getResources().getDrawable(R.mipmap.icon_set_ringtone), null, null);
                holder.ringtoneButton.setTextColor(context.getResources().getColor(R.color.color_5b83ff_100));
            }

            if (PreferenceUtil.getString("mp3", "").equals(items.get(holder.getAdapterPosition()))) {
                holder.ringtoneButton.setText("已设为铃声");
            } else {
                holder.ringtoneButton.setText("设为铃声");
            }
            if (PreferenceUtil.getBoolean("isLoad", false)) {
                DataDB db = DataDB.find(this.db, items.get(holder.getAdapterPosition()));
                holder.timeText.setText(db.getTime());
                holder.timeTwoText.setText(db.getTime());
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder's view fields start null and are filled by the bind methods, not by the
     * constructor.
     */
    public class RingtoneViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView timeTwoText;
        public ImageView playIcon;
        public ImageView headphonesIcon;
        public RelativeLayout rootLayout;
        public TextView ringtoneButton;
        public TextView spaceView;

        public RingtoneViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
