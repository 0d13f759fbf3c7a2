/*
 * Tests for the flashlight plug-in, driven the way a script would drive it: each test runs Lua in
 * a state from LuaHost.newLuaState, so require builds the module through LuaLoader. The results
 * are read back as LuaJ values, and the plug-in's static LuaLoader.camera field shows whether a
 * camera is held. Before each test, setUp clears that field and reports a camera feature. Tests
 * that need the runtime's activity build it with startActivity, and tearDown destroys it.
 */
package plugin.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android.hardware.Camera and its Parameters are deprecated APIs.
 */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {

        private final LuaState L = LuaHost.newLuaState();
        private ActivityController<CoronaActivity> activity;

        @Before
        public void setUp() {
                // The field is static, so a camera kept by an earlier test would otherwise carry
                // over.
                LuaLoader.camera = null;
                LuaHost.setCameraFeature(true);
        }

        @After
        public void tearDown() {
                // Destroying the activity makes CoronaActivity.onDestroy clear
                // CoronaEnvironment.activity, so a later test that starts none finds no activity.
                if (activity != null)
                        activity.destroy();
        }

        private Varargs call(String function) {
                // The function name doubles as the chunk name; for example, call("on") runs
                // "return require('plugin.flashlight').on()".
                return L.run("return require('plugin.flashlight')." + function + "()", function);
        }

        private void startActivity() {
                activity = Robolectric.buildActivity(CoronaActivity.class).setup();
        }

        @Test
        public void requireReturnsTableWithOnAndOff() {
                Varargs types = L.run("local f = require 'plugin.flashlight' return type(f.on), type(f.off)", "load");
                assertEquals("function", types.arg(1).tojstring());
                assertEquals("function", types.arg(2).tojstring());
        }

        @Test
        public void onOpensCameraWithTorchAndKeepsIt() {
                startActivity();
                assertEquals(LuaValue.TRUE, call("on").arg1());
                Camera camera = LuaLoader.camera;
                assertEquals(Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
                assertTrue(shadowOf(camera).isPreviewing());

                // A second on while the torch is lit must reuse the camera rather than open
                // another.
                assertEquals(LuaValue.TRUE, call("on").arg1());
                assertSame(camera, LuaLoader.camera);
        }

        @Test
        public void offTurnsFlashOffAndReleasesCamera() {
                startActivity();
                call("on");
                Camera camera = LuaLoader.camera;
                assertEquals(LuaValue.TRUE, call("off").arg1());
                assertEquals(Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
                assertFalse(shadowOf(camera).isPreviewing());
                assertTrue(shadowOf(camera).isReleased());
                assertNull(LuaLoader.camera);

                // After off has released it, on has to open a fresh camera.
                call("on");
                assertNotSame(camera, LuaLoader.camera);
        }

        @Test
        public void withoutActivityOnAndOffGiveNothing() {
                // narg() of 0 means the function returned no values at all, not false.
                assertEquals(0, call("on").narg());
                assertEquals(0, call("off").narg());
                assertNull(LuaLoader.camera);
        }

        @Test
        public void withoutCameraFeatureOnAndOffReturnFalse() {
                startActivity();
                // The feature is removed only after the activity exists, so the plug-in's feature
                // check is what fails.
                LuaHost.setCameraFeature(false);
                assertEquals(LuaValue.FALSE, call("on").arg1());
                assertEquals(LuaValue.FALSE, call("off").arg1());
                assertNull(LuaLoader.camera);
        }

        /**
         * Replaces Camera.open with one that throws, as it would if another client held the
         * camera.
         */
        @Implements(Camera.class)
        public static class ShadowCameraInUse {
                @Implementation
                protected static Camera open() {
                        throw new RuntimeException("in use");
                }
        }

        @Test
        @Config(shadows = ShadowCameraInUse.class)
        public void onReturnsFalseWhenCameraIsInUse() {
                startActivity();
                assertEquals(LuaValue.FALSE, call("on").arg1());
                assertNull(LuaLoader.camera);
        }
}
