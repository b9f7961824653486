/*
 * HIDL callback interface that the trusted UI HAL calls to report that a session finished or
 * failed. Stub is the local side: onTransact maps code 1 to onComplete and code 2 to onError, and
 * sends other codes to a second switch over the base-interface methods. Those methods answer
 * descriptor, hash chain, debug info and ping queries from fixed values in this class. Subclasses
 * supply only onComplete and onError; most of the remaining methods are final and cannot be
 * overridden.
 */
package vendor.qti.hardware.trustedui.V1_0;

import android.os.IHwBinder;
import android.os.IHwInterface;

import java.util.ArrayList;

public interface ITrustedUICallback extends android.os.IHwInterface {
    @Override
    IHwBinder asBinder();

    public void onComplete()
            throws android.os.RemoteException;

    public void onError()
            throws android.os.RemoteException;

    public static abstract class Stub extends android.os.HwBinder implements ITrustedUICallback {
        /**
         * Most derived interface first, then the base interface it extends. interfaceDescriptor
         * and queryLocalInterface use the same first name.
         */
        public final ArrayList<String> interfaceChain() {
            return new ArrayList<String> (java.util.Arrays.asList(
                    "vendor.qti.hardware.trustedui@1.0::ITrustedUICallback",
                    "android.hidl.base@1.0::IBase"));
        }

        /**
         * Ignores the handle and the options, so a debug request gets only a success status back.
         */
        public void debug(android.os.NativeHandle fd, ArrayList<String> options) {
            // Do nothing
        }

        /**
         * Two entries, as many as interfaceChain lists. The getHashChain case rejects any entry
         * that is not exactly 32 bytes long.
         */
        public final ArrayList<byte[]> getHashChain() {
            return new ArrayList<byte[]>(java.util.Arrays.asList(
                    new byte[]{(byte) 0x97, (byte) 0xB1, (byte) 0xA, (byte) 0x34,
                            (byte) 0xEE, (byte) 0x51, (byte) 0xCC, (byte) 0x37, (byte) 0xDB, (byte) 0x59,
                            (byte) 0xFF, (byte) 0x3E, (byte) 0x3, (byte) 0xF0, (byte) 0xD9, (byte) 0x2A,
                            (byte) 0x2A, (byte) 0xCE, (byte) 0x17, (byte) 0xD1, (byte) 0xF2, (byte) 0xBC,
                            (byte) 0x96, (byte) 0xE9, (byte) 0xE3, (byte) 0x12, (byte) 0x93, (byte) 0x56,
                            (byte) 0xB4, (byte) 0xE0, (byte) 0x5D, (byte) 0xDC},
                    new byte[]{(byte) 0xEC, (byte) 0x7F, (byte) 0xD7, (byte) 0x9E,
                            (byte) 0xD0, (byte) 0x2D, (byte) 0xFA, (byte) 0x85, (byte) 0xBC, (byte) 0x49,
                            (byte) 0x94, (byte) 0x26, (byte) 0xAD, (byte) 0xAE, (byte) 0x3E, (byte) 0xBE,
                            (byte) 0x23, (byte) 0xEF, (byte) 0x5, (byte) 0x24, (byte) 0xF3, (byte) 0xCD,
                            (byte) 0x69, (byte) 0x57, (byte) 0x13, (byte) 0x93, (byte) 0x24, (byte) 0xB8,
                            (byte) 0x3B, (byte) 0x18, (byte) 0xCA, (byte) 0x4C}
            ));

        }

        /**
         * No-op. The matching transaction case also sends no reply.
         */
        public final void setHALInstrumentation() {
            // Do nothing
        }

        /**
         * Reports success without storing the recipient or the cookie.
         */
        @Override
        public final boolean linkToDeath(android.os.IHwBinder.DeathRecipient recipient, long cookie) {
            // Do nothing
            return true;
        }

        /**
         * Returning normally is the whole answer; the ping case then writes a success status.
         */
        public final void ping() {
            // Do nothing
        }

        /**
         * pid comes from HidlSupport.getPidIfSharable, while ptr and arch stay at 0.
         */
        public final android.hidl.base.V1_0.DebugInfo getDebugInfo() {
            android.hidl.base.V1_0.DebugInfo info = new android.hidl.base.V1_0.DebugInfo();
            info.pid = android.os.HidlSupport.getPidIfSharable();
            info.ptr = 0;
            info.arch = 0;
            return info;
        }

        /**
         * Only calls HwBinder.enableInstrumentation, and the matching transaction case sends no
         * reply.
         */
        public final void notifySyspropsChanged() {
            android.os.HwBinder.enableInstrumentation();
        }

        @Override
        public final boolean unlinkToDeath(android.os.IHwBinder.DeathRecipient recipient) {
            // Returns true, since linkToDeath stored nothing that could be removed.
            return true;
        }

        /**
         * Only this interface's own descriptor returns the stub. Any other descriptor, including
         * the base interface name, gives null.
         */
        public IHwInterface queryLocalInterface(String descriptor) {
            if ("vendor.qti.hardware.trustedui@1.0::ITrustedUICallback".equals(descriptor)) {
                return this;
            }
            return null;
        }

