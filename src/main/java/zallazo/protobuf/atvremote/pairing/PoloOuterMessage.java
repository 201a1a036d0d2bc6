package zallazo.protobuf.atvremote.pairing;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Envelope of the pairing session: each message on the wire (length-delimited) carries the protocol
 * version, a status and one step of the pairing (request, options, configuration, secret) or its
 * answer. A status other than {@link #STATUS_OK} ends the pairing.
 */
public final class PoloOuterMessage extends
        GeneratedMessageLite<PoloOuterMessage, PoloOuterMessage.PoloOuterMessageBuilder> implements
        MessageLiteOrBuilder {
    private PoloOuterMessage() {
    }

    public static final int STATUS_OK = 200;
    public static final int STATUS_ERROR = 400;
    public static final int STATUS_BAD_CONFIGURATION = 401;
    public static final int STATUS_BAD_SECRET = 402;

    private int protocolVersion_;
    /**
     * <code>uint32 protocolVersion = 1;</code>
     */
    public int getProtocolVersion() {
        return protocolVersion_;
    }

    private int status_;
    /**
     * <code>uint32 status = 2;</code>
     */
    public int getStatus() {
        return status_;
    }

    private PoloPairingRequest pairingRequest_;
    /**
     * <code>PoloPairingRequest pairingRequest = 10;</code>
     */
    public boolean hasPairingRequest() {
        return pairingRequest_ != null;
    }
    public PoloPairingRequest getPairingRequest() {
        return pairingRequest_ == null ? PoloPairingRequest.getDefaultInstance() : pairingRequest_;
    }

    private PoloPairingRequestAck pairingRequestAck_;
    /**
     * <code>PoloPairingRequestAck pairingRequestAck = 11;</code>
     */
    public boolean hasPairingRequestAck() {
        return pairingRequestAck_ != null;
    }
    public PoloPairingRequestAck getPairingRequestAck() {
        return pairingRequestAck_ == null ? PoloPairingRequestAck.getDefaultInstance() : pairingRequestAck_;
    }

    private PoloOptions options_;
    /**
     * <code>PoloOptions options = 20;</code>
     */
    public boolean hasOptions() {
        return options_ != null;
    }
    public PoloOptions getOptions() {
        return options_ == null ? PoloOptions.getDefaultInstance() : options_;
    }

    private PoloConfiguration configuration_;
    /**
     * <code>PoloConfiguration configuration = 30;</code>
     */
    public boolean hasConfiguration() {
        return configuration_ != null;
    }
    public PoloConfiguration getConfiguration() {
        return configuration_ == null ? PoloConfiguration.getDefaultInstance() : configuration_;
    }

    private PoloConfigurationAck configurationAck_;
    /**
     * <code>PoloConfigurationAck configurationAck = 31;</code>
     */
    public boolean hasConfigurationAck() {
        return configurationAck_ != null;
    }
    public PoloConfigurationAck getConfigurationAck() {
        return configurationAck_ == null ? PoloConfigurationAck.getDefaultInstance() : configurationAck_;
    }

    private PoloSecret secret_;
    /**
     * <code>PoloSecret secret = 40;</code>
     */
    public boolean hasSecret() {
        return secret_ != null;
    }
    public PoloSecret getSecret() {
        return secret_ == null ? PoloSecret.getDefaultInstance() : secret_;
    }

    private PoloSecretAck secretAck_;
    /**
     * <code>PoloSecretAck secretAck = 41;</code>
     */
    public boolean hasSecretAck() {
        return secretAck_ != null;
    }
    public PoloSecretAck getSecretAck() {
        return secretAck_ == null ? PoloSecretAck.getDefaultInstance() : secretAck_;
    }

    public static PoloOuterMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoloOuterMessageBuilder newBuilder() {
        return ((PoloOuterMessageBuilder) DEFAULT_INSTANCE.createBuilder());
    }

    /**
     * Builder for {@link PoloOuterMessage}.
     */
    public static final class PoloOuterMessageBuilder extends
            GeneratedMessageLite.Builder<PoloOuterMessage, PoloOuterMessageBuilder> implements
            MessageLiteOrBuilder {
        private PoloOuterMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public PoloOuterMessageBuilder setProtocolVersion(int value) {
            copyOnWrite();
            instance.protocolVersion_ = value;
            return this;
        }

        public PoloOuterMessageBuilder setStatus(int value) {
            copyOnWrite();
            instance.status_ = value;
            return this;
        }

        public PoloOuterMessageBuilder setPairingRequest(PoloPairingRequest value) {
            copyOnWrite();
            instance.pairingRequest_ = Objects.requireNonNull(value);
            return this;
        }

        public PoloOuterMessageBuilder setPairingRequestAck(PoloPairingRequestAck value) {
            copyOnWrite();
            instance.pairingRequestAck_ = Objects.requireNonNull(value);
            return this;
        }

        public PoloOuterMessageBuilder setOptions(PoloOptions value) {
            copyOnWrite();
            instance.options_ = Objects.requireNonNull(value);
            return this;
        }

        public PoloOuterMessageBuilder setConfiguration(PoloConfiguration value) {
            copyOnWrite();
            instance.configuration_ = Objects.requireNonNull(value);
            return this;
        }

        public PoloOuterMessageBuilder setConfigurationAck(PoloConfigurationAck value) {
            copyOnWrite();
            instance.configurationAck_ = Objects.requireNonNull(value);
            return this;
        }

        public PoloOuterMessageBuilder setSecret(PoloSecret value) {
            copyOnWrite();
            instance.secret_ = Objects.requireNonNull(value);
            return this;
        }

        public PoloOuterMessageBuilder setSecretAck(PoloSecretAck value) {
            copyOnWrite();
            instance.secretAck_ = Objects.requireNonNull(value);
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
                return new PoloOuterMessage();
            }
            case NEW_BUILDER: {
                return new PoloOuterMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "protocolVersion_",
                    "status_",
                    "pairingRequest_",
                    "pairingRequestAck_",
                    "options_",
                    "configuration_",
                    "configurationAck_",
                    "secret_",
                    "secretAck_",
                };
                String info =
                    "\u0000\t\u0000\u0000\u0001\u0029\t\u0000\u0000\u0000\u0001\u000b\u0002\u000b\n\t\u000b\t\u0014\t\u001e\t\u001f\t\u0028\t\u0029\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PoloOuterMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (PoloOuterMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<PoloOuterMessage>(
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

    private static final PoloOuterMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new PoloOuterMessage();
        GeneratedMessageLite.registerDefaultInstance(PoloOuterMessage.class, DEFAULT_INSTANCE);
    }

    public static PoloOuterMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PoloOuterMessage> PARSER;
}
