/*
 * Exposes a Lua library with two functions, on and off, that switch the device camera's flash into
 * torch mode and back. invoke registers both functions under the library name given as the first
 * Lua argument, and each wrapper forwards to the matching method of the outer instance. on opens
 * the shared static camera, gives it a dummy preview texture, sets torch mode and starts preview;
 * off undoes this and releases the camera. onExiting releases the camera when a script called on
 * without a later off.
 */
package plugin.flashlight;

import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {

        /**
         * Static so one camera is shared by every call and every LuaLoader instance; off() and the
         * runtime's exit release it.
         */
        static Camera camera;

        public LuaLoader() {
                // Set up this plugin to listen for Corona runtime events.
                CoronaEnvironment.addRuntimeListener(this);
        }

        @Override
        public int invoke(LuaState L) {

                NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
                                new OnWrapper(), new OffWrapper() };

                // The library name comes from Lua argument 1; returning 1 hands one value on top
                // of the stack back to Lua as the result.
                String libName = L.toString(1);
                L.register(libName, luaFunctions);
                return 1;
        }

        @Override
        public void onLoaded(CoronaRuntime runtime) {
        }

        @Override
        public void onStarted(CoronaRuntime runtime) {
        }

        @Override
        public void onSuspended(CoronaRuntime runtime) {
        }

        @Override
        public void onResumed(CoronaRuntime runtime) {
        }

        @Override
        public void onExiting(CoronaRuntime runtime) {
                // Nulling the field after release keeps off from touching a released camera and
                // lets a later on open a fresh one.
                if (camera != null) {
                        camera.release();
                        camera = null;
                }
        }

        private class OnWrapper implements NamedJavaFunction {

                @Override
                public String getName() {
                        return "on";
                }

                @Override
                public int invoke(LuaState L) {
                        return on(L);
                }

        }

        public int on(LuaState L) {

                CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
                // Without an activity nothing is pushed and 0 results are returned, so the Lua
                // call yields no value rather than false.
                if (activity == null)
                        return 0;

                boolean success = false;

                if (CoronaEnvironment.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) == true) {

                        if (camera == null) 
                        	{
	                                try {
	                                camera = Camera.open(); // may fail
	                                } catch (RuntimeException e) {
	                                	// In use elsewhere: camera stays null.
	                                }
	                                
	                                if(camera != null){
	                                	
	                                	success = true;
	                                	
										try 
										{
											// A SurfaceTexture built with texture name 0 gives the
											// preview an off-screen target, so no visible view is
											// needed; if setting it throws, the camera is released
											// here so the static field never holds a half-set-up
											// camera.
											camera.setPreviewTexture(new SurfaceTexture(0));
										}
										
										catch (IOException ie) 
										{
											success = false;
											camera.release();
											camera = null;
										}
		                                
		                                if(success)
		                                {
		                                	
			                                // Parameters are read, changed and written back as a
			                                // whole, and preview starts only after torch mode is
			                                // in place.
			                                Parameters p = camera.getParameters();
			                                p.setFlashMode(Parameters.FLASH_MODE_TORCH);
			                                camera.setParameters(p);
			                                camera.startPreview();
		                                
		                                }
		                                
	                                }
	                                
                        	} 
                        
                        else 
		                    {
		                
		                			// The camera is already held from an earlier on, so nothing is
		                			// reopened and the call still reports true.
		                			success = true;
		                
		                	}
		                
                }

                // False when the device has no camera, open failed or gave null, or the preview
                // texture could not be set.
                L.pushBoolean(success);
                return 1;
        }

        private class OffWrapper implements NamedJavaFunction {

                @Override
                public String getName() {
                        return "off";
                }

                @Override
                public int invoke(LuaState L) {
                        return off(L);
                }

        }

        public int off(LuaState L) {
                CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
                if (activity == null)
                        return 0;

                boolean success = false;

                if (CoronaEnvironment.getApplicationContext().getPackageManager()
                                .hasSystemFeature(PackageManager.FEATURE_CAMERA) == true) {
                        // off reports true on any device with a camera, even when nothing is open,
                        // such as off without on or after a failed on.
                        success = true;
                        if (camera != null) {
                                // Torch off comes before stopPreview and release; nulling the
                                // field afterwards lets the next on open the camera again.
                                Parameters p = camera.getParameters();
                                p.setFlashMode(Parameters.FLASH_MODE_OFF);
                                camera.setParameters(p);
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                        } 

                }

                L.pushBoolean(success);
                return 1;
        }
}
