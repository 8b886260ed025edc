// Stand-in for the Freeline runtime (com.antfortune.freeline, not served): Freeline only hot-swaps
// code during development builds, so init does nothing here.
package com.antfortune.freeline;

import android.app.Application;

public class FreelineCore {
    public static void init(Application application) {
    }
}
