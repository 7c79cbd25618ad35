/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public interface IGPUserObsv {

    void onFinish(GPUserResult result);
}
