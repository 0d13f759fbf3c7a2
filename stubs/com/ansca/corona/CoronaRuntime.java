// Stand-in for the host runtime (com.ansca.corona), which no registry serves: only what the plug-in uses.
package com.ansca.corona;

public class CoronaRuntime {
}
