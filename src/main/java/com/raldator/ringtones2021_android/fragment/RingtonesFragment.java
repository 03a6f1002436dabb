/*
 * Lists the bundled ringtone names in a RecyclerView, keeps a switch in step with the system
 * "vibrate when ringing" setting, and on first use fetches each ringtone's duration in the
 * background. setupViews wires the switch so a change is written back only with write-settings
 * permission, then hands ringtoneList and dataSource to a RingtoneAdapter. Base-fragment messages
 * hide the ad slot or pause playback and redraw the list. The background pass saves each duration
 * through DataDB on the UI thread and sets "isLoad" when it reaches the last name, so later runs
 * skip it.
 */
package com.raldator.ringtones2021_android.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.ringtones2021_android.base.BaseActivity;
import com.raldator.ringtones2021_android.util.CommonUtil;
import com.raldator.ringtones2021_android.util.DataDB;
import com.raldator.ringtones2021_android.util.DialogUtil;
import com.raldator.ringtones2021_android.util.MediaUtil;
import com.raldator.ringtones2021_android.util.MessageEvent;
import com.raldator.ringtones2021_android.util.OnClickCallBack;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.v0q57.d5x.ahlra.R;

import app.ringtones.base.BaseFragment;
import app.ringtones.helper.RingtoneHelper;
import app.ringtones.ui.RingtoneAdapter;

import data.local.DataSource;

import java.util.ArrayList;
import java.util.List;

public class RingtonesFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.switch_shock)
    public Switch switch_shock;
    @BindView(R.id.ftl_ad_ringtone)
    public FrameLayout ftl_ad_ringtone;
    public static boolean isLoading = false;
    public RingtoneAdapter adapter;
    public List<String> ringtoneList = new ArrayList<>();
    /**
     * Order matters: the background pass treats "夜光.mp3", the last entry, as its end marker, so a
     * name added after it would not yet be saved when "isLoad" becomes true.
     */
    public static String[] ringtoneFileNames = {
        "可爱的味道.mp3", "惬意午后.mp3", "轻快钢琴.mp3", "轻快国风.mp3", "轻快吉他.mp3",
        "轻柔夏风.mp3", "清新可爱.mp3", "甜美温柔.mp3", "童年音乐盒.mp3", "完美婚纱.mp3",
        "我的女生.mp3", "下午茶.mp3", "小清新.mp3", "小甜蜜.mp3", "小雨天.mp3",
        "雪.mp3", "一个人的惬意.mp3", "尤克里里.mp3", "爱情的模样.mp3", "蹦窜跳跃的的音符.mp3",
        "禅意浓.mp3", "假期开始了.mp3", "恋人的目光.mp3", "漫步在夏威夷的小海龟.mp3", "明月当空.mp3",
        "蓦然回首.mp3", "暖冬的童话.mp3", "俏皮的小老鼠.mp3", "秋.mp3", "伤心土耳其.mp3",
        "水天一色.mp3", "微笑阳光.mp3", "温暖的房间.mp3", "下雨天.mp3", "向往的日子.mp3",
        "小奶猫喵喵喵.mp3", "阳光下的紫罗兰.mp3", "夜光.mp3"
    };
    private static List<String> cloudRingtoneList = new ArrayList<>();
    /**
     * Last value known to be in system settings; used to put the switch back when a write is not
     * allowed.
     */
    public boolean vibrateEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ringtones;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // A missing setting reads as 0 and shows the switch off; any nonzero value counts as on.
        int shouldVibrate = Settings.System.getInt(requireActivity().getContentResolver(),
            Settings.System.VIBRATE_WHEN_RINGING, 0);
        if (shouldVibrate == 0) {
            vibrateEnabled = false;
            switch_shock.setChecked(false);
        } else {
            vibrateEnabled = true;
            switch_shock.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so showing the current value does
        // not write it back to settings.
        switch_shock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (RingtoneHelper.getInstance().canWriteSettings(requireActivity())) {
                    Settings.System.putInt(requireActivity().getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, isChecked ? 1 : 0);
                    vibrateEnabled = isChecked;
                } else {
                    // Nothing was written, so the switch is returned to the stored state before
                    // the user is asked to allow writing settings.
                    switch_shock.setChecked(vibrateEnabled);
                    DialogUtil.setPermission((BaseActivity) requireActivity(), 12, new OnClickCallBack() {
                        @Override
                        public void OnConfirm() {
                            RingtoneHelper.getInstance().requestWriteSettings(requireActivity());
                        }

                        @Override
                        public void OnRejection() {
                        }
                    });
                }
            }
        });
        /**
         * 本地铃声
         */

        for (int i = 0; i < ringtoneFileNames.length; i++) {
            ringtoneList.add(ringtoneFileNames[i]);
        }


        recyclerview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new RingtoneAdapter(ringtoneList, requireActivity(), dataSource);
        recyclerview.setAdapter(adapter);
        // Lets the shared pool keep up to five spare holders of view type 3 for reuse.
        recyclerview.getRecycledViewPool().setMaxRecycledViews(3, 5);

        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                // Message 0 hides the ad container; message 1 stops playback and redraws every
                // row.
                if (messageEvent.getMessage() == 0) {
                    ftl_ad_ringtone.setVisibility(View.GONE);

                } else if (messageEvent.getMessage() == 1) {
                    MediaUtil.pause();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // "isLoad" is stored true only after the last name is saved, so once a full pass has
        // finished, later calls return here and keep the saved durations.
        boolean isLoad = PreferenceUtil.getBoolean("isLoad", false);
        if (isLoad) {
            return;
        }
        
        // Background loading thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared at the start, so a pass that stops early leaves it false and
                // the next setupViews runs the whole pass again.
                isLoading = false;
                PreferenceUtil.put("isLoad", false);
                for (String fileName : ringtoneList) {
                    // Checked before each lookup so a detached fragment starts no further lookups;
                    // one already running still finishes.
                    if (!isAdded()) {
                        return; // Exit thread if fragment is not attached
                    }
                    // The lookup is given the remote address of the file, so it runs here on the
                    // background thread rather than on the UI thread.
                    String duration = CommonUtil.getDurationInMilliseconds("https://media-bucket.example/来电秀铃声/" + fileName);
                    // The lookup may end after the fragment is detached; the pass then stops.
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Saving and redrawing are posted to the UI thread, so DataDB writes happen
                    // one at a time in list order.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataDB.save(dataSource, fileName, duration);
                            // With 38 names, the list is redrawn once, when the 38th ("夜光.mp3") is
                            // saved; the 37 saves before it do not redraw.
                            if (fileName.equals("夜光.mp3")) {
                                PreferenceUtil.put("isLoad", true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).start();
    }



    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing ringtone whenever the fragment leaves the foreground.
        MediaUtil.pause();
    }

}
