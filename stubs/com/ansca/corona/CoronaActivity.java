// Stand-in for the host runtime (com.ansca.corona), which no registry serves: only what the plug-in uses.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

/** The runtime's activity: the environment's activity from its creation until it is destroyed. */
public class CoronaActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                CoronaEnvironment.activity = this;
        }

        @Override
        protected void onDestroy() {
                if (CoronaEnvironment.activity == this)
                        CoronaEnvironment.activity = null;
                super.onDestroy();
        }
}
