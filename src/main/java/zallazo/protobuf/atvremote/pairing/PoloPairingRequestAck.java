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

public final class PoloPairingRequestAck extends GeneratedMessageLite<PoloPairingRequestAck, PoloPairingRequestAck.PoloPairingRequestAckBuilder> implements MessageLiteOrBuilder {
    private static final PoloPairingRequestAck DEFAULT_INSTANCE = new PoloPairingRequestAck();
    private static volatile Parser<PoloPairingRequestAck> PARSER = null;
    public static final int SERVER_NAME_FIELD_NUMBER = 1;
    private String serverName_ = "";

    private PoloPairingRequestAck() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PoloPairingRequestAck.class, DEFAULT_INSTANCE);
    }

    public static PoloPairingRequestAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloPairingRequestAckBuilder newBuilder() {
        return (PoloPairingRequestAckBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloPairingRequestAck parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequestAck parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static Parser<PoloPairingRequestAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public void clearServerName() {
        this.serverName_ = getDefaultInstance().getServerName();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloPairingRequestAck();
            case 2:
                return new PoloPairingRequestAckBuilder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"serverName_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the shared parser with double-checked locking
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PoloPairingRequestAck.class) {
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

    public String getServerName() {
        return this.serverName_;
    }

    public ByteString getServerNameBytes() {
        return ByteString.copyFromUtf8(this.serverName_);
    }

    public void setServerName(String value) {
        Objects.requireNonNull(value);
        this.serverName_ = value;
    }

    public void setServerNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.serverName_ = value.toStringUtf8();
    }

    public static PoloPairingRequestAckBuilder newBuilder(PoloPairingRequestAck prototype) {
        return (PoloPairingRequestAckBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PoloPairingRequestAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(ByteBuffer buf, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloPairingRequestAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloPairingRequestAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequestAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloPairingRequestAck parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequestAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloPairingRequestAckBuilder extends GeneratedMessageLite.Builder<PoloPairingRequestAck, PoloPairingRequestAckBuilder> implements MessageLiteOrBuilder {
        PoloPairingRequestAckBuilder(PoloPairingRequestAckBuilder builder) {
            this();
        }

        private PoloPairingRequestAckBuilder() {
            super(PoloPairingRequestAck.DEFAULT_INSTANCE);
        }
    }
}
