// Stand-in for an IDE's log bridge, which is not served: onContext does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ideName) {
    }
}
