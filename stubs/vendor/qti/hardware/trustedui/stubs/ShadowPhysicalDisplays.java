/*
 * Display ids come only from setPhysicalDisplayIds, empty until set, not from real displays.
 */
package vendor.qti.hardware.trustedui.stubs;

import android.view.SurfaceControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceControl;

/**
 * Stand-in for the device's physical displays, a Robolectric shadow of SurfaceControl:
 * getPhysicalDisplayIds (Android up to API 33) returns the ids given to setPhysicalDisplayIds.
 */
@Implements(value = SurfaceControl.class, isInAndroidSdk = false)
public class ShadowPhysicalDisplays extends ShadowSurfaceControl {
    private static long[] physicalDisplayIds = new long[0];

    public static void setPhysicalDisplayIds(long... ids) {
        physicalDisplayIds = ids.clone();
    }

    @Implementation(maxSdk = 33)
    protected static long[] getPhysicalDisplayIds() {
        return physicalDisplayIds.clone();
    }

    /** Called between tests: Robolectric resets only its own shadows. */
    public static void reset() {
        physicalDisplayIds = new long[0];
    }
}
