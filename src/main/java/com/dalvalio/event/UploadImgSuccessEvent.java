/*
 * Pairs an OkHttp Response with a photo path string. Both are set once in the constructor and then
 * only read, since there are no setters.
 */
package com.dalvalio.event;

import okhttp3.Response;

/**
 * desc : 上传图片成功
 */

public class UploadImgSuccessEvent {
    private Response mResponse;
    private String mPhoto_path;

    public UploadImgSuccessEvent(Response mResponse, String photo_path) {
        this.mResponse = mResponse;
        mPhoto_path = photo_path;
    }

    public Response getResponse() {
        return mResponse;
    }

    public String getPhoto_path() {
        return mPhoto_path;
    }
}
