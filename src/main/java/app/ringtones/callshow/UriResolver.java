/*
 * Turns a Uri into a file path where it can, through one shared instance.
 */
package app.ringtones.callshow;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri -> 文件路径
 */
public class UriResolver {

    public static UriResolver instance;

    public static synchronized UriResolver getInstance() {
        if (instance == null) {
            instance = new UriResolver();
        }
        return instance;
    }

    /**
     * file uri 取路径，content uri 查 MediaStore DATA 列，其他返回 uri 文本
     */
    public String resolve(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Asks the content provider for the DATA column of the first row. A missing row, a
            // null value or a query error falls through to the fallback.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (Exception ignored) {
                // 无权限或不支持 DATA 列
            }
        }
        return uri.toString();
    }
}
