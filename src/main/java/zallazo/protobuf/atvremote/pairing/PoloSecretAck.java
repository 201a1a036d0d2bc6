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

public final class PoloSecretAck extends y_2<PoloSecretAck, PoloSecretAck.PoloSecretAckBuilder> implements s0_2 {
    private static final PoloSecretAck DEFAULT_INSTANCE = new PoloSecretAck();
    private static volatile a1_2<PoloSecretAck> PARSER = null;
    public static final int SECRET_FIELD_NUMBER = 1;
    private ByteString secret_ = ByteString.c;

    private PoloSecretAck() {
    }

    static {
        y_2.registerDefaultInstance(PoloSecretAck.class, DEFAULT_INSTANCE);
    }

    public static PoloSecretAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloSecretAckBuilder newBuilder() {
        return (PoloSecretAckBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloSecretAck parseDelimitedFrom(InputStream input) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecretAck parseFrom(ByteBuffer buf) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static a1_2<PoloSecretAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void clearSecret() {
        this.secret_ = getDefaultInstance().getSecret();
    }

    @Override
    public final Object dynamicMethod(y_2.f_2 method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloSecretAck();
            case 2:
                return new PoloSecretAckBuilder(null);
            case 3:
                return y_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"secret_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the shared parser with double-checked locking
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (PoloSecretAck.class) {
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

    public ByteString getSecret() {
        return this.secret_;
    }

    public void setSecret(ByteString value) {
        Objects.requireNonNull(value);
        this.secret_ = value;
    }

    public static PoloSecretAckBuilder newBuilder(PoloSecretAck prototype) {
        return (PoloSecretAckBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PoloSecretAck parseDelimitedFrom(InputStream input, p_2 extensionRegistry) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(ByteBuffer buf, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, buf, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(ByteString data) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloSecretAck parseFrom(ByteString data, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(byte[] data) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloSecretAck parseFrom(byte[] data, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(InputStream input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecretAck parseFrom(InputStream input, p_2 extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(i_2 input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecretAck parseFrom(i_2 input, p_2 extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloSecretAckBuilder extends y_2.a_2<PoloSecretAck, PoloSecretAckBuilder> implements s0_2 {
        PoloSecretAckBuilder(PoloSecretAckBuilder builder) {
            this();
        }

        private PoloSecretAckBuilder() {
            super(PoloSecretAck.DEFAULT_INSTANCE);
        }
    }
}
