package plugin.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, on Robolectric: starts the runtime's activity on a device with a camera and runs the Lua
 * file named by -Dlua, whose require "plugin.flashlight" gets the plug-in.
 * Run: mvn -q test -Dtest=LuaHost -Dlua=example/main.lua
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHost {

        /** A Lua state whose require "plugin.flashlight" creates a LuaLoader and calls it with the module name. */
        static LuaState newLuaState() {
                LuaState L = new LuaState();
                L.preload("plugin.flashlight", state -> new LuaLoader().invoke(state));
                return L;
        }

        static void setCameraFeature(boolean present) {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                                .setSystemFeature(PackageManager.FEATURE_CAMERA, present);
        }

        @Test
        public void run() throws IOException {
                Robolectric.buildActivity(CoronaActivity.class).setup();
                setCameraFeature(true);
                String path = System.getProperty("lua");
                newLuaState().run(Files.readString(Paths.get(path)), path);
        }
}
