// Stand-in for Tencent's YSDK, which no registry serves: only what ZYChannelAdapterYYB uses.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String nick_name;
    public String open_id;
    public String accessToken;

    public UserLoginRet(int flag) {
        this.flag = flag;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
