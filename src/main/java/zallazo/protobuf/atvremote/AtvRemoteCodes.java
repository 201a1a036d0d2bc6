package zallazo.protobuf.atvremote;

import zallazo.protobuf.atvremote.pairing.PairingCodes;

/**
 * The map from each MethodToInvoke ordinal to the case number that dynamicMethod switches on,
 * shared with the pairing messages.
 */
class AtvRemoteCodes {
    static final int[] values = PairingCodes.values;
}
