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
import java.util.Objects;

/**
 * Protobuf message carrying an app link to launch.
 */
public final class AppLinkLaunchRequest extends
        GeneratedMessageLite<
        AppLinkLaunchRequest, 
        AppLinkLaunchRequest.AppLinkLaunchRequestBuilder> implements
        MessageLiteOrBuilder {
    private AppLinkLaunchRequest() {
        appLink_ = "";
    }
    public static final int APP_LINK_FIELD_NUMBER = 1;
    private String appLink_;
    /**
     * <code>string app_link = 1;</code>
     * @return The appLink.
     */
    public String getAppLink() {
        return appLink_;
    }
    /**
     * <code>string app_link = 1;</code>
     * @return The bytes for appLink.
     */
    public ByteString
            getAppLinkBytes() {
        return ByteString.copyFromUtf8(appLink_);
    }
    /**
     * <code>string app_link = 1;</code>
     * @param value The appLink to set.
     */
    private void setAppLink(
            String value) {
        Objects.requireNonNull(value);
        
        appLink_ = value;
    }
    /**
     * <code>string app_link = 1;</code>
     * @param value The bytes for appLink to set.
     */
    public void setAppLinkBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        appLink_ = value.toStringUtf8();
    }
    /**
     * <code>string app_link = 1;</code>
     */
    public void clearAppLink() {
        
        appLink_ = getDefaultInstance().getAppLink();
    }

    public static AppLinkLaunchRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AppLinkLaunchRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppLinkLaunchRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AppLinkLaunchRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppLinkLaunchRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static AppLinkLaunchRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppLinkLaunchRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AppLinkLaunchRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppLinkLaunchRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AppLinkLaunchRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppLinkLaunchRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static AppLinkLaunchRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppLinkLaunchRequestBuilder newBuilder() {
        return (AppLinkLaunchRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static AppLinkLaunchRequestBuilder newBuilder(AppLinkLaunchRequest prototype) {
        return (AppLinkLaunchRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link AppLinkLaunchRequest}.
     */
    public static final class AppLinkLaunchRequestBuilder extends
            GeneratedMessageLite.Builder<
            AppLinkLaunchRequest, AppLinkLaunchRequestBuilder> implements
            MessageLiteOrBuilder {
        // Construct using AppLinkLaunchRequest.newBuilder()
        private AppLinkLaunchRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string app_link = 1;</code>
         * @param value The appLink to set.
         * @return This builder for chaining.
         */
        public AppLinkLaunchRequestBuilder setAppLink(
                String value) {
            copyOnWrite();
            instance.setAppLink(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AppLinkLaunchRequest();
            }
            case NEW_BUILDER: {
                return new AppLinkLaunchRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "appLink_",
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AppLinkLaunchRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (AppLinkLaunchRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<AppLinkLaunchRequest>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final AppLinkLaunchRequest DEFAULT_INSTANCE;
    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new AppLinkLaunchRequest();
        GeneratedMessageLite.registerDefaultInstance(AppLinkLaunchRequest.class, DEFAULT_INSTANCE);
    }

    public static AppLinkLaunchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AppLinkLaunchRequest> PARSER;

    public static Parser<AppLinkLaunchRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
