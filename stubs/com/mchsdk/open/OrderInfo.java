/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public class OrderInfo {

    public void setProductName(String productName) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setAmount(int amount) {
    }

    public void setExtendInfo(String extendInfo) {
    }

    public void setGameServerId(String gameServerId) {
    }
}
