/*
 * getService looks the instance up with HwBinder.getService and returns that binder's
 * queryLocalInterface result for kInterfaceName, so only a binder holding a local object for this
 * name gives non-null.
 */
package vendor.qti.hardware.trustedui.V1_1;

/**
 * Trusted input HAL. The service only looks it up and hands it to createSession3.
 */
public interface ITrustedInput extends android.os.IHwInterface {
    /**
     * Used both as the service manager's lookup key and as the descriptor passed to
     * queryLocalInterface.
     */
    public static final String kInterfaceName = "vendor.qti.hardware.trustedui@1.1::ITrustedInput";

    /**
     * Asks the HIDL service manager for the named instance. Returns null when there is no binder
     * or it does not serve this interface.
     */
    public static ITrustedInput getService(String serviceName)
            throws android.os.RemoteException {
        android.os.IHwBinder binder = android.os.HwBinder.getService(kInterfaceName, serviceName);
        if (binder == null) {
            return null;
        }
        return (ITrustedInput) binder.queryLocalInterface(kInterfaceName);
    }
}
