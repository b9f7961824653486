/*
 * Registration only fills a static in-process map keyed by instance name.
 */
package vendor.qti.hardware.trustedui.stubs;

import android.os.HwBinder;
import android.os.IHwBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's HIDL service manager, a Robolectric shadow of HwBinder: services
 * registered in this process are kept by instance name, and getService hands them out.
 */
@Implements(value = HwBinder.class, isInAndroidSdk = false)
public class ShadowHwBinder {
    private static final Map<String, HwBinder> services = new ConcurrentHashMap<>();

    @RealObject
    private HwBinder realBinder;

    @Implementation
    protected void registerService(String serviceName) {
        services.put(serviceName, realBinder);
    }

    /**
     * Returns the binder registered under serviceName if it serves iface, else null.
     */
    @Implementation
    protected static IHwBinder getService(String iface, String serviceName, boolean retry) {
        HwBinder binder = services.get(serviceName);
        if (binder == null || binder.queryLocalInterface(iface) == null) {
            // An absent name gives null; HwBinder.getService throws NoSuchElementException.
            return null;
        }
        return binder;
    }

    /** Called between tests: Robolectric resets only its own shadows. */
    public static void reset() {
        services.clear();
    }
}
