package zallazo.protobuf.atvremote;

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

public final class ImeShowRequest extends GeneratedMessageLite<ImeShowRequest, ImeShowRequest.ImeShowRequestBuilder> implements MessageLiteOrBuilder {
    private static final ImeShowRequest DEFAULT_INSTANCE;
    private static volatile Parser<ImeShowRequest> PARSER = null;
    public static final int TEXT_FIELD_STATUS_FIELD_NUMBER = 2;
    private TextFieldStatus textFieldStatus_;

    public static final class ImeShowRequestBuilder extends Builder<ImeShowRequest, ImeShowRequestBuilder> implements MessageLiteOrBuilder {
        private ImeShowRequestBuilder() {
            super(ImeShowRequest.DEFAULT_INSTANCE);
        }
    }

    public boolean hasTextFieldStatus() {
        return this.textFieldStatus_ != null;
    }

    public TextFieldStatus getTextFieldStatus() {
        return this.textFieldStatus_ == null ? TextFieldStatus.getDefaultInstance() : this.textFieldStatus_;
    }

    public void setTextFieldStatus(TextFieldStatus value) {
        if (value != null) {
            this.textFieldStatus_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public void setTextFieldStatus(TextFieldStatus.TextFieldStatusBuilder builderForValue) {
        this.textFieldStatus_ = builderForValue.build();
    }

    public void mergeTextFieldStatus(TextFieldStatus value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.textFieldStatus_ == null || this.textFieldStatus_ == TextFieldStatus.getDefaultInstance()) {
            this.textFieldStatus_ = value;
        } else {
            this.textFieldStatus_ = TextFieldStatus.newBuilder(this.textFieldStatus_).mergeFrom(value).buildPartial();
        }
    }

    public void clearTextFieldStatus() {
        this.textFieldStatus_ = null;
    }

    public static ImeShowRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeShowRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeShowRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeShowRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeShowRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeShowRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeShowRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeShowRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeShowRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeShowRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeShowRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeShowRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeShowRequestBuilder newBuilder() {
        return (ImeShowRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ImeShowRequestBuilder newBuilder(ImeShowRequest prototype) {
        return (ImeShowRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    // Handles the protobuf runtime's per-message operations (instances, builder, schema, parser)
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (AtvRemoteCodes.values[method.ordinal()]) {
            case 1:
                return new ImeShowRequest();
            case 2:
                return new ImeShowRequestBuilder();
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\t", new Object[]{"textFieldStatus_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<ImeShowRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ImeShowRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new ImeShowRequest();
        GeneratedMessageLite.registerDefaultInstance(ImeShowRequest.class, DEFAULT_INSTANCE);
    }

    public static ImeShowRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ImeShowRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
