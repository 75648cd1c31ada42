/*
 * Holds the link and preview image URLs for an app invite, together with an optional result
 * callback, and passes the invite outcome on to that callback. The callback interface extends
 * Serializable, so the whole reference, callback included, can be serialized.
 */
package com.fendedex.model;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInviteRef implements Serializable {
    private static final long serialVersionUID = -50121029388630432L;
    private static final Logger log = LoggerFactory.getLogger(AppInviteRef.class);

    private String appLinkUrl;

    private String previewImageUrl;

    private AppInviteResultCallback callback;

    public AppInviteRef(String appLinkUrl, String previewImageUrl,
                        AppInviteResultCallback callback) {
        this.appLinkUrl = appLinkUrl;
        this.previewImageUrl = previewImageUrl;
        this.callback = callback;
    }

    /**
     * The status is always logged first. With a null callback, logging is all that happens.
     */
    public void callback(boolean status) {
        log.info("invate callback:{}", status);
        if (this.callback != null) {
            log.info("callback call execute");
            this.callback.callback(status);
        }
    }

    public String getAppLinkUrl() {
        return appLinkUrl;
    }

    public AppInviteResultCallback getCallback() {
        return callback;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public static interface AppInviteResultCallback extends Serializable {
        /**
         * 该功能生命周期回调
         *
         * @param successed 是否调用成功
         */
        public void callback(boolean successed);
    }

}
