package zallazo.protobuf.atvremote.pairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.Parser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PoloSecretAck extends GeneratedMessageLite<PoloSecretAck, PoloSecretAck.PoloSecretAckBuilder> implements MessageLiteOrBuilder {
    private static final PoloSecretAck DEFAULT_INSTANCE = new PoloSecretAck();
    private static volatile Parser<PoloSecretAck> PARSER = null;
    public static final int SECRET_FIELD_NUMBER = 1;
    private ByteString secret_ = ByteString.EMPTY;

    private PoloSecretAck() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PoloSecretAck.class, DEFAULT_INSTANCE);
    }

    public static PoloSecretAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloSecretAckBuilder newBuilder() {
        return (PoloSecretAckBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloSecretAck parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecretAck parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static Parser<PoloSecretAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void clearSecret() {
        this.secret_ = getDefaultInstance().getSecret();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloSecretAck();
            case 2:
                return new PoloSecretAckBuilder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"secret_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the shared parser with double-checked locking
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PoloSecretAck.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static PoloSecretAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(ByteBuffer buf, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloSecretAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloSecretAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecretAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloSecretAck parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloSecretAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloSecretAckBuilder extends GeneratedMessageLite.Builder<PoloSecretAck, PoloSecretAckBuilder> implements MessageLiteOrBuilder {
        PoloSecretAckBuilder(PoloSecretAckBuilder builder) {
            this();
        }

        private PoloSecretAckBuilder() {
            super(PoloSecretAck.DEFAULT_INSTANCE);
        }
    }
}
