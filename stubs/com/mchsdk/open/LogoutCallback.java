/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public interface LogoutCallback {

    void logoutResult(String result);
}
