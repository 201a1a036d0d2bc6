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

public final class PoloPairingRequest extends GeneratedMessageLite<PoloPairingRequest, PoloPairingRequest.PoloPairingRequestBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENT_NAME_FIELD_NUMBER = 2;
    private static final PoloPairingRequest DEFAULT_INSTANCE = new PoloPairingRequest();
    private static volatile Parser<PoloPairingRequest> PARSER = null;
    public static final int SERVICE_NAME_FIELD_NUMBER = 1;
    private String clientName_ = "";
    private String serviceName_ = "";

    private PoloPairingRequest() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PoloPairingRequest.class, DEFAULT_INSTANCE);
    }

    public static PoloPairingRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloPairingRequestBuilder newBuilder() {
        return (PoloPairingRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloPairingRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequest parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
    }

    public static Parser<PoloPairingRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setServiceName(String value) {
        Objects.requireNonNull(value);
        this.serviceName_ = value;
    }

    public void clearServiceName() {
        this.serviceName_ = getDefaultInstance().getServiceName();
    }

    private void setClientName(String value) {
        Objects.requireNonNull(value);
        this.clientName_ = value;
    }

    public void clearClientName() {
        this.clientName_ = getDefaultInstance().getClientName();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloPairingRequest();
            case 2:
                return new PoloPairingRequestBuilder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ", new Object[]{"serviceName_", "clientName_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Lazily create the shared parser with double-checked locking
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PoloPairingRequest.class) {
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

    public String getServiceName() {
        return this.serviceName_;
    }

    public ByteString getServiceNameBytes() {
        return ByteString.copyFromUtf8(this.serviceName_);
    }

    public void setServiceNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.serviceName_ = value.toStringUtf8();
    }

    public String getClientName() {
        return this.clientName_;
    }

    public ByteString getClientNameBytes() {
        return ByteString.copyFromUtf8(this.clientName_);
    }

    public void setClientNameBytes(ByteString value) {
        Objects.requireNonNull(value);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        this.clientName_ = value.toStringUtf8();
    }

    public static PoloPairingRequestBuilder newBuilder(PoloPairingRequest prototype) {
        return (PoloPairingRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PoloPairingRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloPairingRequest parseFrom(ByteBuffer buf, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf, extensionRegistry);
    }

    public static PoloPairingRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloPairingRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloPairingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloPairingRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloPairingRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloPairingRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloPairingRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloPairingRequestBuilder extends GeneratedMessageLite.Builder<PoloPairingRequest, PoloPairingRequestBuilder> implements MessageLiteOrBuilder {
        PoloPairingRequestBuilder(PoloPairingRequestBuilder builder) {
            this();
        }

        private PoloPairingRequestBuilder() {
            super(PoloPairingRequest.DEFAULT_INSTANCE);
        }

        public PoloPairingRequestBuilder setServiceName(String value) {
            copyOnWrite();
            ((PoloPairingRequest) this.instance).setServiceName(value);
            return this;
        }

        public PoloPairingRequestBuilder setClientName(String value) {
            copyOnWrite();
            ((PoloPairingRequest) this.instance).setClientName(value);
            return this;
        }
    }
}
