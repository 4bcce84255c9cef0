// Stand-in for Tencent's YSDK, which no registry serves: only what ZYChannelAdapterYYB uses.
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String nickName;
    public String openId;
    public String userId;
}
