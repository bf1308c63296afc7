// Stand-in for the MagicWindow SDK (com.zxinsight, vendor-only, not served): MLink keeps the registered deep-link callbacks and routes a URI to the one its key names; analytics calls do nothing.
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
