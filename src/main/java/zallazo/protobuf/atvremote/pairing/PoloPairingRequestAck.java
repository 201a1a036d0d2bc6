package zallazo.protobuf.atvremote.pairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.a1_2;
import com.google.protobuf.b0_2;
import com.google.protobuf.i_2;
import com.google.protobuf.p_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.y_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PoloPairingRequestAck extends y_2<PoloPairingRequestAck, PoloPairingRequestAck.PoloPairingRequestAckBuilder> implements s0_2 {
    private static final PoloPairingRequestAck DEFAULT_INSTANCE = new PoloPairingRequestAck();
    private static volatile a1_2<PoloPairingRequestAck> PARSER = null;
    public static final int SERVER_NAME_FIELD_NUMBER = 1;
    private String serverName_ = "";

    private PoloPairingRequestAck() {
    }

    static {
        y_2.registerDefaultInstance(PoloPairingRequestAck.class, DEFAULT_INSTANCE);
    }

    public static PoloPairingRequestAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloPairingRequestAckBuilder newBuilder() {
        return (PoloPairingRequestAckBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloPairingRequestAck parseDelimitedFrom(InputStream input) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequestAck parseFrom(ByteBuffer buf) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static a1_2<PoloPairingRequestAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void clearServerName() {
        this.serverName_ = getDefaultInstance().getServerName();
    }

    @Override
    public final Object dynamicMethod(y_2.f_2 method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloPairingRequestAck();
            case 2:
                return new PoloPairingRequestAckBuilder(null);
            case 3:
                return y_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"serverName_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the shared parser with double-checked locking
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (PoloPairingRequestAck.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new y_2.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getServerName() {
        return this.serverName_;
    }

    public ByteString getServerNameBytes() {
        return ByteString.k(this.serverName_);
    }

    public void setServerName(String value) {
        Objects.requireNonNull(value);
        this.serverName_ = value;
    }

    public void setServerNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        com.google.protobuf.a_2.checkByteStringIsUtf8(value);
        this.serverName_ = value.z();
    }

    public static PoloPairingRequestAckBuilder newBuilder(PoloPairingRequestAck prototype) {
        return (PoloPairingRequestAckBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PoloPairingRequestAck parseDelimitedFrom(InputStream input, p_2 extensionRegistry) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(ByteBuffer buf, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, buf, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(ByteString data) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloPairingRequestAck parseFrom(ByteString data, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(byte[] data) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloPairingRequestAck parseFrom(byte[] data, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(InputStream input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequestAck parseFrom(InputStream input, p_2 extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(i_2 input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequestAck parseFrom(i_2 input, p_2 extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloPairingRequestAckBuilder extends y_2.a_2<PoloPairingRequestAck, PoloPairingRequestAckBuilder> implements s0_2 {
        PoloPairingRequestAckBuilder(PoloPairingRequestAckBuilder builder) {
            this();
        }

        private PoloPairingRequestAckBuilder() {
            super(PoloPairingRequestAck.DEFAULT_INSTANCE);
        }
    }
}
