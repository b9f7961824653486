/*
 * Feeds each listed code to the generated Stub's onTransact with empty parcels and checks that
 * only codes 1 and 2 reach the callbacks, calling onComplete and then onError, while the other
 * codes are answered without touching them.
 */
package vendor.qti.hardware.trustedui.V1_0;

import static org.junit.Assert.assertEquals;

import android.os.HwParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITrustedUICallbackTest {
    /**
     * Records the callbacks in call order, so the final string shows both which ones ran and their
     * order.
     */
    private final StringBuilder calls = new StringBuilder();
    private final ITrustedUICallback.Stub stub = new ITrustedUICallback.Stub() {
        public void onComplete() {
            calls.append("complete ");
        }

        public void onError() {
            calls.append("error ");
        }
    };

    @Test
    public void codesOneAndTwoReachTheCallbacksAndTheIBaseQueriesAnswer() throws Exception {
        // debug (256131655) is left out: it reads a string vector, which Robolectric's HwParcel
        // has not got.
        int[] codes = {1, 2, 3, 256067662, 256136003, 256398152, 256462420, 256921159, 257049926,
                257120595};
        for (int code : codes) {
            stub.onTransact(code, new HwParcel(), new HwParcel(), 0);
        }
        assertEquals("complete error ", calls.toString());
    }
}
