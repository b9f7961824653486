/*
 * Checks ResponseCode.toString: known codes get a "ResponseCode: " name, and any other code falls
 * back to 0x plus lowercase hex of its 32 bits, so -1 prints as 0xffffffff.
 */
package com.qualcomm.qti.trustedui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResponseCodeTest {
    @Test
    public void namesKnownCodesAndShowsOthersInHex() {
        assertEquals("ResponseCode: OperationPending", ResponseCode.toString(3));
        assertEquals("ResponseCode: UIErrorMalformedUTF8Encoding", ResponseCode.toString(65539));
        assertEquals("0x10004", ResponseCode.toString(65540));
        assertEquals("0xffffffff", ResponseCode.toString(-1));
    }
}
