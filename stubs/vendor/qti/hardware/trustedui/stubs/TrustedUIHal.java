/*
 * One in-process object answers both interface names through queryLocalInterface, so clients reach
 * it only by direct calls. createSession3 admits a session only while the table is empty, and
 * startSession shows a session once. confirm, cancel or stopSession on the showing session wake
 * its callback, and only deleteSession frees the table for the next create.
 */
package vendor.qti.hardware.trustedui.stubs;

import android.os.HwBinder;
import android.os.HwParcel;
import android.os.IHwBinder;
import android.os.IHwInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import vendor.qti.hardware.trustedui.V1_0.ITrustedUICallback;
import vendor.qti.hardware.trustedui.V1_0.TUIConfig;
import vendor.qti.hardware.trustedui.V1_1.ITrustedInput;
import vendor.qti.hardware.trustedui.V1_1.TUICreateParams2;
import vendor.qti.hardware.trustedui.V1_2.ITrustedUI;

/**
 * Stand-in for the device's trusted UI HAL (ITrustedUI 1.2 and ITrustedInput 1.1 in one binder).
 * It keeps its sessions in a table and shows one UI at a time, as the one secure display does;
 * confirm and cancel play the user's side. Whoever starts it registers it with
 * registerService("qtee-vm").
 */
public class TrustedUIHal extends HwBinder implements ITrustedUI, ITrustedInput {
    private static final String TAG = "TrustedUIHal";
    private static final int OPERATION_PENDING = 3;
    private static final int SYSTEM_ERROR = 5;

    private static final class Session {
        final TUICreateParams2 params;
        final ITrustedUICallback cb;
        boolean started;

        Session(TUICreateParams2 params, ITrustedUICallback cb) {
            this.params = params;
            this.cb = cb;
        }
    }

    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextSessionId = 1;
    /** The session whose UI is on the secure display, or null. */
    private Session showing;

    @Override
    public synchronized void createSession3(TUICreateParams2 params, ITrustedInput input,
            ITrustedUICallback cb, createSession3Callback _hidl_cb) {
        int code = 0;
        int sessionId = -1;
        if (params.trustedEE == null || params.trustedEE.isEmpty() || params.appBin == null
                || input == null || cb == null) {
            code = SYSTEM_ERROR;
        } else if (!sessions.isEmpty()) {
            code = OPERATION_PENDING;
        } else {
            sessionId = nextSessionId++;
            sessions.put(sessionId, new Session(params, cb));
        }
        Log.i(TAG, "createSession3 -> " + code + ", sessionId " + sessionId);
        _hidl_cb.onValues(code, sessionId);
    }

    @Override
    public synchronized int startSession(int sessionId, TUIConfig lcfg) {
        Session session = sessions.get(sessionId);
        if (session == null || session.started || lcfg.layoutId == null || lcfg.layoutId.isEmpty()) {
            Log.i(TAG, "startSession " + sessionId + " -> " + SYSTEM_ERROR);
            return SYSTEM_ERROR;
        }
        session.started = true;
        showing = session;
        Log.i(TAG, "session " + sessionId + " shows layout " + lcfg.layoutId
                + " on display index " + session.params.dpyIdx);
        return 0;
    }

    /**
     * Ends the session's UI. A UI still showing is told onError from the HAL's own thread.
     */
    @Override
    public synchronized int stopSession(int sessionId) {
        Session session = sessions.get(sessionId);
        int code = session == null ? SYSTEM_ERROR : 0;
        if (session != null && session == showing) {
            showing = null;
            new Thread(() -> tell(session.cb, false)).start();
        }
        Log.i(TAG, "stopSession " + sessionId + " -> " + code);
        return code;
    }

    @Override
    public synchronized int deleteSession(int sessionId) {
        int code = sessions.remove(sessionId) == null ? SYSTEM_ERROR : 0;
        Log.i(TAG, "deleteSession " + sessionId + " -> " + code);
        return code;
    }

    /** The user confirms the showing UI. */
    public void confirm() {
        end(true);
    }

    /** The user cancels the showing UI. */
    public void cancel() {
        end(false);
    }

    private void end(boolean complete) {
        Session session;
        synchronized (this) {
            session = showing;
            showing = null;
        }
        // The callback runs outside this HAL's lock, so a client that calls back in does not
        // deadlock.
        if (session != null) {
            tell(session.cb, complete);
        }
    }

    private static void tell(ITrustedUICallback cb, boolean complete) {
        try {
            if (complete) {
                cb.onComplete();
            } else {
                cb.onError();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "callback failed: " + e);
        }
    }

    @Override
    public IHwInterface queryLocalInterface(String descriptor) {
        if (ITrustedUI.kInterfaceName.equals(descriptor)
                || ITrustedInput.kInterfaceName.equals(descriptor)) {
            return this;
        }
        return null;
    }

    @Override
    public IHwBinder asBinder() {
        return this;
    }

    @Override
    public void onTransact(int code, HwParcel request, HwParcel reply, int flags) {
        // Only called in-process here; no wire codes are served.
    }

    @Override
    public boolean linkToDeath(IHwBinder.DeathRecipient recipient, long cookie) {
        return true;
    }

    @Override
    public boolean unlinkToDeath(IHwBinder.DeathRecipient recipient) {
        return true;
    }
}
