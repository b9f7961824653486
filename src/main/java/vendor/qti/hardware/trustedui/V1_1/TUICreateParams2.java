/*
 * Public mutable fields default to an empty string, zeros and null; this class validates nothing.
 */
package vendor.qti.hardware.trustedui.V1_1;

/**
 * Params passed to createSession3: the trusted app, its shared memory and the display index.
 */
public final class TUICreateParams2 {
    public String trustedEE = new String();
    public int minSharedMemSize = 0;
    public int dpyIdx = 0;
    public android.os.HidlMemory appBin = null;
}
