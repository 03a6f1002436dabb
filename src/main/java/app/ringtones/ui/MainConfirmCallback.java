/*
 * Confirm-dialog callback for the ringtone list. On confirm it asks RingtoneHelper to request
 * permissions, casting the adapter's context to MainActivity, so the adapter must be built with
 * that activity. Rejection does nothing.
 */
package app.ringtones.ui;

import com.raldator.ringtones2021_android.MainActivity;
import com.raldator.ringtones2021_android.util.OnClickCallBack;

import app.ringtones.helper.RingtoneHelper;

public class MainConfirmCallback implements OnClickCallBack {
    public final RingtoneAdapter adapter;

    public MainConfirmCallback(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void OnConfirm() {
        RingtoneHelper.getInstance().requestPermissions((MainActivity) adapter.context);
    }

    @Override
    public void OnRejection() {

    }
}
