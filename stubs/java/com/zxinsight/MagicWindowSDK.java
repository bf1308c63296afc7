// Stand-in for the MagicWindow SDK (com.zxinsight, vendor-only, not served): MLink keeps the registered deep-link callbacks and routes a URI to the one its key names; analytics calls do nothing.
package com.zxinsight;

public final class MagicWindowSDK {
    private MagicWindowSDK() {
    }

    public static void initSDK(MWConfiguration config) {
        MLink.getInstance(config.getContext());
    }

    public static MLink getMLink() {
        return MLink.getInstance(null);
    }
}
