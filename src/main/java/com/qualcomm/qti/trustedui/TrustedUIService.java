/*
 * Android bound service that runs one trusted UI session per startTrustedUI call and blocks the
 * calling Binder thread until that session ends. startTrustedUI validates the app name and layout,
 * looks up the trusted UI and trusted input HAL services, creates a session with a completion
 * callback, and starts it with a TUIConfig that carries the layout. It then waits on lock until
 * the callback marks the call done, and finally calls abort, which stops and deletes the session.
 * The HAL handles are fields overwritten by each start and read by abort, so abort always acts
 * through the handle that the latest start obtained.
 */
package com.qualcomm.qti.trustedui;

import android.app.Service;
import android.content.Intent;
import android.os.HidlMemory;
import android.os.IBinder;
import android.os.NativeHandle;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import vendor.qti.hardware.trustedui.V1_0.ITrustedUICallback;
import vendor.qti.hardware.trustedui.V1_0.TUIConfig;
import vendor.qti.hardware.trustedui.V1_1.ITrustedInput;
import vendor.qti.hardware.trustedui.V1_1.TUICreateParams2;
import vendor.qti.hardware.trustedui.V1_2.ITrustedUI;

public class TrustedUIService extends Service {

    /**
     * One monitor for the whole service. Every waiting startTrustedUI call and every callback uses
     * it, so a notifyAll from one session also wakes the threads waiting on other sessions.
     */
    private final Object lock = new Object();
    /**
     * The result that abort returns. Nothing writes it, so it keeps the defaults (UIError, no
     * session); each startTrustedUI call fills a result of its own.
     */
    private final TrustedUIResult result = new TrustedUIResult();
    /**
     * The same Binder is returned to every client that binds.
     */
    private final IBinder mBinder = new ServiceStub (this);
    /**
     * Written at each startTrustedUI call and read later by abort. Before any start it is null,
     * and abort's HAL call then throws into its catch block.
     */
    private ITrustedUI tuiService;
    /**
     * Trusted input HAL handle, passed to createSession3 together with the callback.
     */
    private ITrustedInput tuiInputService;
    public TrustedUIService() {
        Log.v("TrustedUIService", "TrustedUIService");
    };

    @Override
    public void onCreate() {
        Log.v("TrustedUIService", "OnCreate");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v("TrustedUIService", "OnBind");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Log.v("TrustedUIService", "onDestroy");
    };

    private final class ServiceStub extends ITrustedUIService.Stub {
        WeakReference<TrustedUIService> mService;
        ServiceStub(TrustedUIService service) {
            mService = new WeakReference<TrustedUIService>(service);
        }

        /**
         * Stops the session before deleting it. Both HAL status codes are only logged, and any
         * exception is caught, so the caller always gets the shared default result.
         */
        public TrustedUIResult abort(int sessionId) throws RemoteException {
            Log.i("TrustedUIService", "abort in");
            // -1 is the sessionId left in place when createSession3 fails or is never reached, so
            // the HAL is not called with it.
            if (sessionId == -1)  {
                Log.e("TrustedUIService", "sessionId is invalid");
                return result;
            }
            try {
                Log.i("TrustedUIService", "stopSession start: sessionId=" + sessionId);
                int ret = tuiService.stopSession(sessionId);
                Log.i("TrustedUIService", "Result of stopSession is " + ret);
                Log.i("TrustedUIService", "deleteSession start");
                int ret2 = tuiService.deleteSession(sessionId);
                Log.i("TrustedUIService", "Result of deleteSession is " + ret2);
            }
            catch (Exception e) {
                Log.e("TrustedUIService", "exception" + e.toString());
            }
            return result;
        }

