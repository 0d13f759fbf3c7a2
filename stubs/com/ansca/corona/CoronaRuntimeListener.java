// Stand-in for the host runtime (com.ansca.corona), which no registry serves: only what the plug-in uses.
package com.ansca.corona;

public interface CoronaRuntimeListener {
        void onLoaded(CoronaRuntime runtime);

        void onStarted(CoronaRuntime runtime);

        void onSuspended(CoronaRuntime runtime);

        void onResumed(CoronaRuntime runtime);

        void onExiting(CoronaRuntime runtime);
}
