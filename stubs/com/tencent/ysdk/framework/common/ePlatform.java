// Stand-in for Tencent's YSDK, which no registry serves: only what ZYChannelAdapterYYB uses.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ
}
