/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public interface UploadRoleCallBack {

    void onUploadComplete(String result);
}
