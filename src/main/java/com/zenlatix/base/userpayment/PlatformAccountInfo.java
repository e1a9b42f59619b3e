/*
 * Mutable description of one login platform account: platform name, unique id, icon URL, nickname
 * and whether it is linked. UserInfoResult keeps a list of these.
 */
package com.zenlatix.base.userpayment;

public class PlatformAccountInfo {
    String platform;
    /**
     * The field and its accessors keep the spelling uniqeId, so callers must use that name.
     */
    String uniqeId;
    String iconUrl;
    String nickName;
    boolean hasLinked;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUniqeId() {
        return uniqeId;
    }

    public boolean isHasLinked() {
        return hasLinked;
    }

    public void setHasLinked(boolean hasLinked) {
        this.hasLinked = hasLinked;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUniqeId(String uniqeId) {
        this.uniqeId = uniqeId;
    }
}
