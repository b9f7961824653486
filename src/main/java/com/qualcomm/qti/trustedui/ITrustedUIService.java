/*
 * Binder interface through which a bound client starts a trusted UI session and aborts one.
 * Stub.onTransact checks the interface token, reads the arguments for the transaction code, and
 * calls the matching abstract method that a subclass implements. It then writes a no-exception
 * header and the TrustedUIResult, which _Parcel prefixes with 1 when the result is present or 0
 * when it is null. Callers must pack arguments in the same order and use the same two transaction
 * codes, or the wrong method runs with misread data.
 */
package com.qualcomm.qti.trustedui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ITrustedUIService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ITrustedUIService {
        public Stub() {
            // Registers this object under DESCRIPTOR, so a lookup by that descriptor within the
            // same process returns this stub itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only user-defined call codes must carry the interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without it and would fail the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION &&
                    code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startTrustedUI: {
                    // Arguments are read in the order the caller wrote them: application name
                    // first, then layout options. Swapping them would pass the layout as the
                    // application name.
                    String tuiApp = data.readString();
                    String uiOptions = data.readString();
                    TrustedUIResult _result = this.startTrustedUI(tuiApp, uiOptions);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_abort: {
                    int sessionId = data.readInt();
                    TrustedUIResult _result = this.abort(sessionId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                default: {
                    // Codes outside the two handled ones go to Binder, which answers the built-in
                    // system transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }
    }
    /** @hide */
    static final String DESCRIPTOR = "com.qualcomm.qti.trustedui.ITrustedUIService";

    /** @hide */
    static final int TRANSACTION_startTrustedUI = (IBinder.FIRST_CALL_TRANSACTION + 0);
    /** @hide */
    static final int TRANSACTION_abort = (IBinder.FIRST_CALL_TRANSACTION + 1);

    public TrustedUIResult startTrustedUI(String tuiApp, String uiOptions) throws RemoteException;
    public TrustedUIResult abort(int sessionId) throws RemoteException;

    static class _Parcel {
        /**
         * The 1 or 0 flag lets the reader tell a missing result apart from one that holds default
         * values. For a present result the reply then holds resultCode followed by sessionId.
         */
        static private <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
