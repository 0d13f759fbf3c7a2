// Stand-in for the host runtime (com.ansca.corona), which no registry serves: only what the plug-in uses.
package com.ansca.corona;

import android.content.Context;

/** What the runtime offers its plug-ins: its activity and the application's context. */
public final class CoronaEnvironment {

        static CoronaActivity activity;

        /** This stand-in runs no runtime events, so it keeps and calls no listener. */
        public static void addRuntimeListener(CoronaRuntimeListener listener) {
        }

        /** The runtime's activity while one exists, else null. */
        public static CoronaActivity getCoronaActivity() {
                return activity;
        }

        public static Context getApplicationContext() {
                return activity.getApplicationContext();
        }
}
