/*
 * Holds one app record filled from JSON through the DataField mapping, plus local download state
 * that the server fields don't carry. That state is a progress value and a DownloadStatus starting
 * at READY. The size is exposed only as formatted text, and the status can be read, replaced,
 * compared or turned into its hint text.
 */
package com.norvania.mobile91.server.api;

import com.norvania.library.json.DataField;
import com.norvania.mobile91.bean.BaseCacheBean;
import com.norvania.mobile91.coolplay.games.DownloadStatus;
import com.norvania.mobile91.utils.DisplayUtils;

import java.io.Serializable;

public class AppBean extends BaseCacheBean implements Serializable {

    @DataField(name = "id")public String id;
    @DataField(name = "name")private String name;
    @DataField(name = "icon_url")public String iconUrl;
    @DataField(name = "banner_url")public String bannerUrl;
    @DataField(name = "star")public float star;
    @DataField(name = "count")public long count;
    @DataField(name = "version")public String version;
    @DataField(name = "app_size") private long appSize;
    @DataField(name = "package_name")public String packageName;
    @DataField(name = "download_url") public String downloadUrl;
    @DataField(name = "title")public String title;
    @DataField(name = "description")public String description;
    @DataField(name = "content")public String content;
    @DataField(name = "typeName")public String typeName;

    @DataField(name = "screenshots")public String[] appImageUrls;

    /**
     * progress and status have no DataField mapping, so parsing leaves them at 0 and READY until a
     * caller sets them.
     */
    private int progress;
    private DownloadStatus status = DownloadStatus.READY;

    /**
     * The raw appSize number is not exposed; callers only get the text from
     * DisplayUtils.formatSize.
     */
    public String getAppSize() {
        return DisplayUtils.formatSize(appSize);
    }
    public String getName(){
        return name;
    }

    @Override
    public String getType() {
        return null;
    }

    public DownloadStatus getStatus() {
        return status;
    }
    /**
     * Reads hint from the current status, so this throws if setStatus was given null.
     */
    public String getStatusHint(){
        return status.hint;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Compares by reference, which is enough for enum constants; a null argument matches only a
     * null status.
     */
    public boolean equalsStatus(DownloadStatus status){
        return this.status==status;
    }
}
