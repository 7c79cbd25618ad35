/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public interface AnnounceTimeCallBack {

    void callback(String result);
}
