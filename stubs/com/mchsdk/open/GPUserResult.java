/* Game-centre SDK stand-in; see MCApiFactory. */
package com.mchsdk.open;

public class GPUserResult {

    private final int errCode;
    private final String accountNo;
    private final String token;

    GPUserResult(int errCode, String accountNo, String token) {
        this.errCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
    }

    public int getmErrCode() {
        return errCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
