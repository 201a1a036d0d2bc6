package zallazo.protobuf.atvremote.pairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PoloConfiguration extends GeneratedMessageLite<PoloConfiguration, PoloConfiguration.PoloConfigurationBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENT_ROLE_FIELD_NUMBER = 2;
    public static final int ENCODING_FIELD_NUMBER = 1;
    private static final PoloConfiguration DEFAULT_INSTANCE;
    private static volatile Parser<PoloConfiguration> PARSER;
    private int clientRole_;
    private PoloOptions.Encoding encoding_;

    static {
        PoloConfiguration message = new PoloConfiguration();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(PoloConfiguration.class, message);
    }

    private PoloConfiguration() {
    }

    public static PoloConfiguration getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoloConfigurationBuilder newBuilder() {
        return (PoloConfigurationBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PoloConfiguration parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloConfiguration parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<PoloConfiguration> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setClientRole(PoloOptions.RoleEnum value) {
        Objects.requireNonNull(value);
        this.clientRole_ = value.getNumber();
    }

    private void setEncoding(PoloOptions.Encoding value) {
        Objects.requireNonNull(value);
        this.encoding_ = value;
    }

    public void clearClientRole() {
        this.clientRole_ = 0;
    }

    public void clearEncoding() {
        this.encoding_ = null;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (PairingCodes.values[method.ordinal()]) {
            case 1:
                return new PoloConfiguration();
            case 2:
                return new PoloConfigurationBuilder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\f", new Object[]{"encoding_", "clientRole_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<PoloConfiguration> parser = PARSER;
                if (parser == null) {
                    synchronized (PoloConfiguration.class) {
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

    public PoloOptions.RoleEnum getClientRole() {
        PoloOptions.RoleEnum result = PoloOptions.RoleEnum.forNumber(this.clientRole_);
        return result == null ? PoloOptions.RoleEnum.UNRECOGNIZED : result;
    }

    public int getClientRoleValue() {
        return this.clientRole_;
    }

    public PoloOptions.Encoding getEncoding() {
        PoloOptions.Encoding encoding = this.encoding_;
        return encoding == null ? PoloOptions.Encoding.getDefaultInstance() : encoding;
    }

    public boolean hasEncoding() {
        return this.encoding_ != null;
    }

    public void mergeEncoding(PoloOptions.Encoding value) {
        Objects.requireNonNull(value);
        PoloOptions.Encoding encoding = this.encoding_;
        if (encoding == null || encoding == PoloOptions.Encoding.getDefaultInstance()) {
            this.encoding_ = value;
        } else {
            this.encoding_ = PoloOptions.Encoding.newBuilder(this.encoding_).mergeFrom(value).buildPartial();
        }
    }

    public void setClientRoleValue(int value) {
        this.clientRole_ = value;
    }

    public static PoloConfigurationBuilder newBuilder(PoloConfiguration prototype) {
        return (PoloConfigurationBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PoloConfiguration parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloConfiguration parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloConfiguration parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public void setEncoding(PoloOptions.Encoding.EncodingBuilder builderForValue) {
        this.encoding_ = builderForValue.build();
    }

    public static PoloConfiguration parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloConfiguration parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoloConfiguration parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoloConfiguration parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloConfiguration parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloConfiguration parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloConfiguration parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class PoloConfigurationBuilder extends GeneratedMessageLite.Builder<PoloConfiguration, PoloConfigurationBuilder> implements MessageLiteOrBuilder {

        PoloConfigurationBuilder(PoloConfigurationBuilder prototype) {
            this();
        }

        public PoloConfigurationBuilder setClientRole(PoloOptions.RoleEnum value) {
            copyOnWrite();
            ((PoloConfiguration) this.instance).setClientRole(value);
            return this;
        }

        public PoloConfigurationBuilder setEncoding(PoloOptions.Encoding value) {
            copyOnWrite();
            ((PoloConfiguration) this.instance).setEncoding(value);
            return this;
        }

        private PoloConfigurationBuilder() {
            super(PoloConfiguration.DEFAULT_INSTANCE);
        }
    }
}
