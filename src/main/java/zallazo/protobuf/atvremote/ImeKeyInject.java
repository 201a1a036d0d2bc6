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

public final class ImeKeyInject extends GeneratedMessageLite<ImeKeyInject, ImeKeyInject.ImeKeyInjectBuilder> implements MessageLiteOrBuilder {
    public static final int APP_INFO_FIELD_NUMBER = 1;
    private static final ImeKeyInject DEFAULT_INSTANCE;
    private static volatile Parser<ImeKeyInject> PARSER = null;
    public static final int TEXT_FIELD_STATUS_FIELD_NUMBER = 2;
    private AppInfo appInfo_;
    private TextFieldStatus textFieldStatus_;

    public static final class AppInfo extends GeneratedMessageLite<AppInfo, AppInfo.AppInfoBuilder> implements MessageLiteOrBuilder {
        public static final int APP_PACKAGE_FIELD_NUMBER = 12;
        public static final int COUNTER_FIELD_NUMBER = 1;
        private static final AppInfo DEFAULT_INSTANCE;
        public static final int INT13_FIELD_NUMBER = 13;
        public static final int INT2_FIELD_NUMBER = 2;
        public static final int INT3_FIELD_NUMBER = 3;
        public static final int INT7_FIELD_NUMBER = 7;
        public static final int INT8_FIELD_NUMBER = 8;
        public static final int LABEL_FIELD_NUMBER = 10;
        private static volatile Parser<AppInfo> PARSER = null;
        private int counter_;
        private int int13_;
        private int int2_;
        private int int3_;
        private int int7_;
        private int int8_;
        private String label_ = "";
        private String appPackage_ = "";

        public static final class AppInfoBuilder extends Builder<AppInfo, AppInfoBuilder> implements MessageLiteOrBuilder {
            private AppInfoBuilder() {
                super(AppInfo.DEFAULT_INSTANCE);
            }
        }

        public int getCounter() {
            return this.counter_;
        }

        public void setCounter(int value) {
            this.counter_ = value;
        }

        public void clearCounter() {
            this.counter_ = 0;
        }

        public int getInt2() {
            return this.int2_;
        }

        public void setInt2(int value) {
            this.int2_ = value;
        }

        public void clearInt2() {
            this.int2_ = 0;
        }

        public int getInt3() {
            return this.int3_;
        }

        public void setInt3(int value) {
            this.int3_ = value;
        }

        public void clearInt3() {
            this.int3_ = 0;
        }

        public int getInt7() {
            return this.int7_;
        }

        public void setInt7(int value) {
            this.int7_ = value;
        }

        public void clearInt7() {
            this.int7_ = 0;
        }

        public int getInt8() {
            return this.int8_;
        }

        public void setInt8(int value) {
            this.int8_ = value;
        }

        public void clearInt8() {
            this.int8_ = 0;
        }

        public String getLabel() {
            return this.label_;
        }

        public ByteString getLabelBytes() {
            return ByteString.copyFromUtf8(this.label_);
        }

        public void setLabel(String value) {
            if (value != null) {
                this.label_ = value;
                return;
            }
            throw new NullPointerException();
        }

        public void clearLabel() {
            this.label_ = getDefaultInstance().getLabel();
        }

        public void setLabelBytes(ByteString value) {
            if (value != null) {
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
                this.label_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public String getAppPackage() {
            return this.appPackage_;
        }

        public ByteString getAppPackageBytes() {
            return ByteString.copyFromUtf8(this.appPackage_);
        }

        public void setAppPackage(String value) {
            if (value != null) {
                this.appPackage_ = value;
                return;
            }
            throw new NullPointerException();
        }

        public void clearAppPackage() {
            this.appPackage_ = getDefaultInstance().getAppPackage();
        }

        public void setAppPackageBytes(ByteString value) {
            if (value != null) {
                com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
                this.appPackage_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        public int getInt13() {
            return this.int13_;
        }

        public void setInt13(int value) {
            this.int13_ = value;
        }

        public void clearInt13() {
            this.int13_ = 0;
        }

        public static AppInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppInfoBuilder newBuilder() {
            return (AppInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static AppInfoBuilder newBuilder(AppInfo prototype) {
            return (AppInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        // Handles the protobuf runtime's per-message operations (instances, builder, schema, parser)
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (AtvRemoteCodes.values[method.ordinal()]) {
                case 1:
                    return new AppInfo();
                case 2:
                    return new AppInfoBuilder();
                case 3:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\r\b\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b\u0007\u000b\b\u000b\n\u0208\f\u0208\r\u000b", new Object[]{"counter_", "int2_", "int3_", "int7_", "int8_", "label_", "appPackage_", "int13_"});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    Parser<AppInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppInfo.class) {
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
            DEFAULT_INSTANCE = new AppInfo();
            GeneratedMessageLite.registerDefaultInstance(AppInfo.class, DEFAULT_INSTANCE);
        }

        public static AppInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class ImeKeyInjectBuilder extends Builder<ImeKeyInject, ImeKeyInjectBuilder> implements MessageLiteOrBuilder {
        private ImeKeyInjectBuilder() {
            super(ImeKeyInject.DEFAULT_INSTANCE);
        }
    }

    public boolean hasAppInfo() {
        return this.appInfo_ != null;
    }

    public AppInfo getAppInfo() {
        return this.appInfo_ == null ? AppInfo.getDefaultInstance() : this.appInfo_;
    }

    public void setAppInfo(AppInfo value) {
        if (value != null) {
            this.appInfo_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public void setAppInfo(AppInfo.AppInfoBuilder builderForValue) {
        this.appInfo_ = builderForValue.build();
    }

    public void mergeAppInfo(AppInfo value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.appInfo_ == null || this.appInfo_ == AppInfo.getDefaultInstance()) {
            this.appInfo_ = value;
        } else {
            this.appInfo_ = AppInfo.newBuilder(this.appInfo_).mergeFrom(value).buildPartial();
        }
    }

    public void clearAppInfo() {
        this.appInfo_ = null;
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

    public static ImeKeyInject parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeKeyInject parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeKeyInject parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeKeyInject parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeKeyInject parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeKeyInject parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeKeyInject parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeKeyInject parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeKeyInject parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeKeyInject parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeKeyInject parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeKeyInject parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeKeyInjectBuilder newBuilder() {
        return (ImeKeyInjectBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ImeKeyInjectBuilder newBuilder(ImeKeyInject prototype) {
        return (ImeKeyInjectBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    // Handles the protobuf runtime's per-message operations (instances, builder, schema, parser)
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (AtvRemoteCodes.values[method.ordinal()]) {
            case 1:
                return new ImeKeyInject();
            case 2:
                return new ImeKeyInjectBuilder();
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"appInfo_", "textFieldStatus_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<ImeKeyInject> parser = PARSER;
                if (parser == null) {
                    synchronized (ImeKeyInject.class) {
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
        DEFAULT_INSTANCE = new ImeKeyInject();
        GeneratedMessageLite.registerDefaultInstance(ImeKeyInject.class, DEFAULT_INSTANCE);
    }

    public static ImeKeyInject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ImeKeyInject> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
