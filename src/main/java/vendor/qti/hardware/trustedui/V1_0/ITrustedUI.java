/*
 * HAL session calls used by the service: start a created session with a TUIConfig, stop it, and
 * delete it. Each call returns an int status.
 */
package vendor.qti.hardware.trustedui.V1_0;

public interface ITrustedUI extends android.os.IHwInterface {
    public int startSession(int sessionId, TUIConfig lcfg)
            throws android.os.RemoteException;

    public int stopSession(int sessionId)
            throws android.os.RemoteException;

    public int deleteSession(int sessionId)
            throws android.os.RemoteException;
}
