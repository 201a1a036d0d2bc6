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

public final class PoloSecret extends y_2<PoloSecret, PoloSecret.PoloSecretBuilder> implements s0_2 {
    private static final PoloSecret DEFAULT_INSTANCE = new PoloSecret();
    private static volatile a1_2<PoloSecret> PARSER = null;
    public static final int SECRET_FIELD_NUMBER = 1;
    private ByteString secret_ = ByteString.c;

    private PoloSecret() {
    }

    static {
        y_2.registerDefaultInstance(PoloSecret.class, DEFAULT_INSTANCE);
    }

    public static PoloSecret getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloSecretBuilder newBuilder() {
        return (PoloSecretBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloSecret parseDelimitedFrom(InputStream input) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecret parseFrom(ByteBuffer buf) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static a1_2<PoloSecret> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setSecret(ByteString value) {
        Objects.requireNonNull(value);
        this.secret_ = value;
    }

    public void clearSecret() {
        this.secret_ = getDefaultInstance().getSecret();
    }

    @Override
    public final Object dynamicMethod(y_2.f_2 method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloSecret();
            case 2:
                return new PoloSecretBuilder(null);
            case 3:
                return y_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"secret_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the shared parser with double-checked locking
                a1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (PoloSecret.class) {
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

    public static PoloSecretBuilder newBuilder(PoloSecret prototype) {
        return (PoloSecretBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PoloSecret parseDelimitedFrom(InputStream input, p_2 extensionRegistry) throws IOException {
        return y_2.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloSecret parseFrom(ByteBuffer buf, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, buf, extensionRegistry);
    }

    public static PoloSecret parseFrom(ByteString data) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloSecret parseFrom(ByteString data, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloSecret parseFrom(byte[] data) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloSecret parseFrom(byte[] data, p_2 extensionRegistry) throws b0_2 {
        return y_2.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloSecret parseFrom(InputStream input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecret parseFrom(InputStream input, p_2 extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloSecret parseFrom(i_2 input) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecret parseFrom(i_2 input, p_2 extensionRegistry) throws IOException {
        return y_2.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloSecretBuilder extends y_2.a_2<PoloSecret, PoloSecretBuilder> implements s0_2 {
        PoloSecretBuilder(PoloSecretBuilder builder) {
            this();
        }

        private PoloSecretBuilder() {
            super(PoloSecret.DEFAULT_INSTANCE);
        }

        public PoloSecretBuilder setSecret(ByteString value) {
            copyOnWrite();
            ((PoloSecret) this.instance).setSecret(value);
            return this;
        }
    }
}
