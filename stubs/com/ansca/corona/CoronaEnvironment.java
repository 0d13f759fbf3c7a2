// Stand-in for the host runtime (com.ansca.corona), which no registry serves: only what the plug-in uses.
package com.ansca.corona;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** What the runtime offers its plug-ins: its activity, the application's context and its listeners. */
public final class CoronaEnvironment {

        static CoronaActivity activity;

        private static final List<CoronaRuntimeListener> listeners = new ArrayList<>();

        public static void addRuntimeListener(CoronaRuntimeListener listener) {
                listeners.add(listener);
        }

        /** The runtime's activity while one exists, else null. */
        public static CoronaActivity getCoronaActivity() {
                return activity;
        }

        public static Context getApplicationContext() {
                return activity.getApplicationContext();
        }
}
