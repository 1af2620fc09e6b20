/*
 * Keeps one process-wide key, stored in two halves across two stores, and tracks when it was
 * saved, whether its upload succeeded and how long it stays valid. Callers init with a context,
 * call saveKey, then report the upload through setUploadSuccess and setInvalidTime, and call
 * checkKey later. When the key is missing, failed to upload or has expired, an "EVT_PK_UPLOAD"
 * event carrying 0 is posted on LiveEventBus for a listener.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.log.AppLog;
import app.log.SpUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class PkKeyManager {

    public final static PkKeyManager instance=new PkKeyManager();

    /**
     * 当前 Key
     */
    private String key = "";

    /**
     * Key 起始时间，以Key保存的时间为准
     */
    private long keyStartTime = 0L;

    /**
     * Key 在上传成功后在此时间之后会失效
     */
    private long invalidTime = 0L;

    /**
     * Session 密钥
     */
    private static String sessionKey = null;

    /**
     * Set only by init. loadKey and saveKey pass it to DiskCache, so init must run before either
     * of them.
     */
    private Context appContext=null;

    /**
     * Key 最后一次上传是否成功
     */
    private boolean uploadSuccess;

    public void init(Context context){
        appContext=context.getApplicationContext();
    }

    private PkKeyManager() {
    }

    private String loadKey() {
        String key1 = SpUtils.getInstanceByName("SP_PK_KEY").getString("SP_PK_KEY", "");
        String key2=DiskCache.openInDir(appContext,"SP_PK_KEY").readString("SP_PK_KEY");
        // Both halves are needed to rebuild the key. If either is missing, an upload is requested
        // and "" is returned without being cached, so the next getKey tries again.
        if(TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2)){
            LiveEventBus.get("EVT_PK_UPLOAD").post(0);
            return "";
        }
        key = key1+key2;
        return key;
    }

    public void saveKey(String key) {
        keyStartTime = System.currentTimeMillis();
        uploadSuccess = false;
        this.key = key;
        int len=this.key.length();
        // The first half goes to preferences and the rest to the disk cache. For a 7-character key
        // pos is 3, so 3 and 4 characters are stored.
        int pos=len/2;
        String key1 = this.key.substring(0,pos);
        String key2=this.key.substring(pos,len);
        SpUtils.getInstanceByName("SP_PK_KEY").putStringAsync("SP_PK_KEY", key1);
        DiskCache.openInDir(appContext,"SP_PK_KEY").writeString("SP_PK_KEY", key2);
        AppLog.logInfo("saveKey");
    }

    public void checkKey() {
        // keyStartTime and invalidTime live only in memory. After a restart both are 0, and this
        // only logs until saveKey and setInvalidTime run again.
        if (keyStartTime == 0L) {
            AppLog.logTaggedInfo("CHK_KEY","startTime is 0");
        } else if (invalidTime == 0L) {
            AppLog.logTaggedInfo("CHK_KEY","invalidTime is 0");
        } else if (uploadSuccess) {
            AppLog.logTaggedInfo("CHK_KEY","current key is upload success");
            long pastTime = System.currentTimeMillis()-keyStartTime;
            // invalidTime is compared with elapsed milliseconds since saveKey, so it is a duration
            // in milliseconds.
            if (pastTime >= invalidTime) {
                LiveEventBus.get("EVT_PK_UPLOAD").post(0);
                AppLog.logTaggedInfo("CHK_KEY","key is invalid reset...");
            } else {
                AppLog.logTaggedInfo("CHK_KEY","key is ok invalidTime = " + invalidTime + " past time = " + pastTime);
            }
        } else {
            LiveEventBus.get("EVT_PK_UPLOAD").post(0);
            AppLog.logTaggedInfo("CHK_KEY","current key upload failed retry...");
        }
    }

    public String getKey() {
        if (TextUtils.isEmpty(key)) {
            return loadKey();
        }
        return key;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String generateSessionKey() {
        // Replaces the shared static session key on every call; getSessionKey returns null until
        // this has run once.
        sessionKey = RandomUtil.randomString(16);
        return sessionKey;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
