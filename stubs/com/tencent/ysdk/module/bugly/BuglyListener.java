// Stand-in for Tencent's YSDK, which no registry serves: only what ZYChannelAdapterYYB uses.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
