/*
 * Gathers the permissions needed to set ringtones and call shows. The runtime phone and storage
 * permissions are checked together and requested together under code 1024, and
 * onRequestPermissionsResult reacts to the answer. The write-settings permission is granted on a
 * system screen instead: canWriteSettings checks it and requestWriteSettings opens that screen,
 * and the ringtone methods only delegate to these two.
 */
package app.ringtones.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 设置铃声 / 来电秀所需的权限
 */
public class RingtoneHelper {

    public static final int REQUEST_CODE = 1024;
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static RingtoneHelper instance;

    public static synchronized RingtoneHelper getInstance() {
        if (instance == null) {
            instance = new RingtoneHelper();
        }
        return instance;
    }

    public boolean hasPermissions(Context context) {
        for (String permission : PERMISSIONS) {
            // Stops at the first permission that is not granted, so a single denial is enough to
            // return false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 有权限被拒绝时提示
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are left to their own handlers.
        if (requestCode != REQUEST_CODE) return;
        // Toasts once, at the first denial. An empty result array, as when the request is
        // cancelled, shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "设置来电秀和铃声需要电话和存储权限！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * 修改系统设置权限（设置铃声、震动）
     */
    public boolean canWriteSettings(Context context) {
        // Settings.System.canWrite exists from API 23.
        return Settings.System.canWrite(context);
    }

    public boolean canSetRingtone(Context context) {
        return canWriteSettings(context);
    }

    public void requestWriteSettings(Activity activity) {
        // Opens this package's write-settings page. The outcome isn't returned here;
        // canWriteSettings reports it afterwards.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public void requestSetRingtone(Activity activity) {
        requestWriteSettings(activity);
    }
}
