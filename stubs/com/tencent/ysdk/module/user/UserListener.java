// Stand-in for Tencent's YSDK, which no registry serves: only what ZYChannelAdapterYYB uses.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
