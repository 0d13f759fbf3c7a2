// Stand-in for the host runtime (com.ansca.corona), which no registry serves: only what the plug-in uses.
package com.ansca.corona;

/** Told of the runtime's life: loaded, started, suspended, resumed and exiting. */
public interface CoronaRuntimeListener {
        void onLoaded(CoronaRuntime runtime);

        void onStarted(CoronaRuntime runtime);

        void onSuspended(CoronaRuntime runtime);

        void onResumed(CoronaRuntime runtime);

        void onExiting(CoronaRuntime runtime);
}