        public TrustedUIResult startTrustedUI(String tuiApp, String uiOptions) throws RemoteException {
            Log.i("TrustedUIService", "startTrustedUI in");
            // This local result shadows the service field, so the object that abort returns is
            // never changed here.
            final TrustedUIResult result = new TrustedUIResult();
            // Set by either callback under lock, so a callback that comes before the wait is kept.
            final boolean[] done = new boolean[1];
            // Only "tuiapp" with one of the listed layouts is accepted. Anything else returns the
            // default result without contacting the HAL.
            if (!checkTuiConfig(tuiApp, uiOptions)) {
                Log.e("TrustedUIService", "unsupported tuiAppName or uiOptions!!!" + tuiApp + uiOptions);
                return result;
            }

            try {
                Log.i("TrustedUIService", "====================  TUI Service:: VM ==========================");
                // Both HAL services are looked up by the instance name "qtee-vm". If either lookup
                // returns null, the caller gets the default result and no session is created.
                tuiService = ITrustedUI.getService("qtee-vm");
                if(tuiService == null) {
                    return result;
                }
                Log.i("TrustedUIService", "====================  TUI Input Service:: VM ==========================");
                tuiInputService = ITrustedInput.getService("qtee-vm");
                if(tuiInputService == null) {
                    return result;
                }
                // Both callbacks only mark this call done and wake the waiting thread, so
                // completion and error are not told apart here.
                ITrustedUICallback.Stub cb = new ITrustedUICallback.Stub() {
                    public void onComplete() {
                        synchronized(lock) {
                            Log.i("TrustedUIService", "TrustedUICallback:: onComplete Notification");
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                    public void onError() {
                        synchronized(lock) {
                            Log.i("TrustedUIService", "TrustedUICallback:: onError Notification");
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                };
                TUICreateParams2 params = new TUICreateParams2();
                params.trustedEE = tuiApp;
                params.minSharedMemSize = 0;
                // Display index is the low byte of the first physical display id
                Class<?> surfaceControl = Class.forName("android.view.SurfaceControl");
                // Finds the static method by reflection and invokes it with a null receiver. A
                // lookup or call failure lands in the catch block below and yields UIError.
                Method getPhysicalDisplayIds= surfaceControl.getMethod("getPhysicalDisplayIds");
                Object displayIds = getPhysicalDisplayIds.invoke(null);
                long dpyIdx = 0L;
                // If the call returns something other than an array, or an empty array, display
                // index 0 is used.
                if (displayIds.getClass().isArray() && (Array.getLength(displayIds) > 0)) {
                    dpyIdx = Array.getLong(displayIds,0);
                }
                // For example, a display id of 0x1234 keeps only 0x34, which gives dpyIdx 52.
                params.dpyIdx = (int)(dpyIdx & 0xFF);
                Log.d("TrustedUIService", "startTrustedUI:: display prot ID: " + params.dpyIdx);
                NativeHandle token = new NativeHandle();
                // The app binary is passed as a zero-size memory region named "tuiapp", backed by
                // a newly made NativeHandle.
                params.appBin = new HidlMemory("tuiapp",
                        0,
                        token);
                // Create session
                Log.i("TrustedUIService", "createSession3 start");
                // The result callback runs before createSession3 returns, so result.resultCode
                // already holds the HAL status when it is checked below.
                tuiService.createSession3(params, tuiInputService, cb, new ITrustedUI.createSession3Callback() {
                    @Override
                    public void onValues(int respVal, int sessionId) {
                        result.resultCode = respVal;
                        // sessionId is stored only on success; on failure it stays -1.
                        if(result.resultCode == 0) {
                            result.sessionId = sessionId;
                            Log.i("TrustedUIService", "createSession3 end: sessionId=" + result.sessionId);
                        }
                    }
                });
                if(result.resultCode != 0) {
                    Log.e("TrustedUIService", "createSession3 returned error code: " + result.resultCode + " [" + ResponseCode.toString(result.resultCode)+"]");
                    return result;
                }
                // Start session
                TUIConfig cfg = new TUIConfig();
                cfg.useSecureIndicator = false;
                // The caller's layout string, already checked by checkTuiConfig, reaches the HAL
                // unchanged as layoutId.
                cfg.layoutId = uiOptions;
                cfg.enableFrameAuth = false;
                Log.i("TrustedUIService", "startSession start");
                int ret = tuiService.startSession(result.sessionId, cfg);
                Log.i("TrustedUIService", "Result of startSession is "+ ret);
                if(ret == 0) {
                    Log.i("TrustedUIService", "Launched TUI layout successfully... waiting for user confimation ..");
                } else {
                    Log.e("TrustedUIService", "Start Session returned error code: " + ret);
                    // A failed start sets UIError and skips the wait, as no callback follows; the
                    // session is still torn down below.
                    result.resultCode = 65536;
                }
                // Block until the trusted UI reports completion or error, then tear the session down
                synchronized(lock) {
                    // A loop rather than a single wait, because the thread can wake spuriously or
                    // through a notifyAll meant for another session. Each call checks only its own
                    // done flag.
                    while (ret == 0 && !done[0]) {
                        lock.wait();
                    }
                    // abort runs while lock is held, so callbacks from other sessions block until
                    // this stop and delete complete.
                    abort(result.sessionId);
                }
            }
            catch (Exception e) {
                // Reflection, HAL and interrupt exceptions all end here: the call reports UIError,
                // and a session that was already created is torn down.
                Log.e("TrustedUIService", "exception" + e.toString());
                result.resultCode = 65536;
                abort(result.sessionId);
            }
            return result;
        }

        /**
         * An exact, case-sensitive match. When tuiApp is not "tuiapp", uiOptions is never
         * examined. A null tuiApp, or a null uiOptions alongside "tuiapp", throws
         * NullPointerException before the try block, so it never becomes a result.
         */
        private boolean checkTuiConfig(String tuiApp, String uiOptions) {
            if(tuiApp.equals("tuiapp") &&
                    (uiOptions.equals("pin") ||
                            uiOptions.equals("msg_pin") ||
                            uiOptions.equals("login") ||
                            uiOptions.equals("msg_login") ||
                            uiOptions.equals("draw_dot"))) {
                return true;
            }
            return false;
        }
    }
}
