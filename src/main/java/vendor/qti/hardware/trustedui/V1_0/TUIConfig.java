/*
 * Data object holding the layout settings sent with startSession: a layout id string and two
 * feature flags. equals and hashCode both work from all three fields, by value. writeToParcel lays
 * the fields out at fixed offsets in a 32-byte blob for a HIDL parcel.
 */
package vendor.qti.hardware.trustedui.V1_0;

public final class TUIConfig {
    public boolean useSecureIndicator = false;
    public String layoutId = new String();
    public boolean enableFrameAuth = false;

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null) {
            return false;
        }
        // Requires exactly this class, then compares field by field. layoutId is compared by
        // content, so two configs whose strings are equal but are different objects still count as
        // equal.
        if (otherObject.getClass() != vendor.qti.hardware.trustedui.V1_0.TUIConfig.class) {
            return false;
        }
        vendor.qti.hardware.trustedui.V1_0.TUIConfig other = (vendor.qti.hardware.trustedui.V1_0.TUIConfig)otherObject;
        if (this.useSecureIndicator != other.useSecureIndicator) {
            return false;
        }
        if (!android.os.HidlSupport.deepEquals(this.layoutId, other.layoutId)) {
            return false;
        }
        if (this.enableFrameAuth != other.enableFrameAuth) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields that equals compares, so equal configs hash alike.
        return java.util.Objects.hash(
                android.os.HidlSupport.deepHashCode(this.useSecureIndicator),
                android.os.HidlSupport.deepHashCode(this.layoutId),
                android.os.HidlSupport.deepHashCode(this.enableFrameAuth));
    }

    @Override
    public final String toString() {
        java.lang.StringBuilder builder = new java.lang.StringBuilder();
        builder.append("{");
        builder.append(".useSecureIndicator = ");
        builder.append(this.useSecureIndicator);
        builder.append(", .layoutId = ");
        builder.append(this.layoutId);
        builder.append(", .enableFrameAuth = ");
        builder.append(this.enableFrameAuth);
        builder.append("}");
        return builder.toString();
    }

    public final void writeToParcel(android.os.HwParcel parcel) {
        // 32 bytes must cover every offset that writeEmbeddedToBlob writes, the last of which is
        // 24.
        android.os.HwBlob blob = new android.os.HwBlob(32 /* size */);
        writeEmbeddedToBlob(blob, 0 /* parentOffset */);
        parcel.writeBuffer(blob);
    }

    public final void writeEmbeddedToBlob(android.os.HwBlob blob, long parentOffset) {
        blob.putBool(parentOffset + 0 /* offsetof(TUIConfig, useSecureIndicator) */, this.useSecureIndicator);
        // The string slot spans offsets 8 to 23, so the next field starts at 24. Any change to
        // these offsets must match the layout the receiving side reads.
        blob.putString(parentOffset + 8 /* offsetof(TUIConfig, layoutId) */, this.layoutId);

        blob.putBool(parentOffset + 24 /* offsetof(TUIConfig, enableFrameAuth) */, this.enableFrameAuth);
    }

}
