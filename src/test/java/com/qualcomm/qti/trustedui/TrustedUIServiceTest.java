/*
 * Exercises TrustedUIService through its Binder interface against TrustedUIHal and the shadowed
 * displays, checking result codes, session ids and the HAL's log lines. Each test registers its
 * HAL under qtee-vm. The static shadow state is cleared after every test so that one test's HAL
 * and displays don't leak into the next. Calls that block for the user go through
 * startAndAwaitUser, and the HAL's confirm or an abort releases them.
 */
package com.qualcomm.qti.trustedui;

import static com.qualcomm.qti.trustedui.TrustedUIClientExample.call;
import static com.qualcomm.qti.trustedui.TrustedUIClientExample.startAndAwaitUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import vendor.qti.hardware.trustedui.V1_0.TUIConfig;
import vendor.qti.hardware.trustedui.stubs.ShadowHwBinder;
import vendor.qti.hardware.trustedui.stubs.ShadowPhysicalDisplays;
import vendor.qti.hardware.trustedui.stubs.TrustedUIHal;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class TrustedUIServiceTest {
    /**
     * A new HAL for each test, so its session ids start at 1; the tests that subclass it register
     * their own instance instead.
     */
    private final TrustedUIHal hal = new TrustedUIHal();

    /** Robolectric runs the resetters of its own shadows only. */
    @After
    public void resetStandIns() {
        ShadowHwBinder.reset();
        ShadowPhysicalDisplays.reset();
    }

    private static IBinder bind() {
        return Robolectric.setupService(TrustedUIService.class).onBind(new Intent());
    }

    /**
     * The 5 s bound makes a call that never gets its callback fail the test rather than hang it.
     */
    private static TrustedUIResult result(FutureTask<TrustedUIResult> call) throws Exception {
        return call.get(5, TimeUnit.SECONDS);
    }

    /**
     * Comparing this count before and after a call shows whether the service touched the HAL at
     * all.
     */
    private static int halLogCount() {
        return ShadowLog.getLogsForTag("TrustedUIHal").size();
    }

    @Test
    public void bindAnswersTheDescriptor() throws Exception {
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION is answered by the Binder base class, which writes the descriptor
        // into the reply.
        assertTrue(bind().transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(ITrustedUIService.DESCRIPTOR, reply.readString());
    }

    @Test
    public void startTrustedUIShowsTheLayoutAndTearsTheSessionDownAfterTheUserConfirms() throws Exception {
        hal.registerService("qtee-vm");
        ShadowPhysicalDisplays.setPhysicalDisplayIds(0x1234567890ABCD45L, 0x22L);
        FutureTask<TrustedUIResult> call = startAndAwaitUser(bind(), "tuiapp", "msg_login");
        hal.confirm();
        TrustedUIResult result = result(call);

        assertEquals(0, result.resultCode);
        // Log entry 0 is the createSession3 line, so entry 1 is the startSession line with the
        // layout and display index the service passed.
        assertEquals("session " + result.sessionId + " shows layout msg_login on display index 69",
                ShadowLog.getLogsForTag("TrustedUIHal").get(1).msg);
        // A non-zero deleteSession here means the service had already deleted the session after
        // the user confirmed.
        assertNotEquals(0, hal.deleteSession(result.sessionId));
    }

    /** The HAL tells onError when it stops a showing UI, so this also wakes the call through onError. */
    @Test
    public void abortStopsAndDeletesTheShowingSessionAndMinusOneSendsNothing() throws Exception {
        hal.registerService("qtee-vm");
        IBinder service = bind();
        FutureTask<TrustedUIResult> call = startAndAwaitUser(service, "tuiapp", "pin");
        int logged = halLogCount();

        // -1 names no session, so abort must not reach the HAL, which leaves the log count and the
        // pending call unchanged.
        call(service, ITrustedUIService.TRANSACTION_abort, -1);
        assertEquals(logged, halLogCount());
        assertFalse(call.isDone());

        int sessionId = 1; // a new HAL's first session
        // Aborting the real id makes the HAL's stopSession send onError from a new thread, and
        // that releases the waiting start call.
        call(service, ITrustedUIService.TRANSACTION_abort, sessionId);
        assertEquals(sessionId, result(call).sessionId);
        assertNotEquals(0, hal.deleteSession(sessionId));
    }

    @Test
    public void unsupportedAppOrLayoutReturnsTheDefaultResultWithoutTheHal() throws Exception {
        hal.registerService("qtee-vm");
        IBinder service = bind();
        // An earlier supported call that succeeds shows the service and HAL work, so the refusals
        // below come from the app or layout check alone.
        FutureTask<TrustedUIResult> earlier = startAndAwaitUser(service, "tuiapp", "pin");
        hal.confirm();
        assertEquals(0, result(earlier).resultCode);
        int logged = halLogCount();
        // One request with an unknown app and one with an unknown layout.
        for (String[] request : new String[][] {{"otherapp", "pin"}, {"tuiapp", "card"}}) {
            TrustedUIResult result = result(startAndAwaitUser(service, request[0], request[1]));
            // 65536 with session -1 is the default result; the unchanged log count below shows
            // that neither request reached the HAL.
            assertEquals(65536, result.resultCode);
            assertEquals(-1, result.sessionId);
        }
        assertEquals(logged, halLogCount());
    }

    @Test
    public void missingHalReturnsWithoutASession() throws Exception {
        // No HAL is registered, so the service's getService lookup finds nothing.
        TrustedUIResult result = result(startAndAwaitUser(bind(), "tuiapp", "pin"));
        assertEquals(65536, result.resultCode);
        assertEquals(-1, result.sessionId);
    }

    @Test
    public void createSession3RefusalCodeComesBackAndLeavesTheWaitingCallsResult() throws Exception {
        hal.registerService("qtee-vm");
        IBinder service = bind();
        FutureTask<TrustedUIResult> first = startAndAwaitUser(service, "tuiapp", "pin");

        // first still holds the HAL's only session, so this create is refused with
        // OPERATION_PENDING, 3.
        TrustedUIResult refused = result(startAndAwaitUser(service, "tuiapp", "login"));
        assertEquals(3, refused.resultCode);
        assertEquals(-1, refused.sessionId);
        // The refusal must leave the first call intact, and it still completes on confirm.
        hal.confirm();
        assertEquals(0, result(first).resultCode);
    }

    /** A HAL that cannot start the UI, or whose UI ends before startSession returns, calls back no later. */
    @Test
    public void startSessionErrorOrAnEarlyCallbackStillReturnsAndDeletesTheSession() throws Exception {
        // failing answers startSession with SYSTEM_ERROR, 5, and shows nothing, so no callback
        // ever follows.
        TrustedUIHal failing = new TrustedUIHal() {
            @Override
            public int startSession(int sessionId, TUIConfig lcfg) {
                return 5;
            }
        };
        // early confirms inside startSession, so onComplete arrives before startSession has
        // returned to the service.
        TrustedUIHal early = new TrustedUIHal() {
            @Override
            public int startSession(int sessionId, TUIConfig lcfg) {
                int ret = super.startSession(sessionId, lcfg);
                confirm();
                return ret;
            }
        };
        failing.registerService("qtee-vm");
        TrustedUIResult failed = result(startAndAwaitUser(bind(), "tuiapp", "pin"));
        assertEquals(65536, failed.resultCode);
        // The failed start still produced a session, and a non-zero deleteSession shows the
        // service already deleted it.
        assertNotEquals(0, failing.deleteSession(failed.sessionId));

        // The same instance name replaces failing in ShadowHwBinder's map, so the next bind
        // reaches early.
        early.registerService("qtee-vm");
        TrustedUIResult ended = result(startAndAwaitUser(bind(), "tuiapp", "pin"));
        // The early callback is not lost: the call returns 0 instead of waiting until the bound
        // runs out.
        assertEquals(0, ended.resultCode);
        assertNotEquals(0, early.deleteSession(ended.sessionId));
    }
}
