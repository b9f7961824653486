/*
 * Checks that TUIConfig equality compares layoutId by content rather than identity, and that equal
 * configs hash alike.
 */
package vendor.qti.hardware.trustedui.V1_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TUIConfigTest {
    private static TUIConfig config(String layoutId) {
        TUIConfig cfg = new TUIConfig();
        cfg.layoutId = layoutId;
        return cfg;
    }

    @Test
    public void equalsComparesLayoutIdByContentAndEqualConfigsHashAlike() {
        // new String forces a distinct object, so a reference comparison of layoutId would fail
        // here.
        TUIConfig pin = config(new String("pin"));
        assertEquals(config("pin"), pin);
        assertEquals(config("pin").hashCode(), pin.hashCode());
        assertNotEquals(config("login"), pin);
    }
}
