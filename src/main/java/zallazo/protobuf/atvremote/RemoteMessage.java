package zallazo.protobuf.atvremote;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Envelope of the remote session: each message on the wire (length-delimited) carries one of these
 * fields. The TV sends configure, set-active, pings and IME state; the phone answers them and sends
 * keys, IME edits and app links. A ping is answered with the request's values in pingResponse.
 */
public final class RemoteMessage extends
        GeneratedMessageLite<RemoteMessage, RemoteMessage.RemoteMessageBuilder> implements
        MessageLiteOrBuilder {
    private RemoteMessage() {
    }

    private Configure configure_;
    /**
     * <code>Configure configure = 1;</code>
     */
    public boolean hasConfigure() {
        return configure_ != null;
    }
    public Configure getConfigure() {
        return configure_ == null ? Configure.getDefaultInstance() : configure_;
    }

    private SetActive setActive_;
    /**
     * <code>SetActive setActive = 2;</code>
     */
    public boolean hasSetActive() {
        return setActive_ != null;
    }
    public SetActive getSetActive() {
        return setActive_ == null ? SetActive.getDefaultInstance() : setActive_;
    }

    private PingRequest pingRequest_;
    /**
     * <code>PingRequest pingRequest = 8;</code>
     */
    public boolean hasPingRequest() {
        return pingRequest_ != null;
    }
    public PingRequest getPingRequest() {
        return pingRequest_ == null ? PingRequest.getDefaultInstance() : pingRequest_;
    }

    private PingRequest pingResponse_;
    /**
     * <code>PingRequest pingResponse = 9;</code>
     */
    public boolean hasPingResponse() {
        return pingResponse_ != null;
    }
    public PingRequest getPingResponse() {
        return pingResponse_ == null ? PingRequest.getDefaultInstance() : pingResponse_;
    }

    private KeyInject keyInject_;
    /**
     * <code>KeyInject keyInject = 10;</code>
     */
    public boolean hasKeyInject() {
        return keyInject_ != null;
    }
    public KeyInject getKeyInject() {
        return keyInject_ == null ? KeyInject.getDefaultInstance() : keyInject_;
    }

    private ImeKeyInject imeKeyInject_;
    /**
     * <code>ImeKeyInject imeKeyInject = 20;</code>
     */
    public boolean hasImeKeyInject() {
        return imeKeyInject_ != null;
    }
    public ImeKeyInject getImeKeyInject() {
        return imeKeyInject_ == null ? ImeKeyInject.getDefaultInstance() : imeKeyInject_;
    }

    private ImeBatchEdit imeBatchEdit_;
    /**
     * <code>ImeBatchEdit imeBatchEdit = 21;</code>
     */
    public boolean hasImeBatchEdit() {
        return imeBatchEdit_ != null;
    }
    public ImeBatchEdit getImeBatchEdit() {
        return imeBatchEdit_ == null ? ImeBatchEdit.getDefaultInstance() : imeBatchEdit_;
    }

    private ImeShowRequest imeShowRequest_;
    /**
     * <code>ImeShowRequest imeShowRequest = 22;</code>
     */
    public boolean hasImeShowRequest() {
        return imeShowRequest_ != null;
    }
    public ImeShowRequest getImeShowRequest() {
        return imeShowRequest_ == null ? ImeShowRequest.getDefaultInstance() : imeShowRequest_;
    }

    private AppLinkLaunchRequest appLinkLaunchRequest_;
    /**
     * <code>AppLinkLaunchRequest appLinkLaunchRequest = 90;</code>
     */
    public boolean hasAppLinkLaunchRequest() {
        return appLinkLaunchRequest_ != null;
    }
    public AppLinkLaunchRequest getAppLinkLaunchRequest() {
        return appLinkLaunchRequest_ == null ? AppLinkLaunchRequest.getDefaultInstance() : appLinkLaunchRequest_;
    }

    public static RemoteMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoteMessageBuilder newBuilder() {
        return ((RemoteMessageBuilder) DEFAULT_INSTANCE.createBuilder());
    }

    /**
     * Builder for {@link RemoteMessage}.
     */
    public static final class RemoteMessageBuilder extends
            GeneratedMessageLite.Builder<RemoteMessage, RemoteMessageBuilder> implements
            MessageLiteOrBuilder {
        private RemoteMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public RemoteMessageBuilder setConfigure(Configure value) {
            copyOnWrite();
            instance.configure_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setSetActive(SetActive value) {
            copyOnWrite();
            instance.setActive_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setPingRequest(PingRequest value) {
            copyOnWrite();
            instance.pingRequest_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setPingResponse(PingRequest value) {
            copyOnWrite();
            instance.pingResponse_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setKeyInject(KeyInject value) {
            copyOnWrite();
            instance.keyInject_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setImeKeyInject(ImeKeyInject value) {
            copyOnWrite();
            instance.imeKeyInject_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setImeBatchEdit(ImeBatchEdit value) {
            copyOnWrite();
            instance.imeBatchEdit_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setImeShowRequest(ImeShowRequest value) {
            copyOnWrite();
            instance.imeShowRequest_ = Objects.requireNonNull(value);
            return this;
        }

        public RemoteMessageBuilder setAppLinkLaunchRequest(AppLinkLaunchRequest value) {
            copyOnWrite();
            instance.appLinkLaunchRequest_ = Objects.requireNonNull(value);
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
                return new RemoteMessage();
            }
            case NEW_BUILDER: {
                return new RemoteMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "configure_",
                    "setActive_",
                    "pingRequest_",
                    "pingResponse_",
                    "keyInject_",
                    "imeKeyInject_",
                    "imeBatchEdit_",
                    "imeShowRequest_",
                    "appLinkLaunchRequest_",
                };
                String info =
                    "\u0000\t\u0000\u0000\u0001\u005a\t\u0000\u0000\u0000\u0001\t\u0002\t\u0008\t\t\t\n\t\u0014\t\u0015\t\u0016\t\u005a\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<RemoteMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<RemoteMessage>(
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

    private static final RemoteMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RemoteMessage();
        GeneratedMessageLite.registerDefaultInstance(RemoteMessage.class, DEFAULT_INSTANCE);
    }

    public static RemoteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RemoteMessage> PARSER;
}
