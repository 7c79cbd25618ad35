/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public interface PayCallback {

    void callback(String result);
}
