package com.qualcomm.qti.trustedui;

import android.os.Parcel;
import android.os.Parcelable;

public class TrustedUIResult implements Parcelable {
    public int resultCode;
    public int sessionId;

    /**
     * Creates a TrustedUIResult with default result values (UIError, no session).
     */
    public TrustedUIResult() {
        // 65536 is UIError in ResponseCode, so a result the service never fills in reads as a
        // failure.
        resultCode = 65536;
        // -1 is the no-session marker that abort checks for.
        sessionId = -1;
    }

    /**
     * Implement the Parcelable interface
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Implement the Parcelable interface
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor below: resultCode first, then
        // sessionId.
        dest.writeInt(resultCode);
        dest.writeInt(sessionId);
    }

    /**
     * Used by AIDL to read TrustedUIResult objects
     */
    public TrustedUIResult(Parcel source) {
        resultCode = source.readInt();
        sessionId = source.readInt();
    }

    public static final Parcelable.Creator<TrustedUIResult> CREATOR
    = new Parcelable.Creator<TrustedUIResult>() {
        public TrustedUIResult createFromParcel(Parcel source) {
            return new TrustedUIResult(source);
        }

        public TrustedUIResult[] newArray(int size) {
            return new TrustedUIResult[size];
        }
    };
}
