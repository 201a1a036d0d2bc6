/*
 * Maps each protobuf-lite MethodToInvoke constant, by ordinal, to the case number that the
 * dynamicMethod switch in PoloConfiguration and PoloConfigurationAck uses; for example,
 * NEW_MUTABLE_INSTANCE maps to 1, which creates an empty message.
 */
package zallazo.protobuf.atvremote.pairing;

import com.google.protobuf.GeneratedMessageLite;

public class PairingCodes {
    /**
     * Sized to the enum's count so every ordinal is a valid index; unset entries stay 0 and reach
     * dynamicMethod's throwing default.
     */
    public static final int[] values = new int[GeneratedMessageLite.MethodToInvoke.values().length];
    
    static {
        // Separate try blocks mean a constant missing at runtime (NoSuchFieldError) skips only its
        // own entry.
        try {
            values[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            values[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            values[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            values[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            values[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            values[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
