// Stand-in for the MagicWindow SDK (com.zxinsight, vendor-only, not served): MLink keeps the registered deep-link callbacks and routes a URI to the one its key names; analytics calls do nothing.
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {
    private final Context context;

    public MWConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }

    public MWConfiguration setChannel(String channel) {
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean track) {
        return this;
    }

    public MWConfiguration setSharePlatform(int platform) {
        return this;
    }

    public MWConfiguration setMLinkOpen() {
        return this;
    }
}
