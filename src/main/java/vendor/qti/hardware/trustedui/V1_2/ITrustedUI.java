/*
 * Adds createSession3 to the 1.0 trusted UI calls. Its status and new session id come back through
 * createSession3Callback rather than a return value, and TrustedUIHal invokes that callback before
 * createSession3 returns. getService resolves the 1.2 name the way ITrustedInput does, by casting
 * the binder's local object.
 */
package vendor.qti.hardware.trustedui.V1_2;

import vendor.qti.hardware.trustedui.V1_0.ITrustedUICallback;
import vendor.qti.hardware.trustedui.V1_1.ITrustedInput;
import vendor.qti.hardware.trustedui.V1_1.TUICreateParams2;

/**
 * Trusted UI HAL 1.2: the 1.0 session calls plus createSession3, which reports its status and the
 * new session id through a result callback.
 */
public interface ITrustedUI extends vendor.qti.hardware.trustedui.V1_0.ITrustedUI {
    public static final String kInterfaceName = "vendor.qti.hardware.trustedui@1.2::ITrustedUI";

    @java.lang.FunctionalInterface
    public interface createSession3Callback {
        /**
         * respVal is the status code; TrustedUIHal sends sessionId -1 whenever respVal is
         * non-zero.
         */
        public void onValues(int respVal, int sessionId);
    }

    /**
     * cb is kept with the session and later receives that session's onComplete or onError.
     */
    public void createSession3(TUICreateParams2 params, ITrustedInput input, ITrustedUICallback cb,
            createSession3Callback _hidl_cb)
            throws android.os.RemoteException;

    /**
     * Asks the HIDL service manager for the named instance. Returns null when there is no binder
     * or it does not serve this interface.
     */
    public static ITrustedUI getService(String serviceName)
            throws android.os.RemoteException {
        android.os.IHwBinder binder = android.os.HwBinder.getService(kInterfaceName, serviceName);
        if (binder == null) {
            return null;
        }
        return (ITrustedUI) binder.queryLocalInterface(kInterfaceName);
    }
}
