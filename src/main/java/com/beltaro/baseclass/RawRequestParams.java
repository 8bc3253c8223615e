/*
 * Builds a multipart request body. The constructor stores the address through setUrl and adds
 * common device, channel, uuid and version string parts, and callers then add their own string and
 * file parts before reading the body.
 */
package com.beltaro.baseclass;

import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.beltaro.BeltaroApp;
import com.beltaro.util.ChannelHelper;
import com.beltaro.util.DeviceInfo;
import com.beltaro.util.DeviceUtils;

import java.io.File;

/**
 * 功能&类作用:封装RequestUrl公共参数
 * usage: multipartBody
 */
public class RawRequestParams extends PageTrackHelper {

    private MultipartBody multipartBody;

    public RawRequestParams(String url) {
        setUrl(url);

        // The body is created here, so the add methods can be called right after construction.
        if (multipartBody == null) {
            multipartBody = new MultipartBody();

            addStringPart("deviceType", "ANDROID");
            addStringPart("channelType", ChannelHelper.getChannel(BeltaroApp.getAppContext().getApplicationContext()));
            addStringPart("uuid", DeviceUtils.getUuid(BeltaroApp.getAppContext().getApplicationContext()));
            addStringPart("version", DeviceInfo.getAppVersion(BeltaroApp.getAppContext().getApplicationContext()));
            // Only the model is sent, unlike ApiRequestUrl, which joins manufacturer and model.
            addStringPart("deviceModel", DeviceInfo.getPhoneModel());
        }
    }

    public void addStringPart(String key, String value) {
        multipartBody.addPart(new StringPart(key, value));
    }

    /**
     * 文件上传
     */
    public void addFilePart(String key, File value, String contentType) {
        // contentType is sent as the content type of this file's part.
        multipartBody.addPart(new FilePart(key, value, contentType));
    }

    /**
     * @return multipartBody
     */
    public MultipartBody getMultipartBody() {
        return multipartBody;
    }

}
