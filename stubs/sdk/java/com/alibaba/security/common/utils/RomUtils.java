// Stand-in for the Alibaba security SDK's ROM helper (com.alibaba.security.common.utils.RomUtils), for running this app here:
// names the phone's ROM as BasePopup's stand-in (razerdp.util.RomUtils) does.
package com.alibaba.security.common.utils;

public final class RomUtils {

    private RomUtils() {
    }

    public static razerdp.util.RomUtils.RomInfo getRomInfo() {
        return razerdp.util.RomUtils.getRomInfo();
    }
}
