/*
 * Turns the integer codes carried in TrustedUIResult.resultCode into readable labels, which the
 * service uses in its error logs.
 */
package com.qualcomm.qti.trustedui;

public final class ResponseCode {

    /**
     * Returns a readable name for a TrustedUI response code.
     */
    public static final String toString(int RspId) {
        // Codes 0 to 7 are general outcomes. The UI-specific errors start at 65536 (0x10000), the
        // same value TrustedUIResult uses as its default resultCode.
        if (RspId == 0) {
            return "ResponseCode: OK";
        }
        if (RspId == 1) {
            return "ResponseCode: Canceled";
        }
        if (RspId == 2) {
            return "ResponseCode: Aborted";
        }
        if (RspId == 3) {
            return "ResponseCode: OperationPending";
        }
        if (RspId == 4) {
            return "ResponseCode: Ignored";
        }
        if (RspId == 5) {
            return "ResponseCode: SystemError";
        }
        if (RspId == 6) {
            return "ResponseCode: Unimplemented";
        }
        if (RspId == 7) {
            return "ResponseCode: Unexpected";
        }
        if (RspId == 65536) {
          return "ResponseCode: UIError";
        }
        if (RspId == 65537) {
            return "ResponseCode: UIErrorMissingGlyph";
        }
        if (RspId == 65538) {
            return "ResponseCode: UIErrorMessageTooLong";
        }
        if (RspId == 65539) {
            return "ResponseCode: UIErrorMalformedUTF8Encoding";
        }
        else {
            // Any other code falls back to plain hex. For example, 65540 gives "0x10004" and -1
            // gives "0xffffffff".
            return "0x" + Integer.toHexString(RspId);
        }
    }
}
