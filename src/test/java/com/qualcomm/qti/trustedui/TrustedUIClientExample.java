/*
 * Drives TrustedUIService end to end as a client would. It registers TrustedUIHal, sets the
 * physical display ids from a system property, binds the service through Robolectric, sends
 * startTrustedUI as raw Binder parcels and then plays the user's confirmation. The start call
 * blocks until the HAL calls back, so it runs on its own thread. confirm must come only after that
 * thread waits: earlier, end finds nothing showing and the get times out. TrustedUIServiceTest
 * reuses the startAndAwaitUser and call helpers.
 */
package com.qualcomm.qti.trustedui;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import vendor.qti.hardware.trustedui.stubs.ShadowPhysicalDisplays;
import vendor.qti.hardware.trustedui.stubs.TrustedUIHal;

/**
 * Example client: does what a client app and its user do with the service, hosted by Robolectric.
 * mvn -B test -Dtest=TrustedUIClientExample -Dapp=tuiapp -Dlayout=pin -Ddisplay=0x1234567890ABCD45
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class TrustedUIClientExample {

    @Test
    public void run() throws Exception {
        // Sends Log output, including the HAL's lines, to the console so a manual run shows each
        // step.
        ShadowLog.stream = System.out;
        TrustedUIHal hal = new TrustedUIHal();
        hal.registerService("qtee-vm");
        String display = System.getProperty("display", "");
        // The property is a comma list in any form Long.decode accepts, so -Ddisplay=0x10,22 gives
        // {16, 22}; an empty value gives no displays at all.
        ShadowPhysicalDisplays.setPhysicalDisplayIds(display.isEmpty() ? new long[0]
                : Arrays.stream(display.split(",")).map(String::trim).mapToLong(Long::decode).toArray());
        IBinder service = Robolectric.setupService(TrustedUIService.class).onBind(new Intent());

        FutureTask<TrustedUIResult> call = startAndAwaitUser(service,
                System.getProperty("app", "tuiapp"), System.getProperty("layout", "pin"));
        hal.confirm();
        TrustedUIResult result = call.get(10, TimeUnit.SECONDS);
        System.out.println("resultCode " + result.resultCode + " (" + ResponseCode.toString(result.resultCode)
                + "), sessionId " + result.sessionId);
    }

    /**
     * Sends startTrustedUI from a thread of its own and waits, bounded, until that thread waits
     * for the user or has returned.
     */
    static FutureTask<TrustedUIResult> startAndAwaitUser(IBinder service, String app, String layout)
            throws InterruptedException {
        FutureTask<TrustedUIResult> call = new FutureTask<>(
                () -> call(service, ITrustedUIService.TRANSACTION_startTrustedUI, app, layout));
        Thread thread = new Thread(call);
        thread.start();
        // The 5 s bound keeps a thread that neither waits nor finishes from hanging the caller;
        // the task is returned anyway, and the caller's bounded get decides.
        long deadline = System.currentTimeMillis() + 5000;
        // WAITING is taken as the sign that the call is parked for the user; a call that returns
        // at once, such as one for an unsupported app, ends the loop through isDone instead.
        while (thread.getState() != Thread.State.WAITING && !call.isDone()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        return call;
    }

    /**
     * One Binder call with the interface token, its String and int arguments in order, and the
     * TrustedUIResult read back from the reply.
     */
    static TrustedUIResult call(IBinder service, int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The AIDL stub checks this token before dispatching, so it has to be written ahead of the
        // arguments.
        data.writeInterfaceToken(ITrustedUIService.DESCRIPTOR);
        // Arguments are written in call order, Integers as ints and everything else as Strings,
        // which must match the order the service reads them.
        for (Object arg : args) {
            if (arg instanceof Integer) {
                data.writeInt((Integer) arg);
            } else {
                data.writeString((String) arg);
            }
        }
        service.transact(code, data, reply, 0);
        // Rethrows any exception the service wrote into the reply before the result is read.
        reply.readException();
        // AIDL writes a non-zero marker ahead of a parcelable result and 0 for null, so a 0 marker
        // gives null here.
        return reply.readInt() != 0 ? TrustedUIResult.CREATOR.createFromParcel(reply) : null;
    }
}
