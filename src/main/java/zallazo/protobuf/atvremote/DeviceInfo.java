package zallazo.protobuf.atvremote;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * Protobuf message describing the remote (this phone app) that {@link Configure} carries.
 */
public final class DeviceInfo extends
        GeneratedMessageLite<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements
        MessageLiteOrBuilder {
    private static final DeviceInfo DEFAULT_INSTANCE;
    private static volatile Parser<DeviceInfo> PARSER;
    private String model_ = "";
    private String vendor_ = "";
    private int unknown1_;
    private String unknown2_ = "";
    private String packageName_ = "";
    private String appVersion_ = "";

    private DeviceInfo() {
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceInfoBuilder newBuilder(DeviceInfo prototype) {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@link DeviceInfo}.
     */
    public static final class DeviceInfoBuilder extends
            GeneratedMessageLite.Builder<DeviceInfo, DeviceInfoBuilder> implements
            MessageLiteOrBuilder {
        private DeviceInfoBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public DeviceInfoBuilder setModel(String value) {
            copyOnWrite();
            instance.model_ = Objects.requireNonNull(value);
            return this;
        }

        public DeviceInfoBuilder setVendor(String value) {
            copyOnWrite();
            instance.vendor_ = Objects.requireNonNull(value);
            return this;
        }

        public DeviceInfoBuilder setUnknown1(int value) {
            copyOnWrite();
            instance.unknown1_ = value;
            return this;
        }

        public DeviceInfoBuilder setUnknown2(String value) {
            copyOnWrite();
            instance.unknown2_ = Objects.requireNonNull(value);
            return this;
        }

        public DeviceInfoBuilder setPackageName(String value) {
            copyOnWrite();
            instance.packageName_ = Objects.requireNonNull(value);
            return this;
        }

        public DeviceInfoBuilder setAppVersion(String value) {
            copyOnWrite();
            instance.appVersion_ = Objects.requireNonNull(value);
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
                return new DeviceInfo();
            }
            case NEW_BUILDER: {
                return new DeviceInfoBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "model_",
                    "vendor_",
                    "unknown1_",
                    "unknown2_",
                    "packageName_",
                    "appVersion_",
                };
                String info =
                    "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208" +
                    "\u0002\u0208\u0003\u000b\u0004\u0208\u0005\u0208\u0006\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DeviceInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo>(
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

    static {
        DeviceInfo defaultInstance = new DeviceInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, defaultInstance);
    }
}