        public final String interfaceDescriptor() {
            return "vendor.qti.hardware.trustedui@1.0::ITrustedUICallback";
        }

        @Override
        public IHwBinder asBinder() {
            return this;
        }

        @Override
        public String toString() {
            return this.interfaceDescriptor() + "@Stub";
        }

        @Override
        public void onTransact(int _hidl_code, android.os.HwParcel _hidl_request, final android.os.HwParcel _hidl_reply, int _hidl_flags)
                throws android.os.RemoteException {
            // Codes 1 and 2 are this interface's own methods in declaration order. Neither case
            // writes a reply.
            switch (_hidl_code) {
                case 1 /* onComplete */:
                {
                    // Rejects a request that does not carry this interface's descriptor before the
                    // callback runs.
                    _hidl_request.enforceInterface("vendor.qti.hardware.trustedui@1.0::ITrustedUICallback");


                    onComplete();
                    break;
                }

                case 2 /* onError */:
                {
                    _hidl_request.enforceInterface("vendor.qti.hardware.trustedui@1.0::ITrustedUICallback");


                    onError();
                    break;
                }

                default:
                {
                    // Base-interface method codes. An unlisted code matches no case and returns
                    // without any reply.
                    switch (_hidl_code) {
                        case 256067662 /* interfaceChain */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            ArrayList<String> _hidl_out_descriptors = interfaceChain();
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.writeStringVector(_hidl_out_descriptors);
                            _hidl_reply.send();
                            break;
                        }

                        case 256131655 /* debug */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);

                            android.os.NativeHandle fd = _hidl_request.readNativeHandle();
                            ArrayList<String> options = _hidl_request.readStringVector();

                            debug(fd, options);
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.send();
                            break;
                        }

                        case 256136003 /* interfaceDescriptor */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            String _hidl_out_descriptor = interfaceDescriptor();
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.writeString(_hidl_out_descriptor);
                            _hidl_reply.send();
                            break;
                        }

                        case 256398152 /* getHashChain */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            ArrayList<byte[/* 32 */]> _hidl_out_hashchain = getHashChain();
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            // The vector goes out as a 16-byte header blob plus a child blob that
                            // holds the elements back to back. For the two entries here the child
                            // is 64 bytes, with the second entry starting at offset 32.
                            android.os.HwBlob _hidl_blob = new android.os.HwBlob(16 /* size */);
                            {
                                int _hidl_vec_size = _hidl_out_hashchain.size();
                                _hidl_blob.putInt32(0 /* offset */ + 8 /* offsetof(hidl_vec<hidl_array<uint8_t, 32>>, mSize) */, _hidl_vec_size);
                                _hidl_blob.putBool(0 /* offset */ + 12 /* offsetof(hidl_vec<hidl_array<uint8_t, 32>>, mOwnsBuffer) */, false);
                                android.os.HwBlob childBlob = new android.os.HwBlob(_hidl_vec_size * 32);
                                for (int _hidl_index_0_0 = 0; _hidl_index_0_0 < _hidl_vec_size; ++_hidl_index_0_0) {
                                    long _hidl_array_offset_1 = _hidl_index_0_0 * 32;
                                    byte[] _hidl_array_item_1 = _hidl_out_hashchain.get(_hidl_index_0_0);

                                    // A null entry or one of the wrong length throws
                                    // IllegalArgumentException. The status has already been
                                    // written at that point, but the reply is never sent.
                                    if (_hidl_array_item_1 == null || _hidl_array_item_1.length != 32) {
                                        throw new IllegalArgumentException("Array element is not of the expected length");
                                    }

                                    childBlob.putInt8Array(_hidl_array_offset_1, _hidl_array_item_1);
                                }
                                _hidl_blob.putBlob(0 /* offset */ + 0 /* offsetof(hidl_vec<hidl_array<uint8_t, 32>>, mBuffer) */, childBlob);
                            }
                            _hidl_reply.writeBuffer(_hidl_blob);
                            _hidl_reply.send();
                            break;
                        }

                        case 256462420 /* setHALInstrumentation */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            // This case and notifySyspropsChanged are the only base cases that
                            // send no reply.
                            setHALInstrumentation();

                            break;
                        }

                        case 256921159 /* ping */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            ping();
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            _hidl_reply.send();
                            break;
                        }

                        case 257049926 /* getDebugInfo */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            android.hidl.base.V1_0.DebugInfo _hidl_out_info = getDebugInfo();
                            _hidl_reply.writeStatus(android.os.HwParcel.STATUS_SUCCESS);
                            // DebugInfo writes its own fields into the reply after the status.
                            _hidl_out_info.writeToParcel(_hidl_reply);
                            _hidl_reply.send();
                            break;
                        }

                        case 257120595 /* notifySyspropsChanged */:
                        {
                            _hidl_request.enforceInterface(android.hidl.base.V1_0.IBase.kInterfaceName);


                            notifySyspropsChanged();

                            break;
                        }

                    }
                    break;
                }

            }
        }
    }

}
