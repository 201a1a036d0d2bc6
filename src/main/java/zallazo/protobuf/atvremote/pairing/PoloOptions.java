package zallazo.protobuf.atvremote.pairing;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public final class PoloOptions extends
        GeneratedMessageLite<PoloOptions, PoloOptions.PoloOptionsBuilder> implements
        MessageLiteOrBuilder {
    private PoloOptions() {
        inputEncodings_ = emptyProtobufList();
        outputEncodings_ = emptyProtobufList();
    }

    public enum RoleEnum
            implements Internal.EnumLite {
        ROLE_TYPE_UNKNOWN(0),
        ROLE_TYPE_INPUT(1),
        ROLE_TYPE_OUTPUT(2),
        UNRECOGNIZED(-1),

        ;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static RoleEnum forNumber(int value) {
            switch (value) {
                case 0:
                    return ROLE_TYPE_UNKNOWN;
                case 1:
                    return ROLE_TYPE_INPUT;
                case 2:
                    return ROLE_TYPE_OUTPUT;
                default:
                    return null;
            }
        }

        // The value map is created here but not kept.
        static {
            new RoleValueMap();
        }

        static class RoleValueMap implements Internal.EnumLiteMap<RoleEnum> {
            @Override
            public RoleEnum findValueByNumber(int number) {
                return RoleEnum.forNumber(number);
            }
        }


        private final int value;

        private RoleEnum(int value) {
            this.value = value;
        }

    }

    public interface EncodingOrBuilder extends
            MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class Encoding extends
            GeneratedMessageLite<
                    Encoding, Encoding.EncodingBuilder> implements
            EncodingOrBuilder {
        private Encoding() {
        }

        public enum TypeEnum
                implements Internal.EnumLite {
            ENCODING_TYPE_UNKNOWN(0),
            ENCODING_TYPE_ALPHANUMERIC(1),
            ENCODING_TYPE_NUMERIC(2),
            ENCODING_TYPE_HEXADECIMAL(3),
            ENCODING_TYPE_QRCODE(4),
            UNRECOGNIZED(-1),

            ;


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            public static TypeEnum forNumber(int value) {
                switch (value) {
                    case 0:
                        return ENCODING_TYPE_UNKNOWN;
                    case 1:
                        return ENCODING_TYPE_ALPHANUMERIC;
                    case 2:
                        return ENCODING_TYPE_NUMERIC;
                    case 3:
                        return ENCODING_TYPE_HEXADECIMAL;
                    case 4:
                        return ENCODING_TYPE_QRCODE;
                    default:
                        return null;
                }
            }

            // The value map is created here but not kept.
            static {
                new TypeValueMap();
            }

            static class TypeValueMap implements Internal.EnumLiteMap<TypeEnum> {
                @Override
                public TypeEnum findValueByNumber(int number) {
                    return TypeEnum.forNumber(number);
                }
            }


            private final int value;

            private TypeEnum(int value) {
                this.value = value;
            }

        }

        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        /**
         * @return The enum numeric value on the wire for type.
         */
        public int getTypeValue() {
            return type_;
        }
        /**
         * @return The type.
         */
        public TypeEnum getType() {
            TypeEnum result = TypeEnum.forNumber(type_);
            return result == null ? TypeEnum.UNRECOGNIZED : result;
        }
        /**
         * @param value The enum numeric value on the wire for type to set.
         */
        public void setTypeValue(int value) {
            type_ = value;
        }
        /**
         * @param value The type to set.
         */
        private void setType(TypeEnum value) {
            Objects.requireNonNull(value);
            type_ = value.getNumber();
        }
        public void clearType() {
            type_ = 0;
        }

        public static final int SYMBOL_LENGTH_FIELD_NUMBER = 2;
        private int symbolLength_;
        /**
         * @return The symbolLength.
         */
        public int getSymbolLength() {
            return symbolLength_;
        }
        /**
         * @param value The symbolLength to set.
         */
        private void setSymbolLength(int value) {

            symbolLength_ = value;
        }
        public void clearSymbolLength() {

            symbolLength_ = 0;
        }

        public static Encoding parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Encoding parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Encoding parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Encoding parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Encoding parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Encoding parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Encoding parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Encoding parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Encoding parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Encoding parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Encoding parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Encoding parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EncodingBuilder newBuilder() {
            return (EncodingBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static EncodingBuilder newBuilder(Encoding prototype) {
            return (EncodingBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class EncodingBuilder extends
                GeneratedMessageLite.Builder<
                        Encoding, EncodingBuilder> implements
                MessageLiteOrBuilder {
            private EncodingBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public EncodingBuilder setType(TypeEnum value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }


            /**
             * @param value The symbolLength to set.
             * @return This builder for chaining.
             */
            public EncodingBuilder setSymbolLength(int value) {
                copyOnWrite();
                instance.setSymbolLength(value);
                return this;
            }

        }
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Encoding();
                }
                case NEW_BUILDER: {
                    return new EncodingBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "type_",
                            "symbolLength_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u000b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Encoding> parser = PARSER;
                    if (parser == null) {
                        synchronized (Encoding.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<
                                                Encoding>(DEFAULT_INSTANCE);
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


        private static final Encoding DEFAULT_INSTANCE;
        static {
            Encoding defaultInstance = new Encoding();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Encoding.class, defaultInstance);
        }

        public static Encoding getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Encoding> PARSER;

        public static Parser<Encoding> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final int INPUT_ENCODINGS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Encoding> inputEncodings_;
    public List<Encoding> getInputEncodingsList() {
        return inputEncodings_;
    }
    public List<? extends EncodingOrBuilder>
    getInputEncodingsOrBuilderList() {
        return inputEncodings_;
    }
    public int getInputEncodingsCount() {
        return inputEncodings_.size();
    }
    public Encoding getInputEncodings(int index) {
        return inputEncodings_.get(index);
    }
    public EncodingOrBuilder getInputEncodingsOrBuilder(
            int index) {
        return inputEncodings_.get(index);
    }
    private void ensureInputEncodingsIsMutable() {
        Internal.ProtobufList<Encoding> tmp = inputEncodings_;
        if (!tmp.isModifiable()) {
            inputEncodings_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    public void setInputEncodings(
            int index, Encoding value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureInputEncodingsIsMutable();
        inputEncodings_.set(index, value);
    }
    public void setInputEncodings(
            int index, Encoding.EncodingBuilder builderForValue) {
        ensureInputEncodingsIsMutable();
        inputEncodings_.set(index, builderForValue.build());
    }
    private void addInputEncodings(Encoding value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureInputEncodingsIsMutable();
        inputEncodings_.add(value);
    }
    public void addInputEncodings(
            int index, Encoding value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureInputEncodingsIsMutable();
        inputEncodings_.add(index, value);
    }
    public void addInputEncodings(
            Encoding.EncodingBuilder builderForValue) {
        ensureInputEncodingsIsMutable();
        inputEncodings_.add(builderForValue.build());
    }
    public void addInputEncodings(
            int index, Encoding.EncodingBuilder builderForValue) {
        ensureInputEncodingsIsMutable();
        inputEncodings_.add(index, builderForValue.build());
    }
    public void addAllInputEncodings(
            Iterable<? extends Encoding> values) {
        ensureInputEncodingsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, inputEncodings_);
    }
    public void clearInputEncodings() {
        inputEncodings_ = emptyProtobufList();
    }
    public void removeInputEncodings(int index) {
        ensureInputEncodingsIsMutable();
        inputEncodings_.remove(index);
    }

    public static final int OUTPUT_ENCODINGS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<Encoding> outputEncodings_;
    public List<Encoding> getOutputEncodingsList() {
        return outputEncodings_;
    }
    public List<? extends EncodingOrBuilder>
    getOutputEncodingsOrBuilderList() {
        return outputEncodings_;
    }
    public int getOutputEncodingsCount() {
        return outputEncodings_.size();
    }
    public Encoding getOutputEncodings(int index) {
        return outputEncodings_.get(index);
    }
    public EncodingOrBuilder getOutputEncodingsOrBuilder(
            int index) {
        return outputEncodings_.get(index);
    }
    private void ensureOutputEncodingsIsMutable() {
        Internal.ProtobufList<Encoding> tmp = outputEncodings_;
        if (!tmp.isModifiable()) {
            outputEncodings_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    public void setOutputEncodings(
            int index, Encoding value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOutputEncodingsIsMutable();
        outputEncodings_.set(index, value);
    }
    public void setOutputEncodings(
            int index, Encoding.EncodingBuilder builderForValue) {
        ensureOutputEncodingsIsMutable();
        outputEncodings_.set(index, builderForValue.build());
    }
    public void addOutputEncodings(Encoding value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOutputEncodingsIsMutable();
        outputEncodings_.add(value);
    }
    public void addOutputEncodings(
            int index, Encoding value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOutputEncodingsIsMutable();
        outputEncodings_.add(index, value);
    }
    public void addOutputEncodings(
            Encoding.EncodingBuilder builderForValue) {
        ensureOutputEncodingsIsMutable();
        outputEncodings_.add(builderForValue.build());
    }
    public void addOutputEncodings(
            int index, Encoding.EncodingBuilder builderForValue) {
        ensureOutputEncodingsIsMutable();
        outputEncodings_.add(index, builderForValue.build());
    }
    public void addAllOutputEncodings(
            Iterable<? extends Encoding> values) {
        ensureOutputEncodingsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, outputEncodings_);
    }
    public void clearOutputEncodings() {
        outputEncodings_ = emptyProtobufList();
    }
    public void removeOutputEncodings(int index) {
        ensureOutputEncodingsIsMutable();
        outputEncodings_.remove(index);
    }

    public static final int PREFERRED_ROLE_FIELD_NUMBER = 3;
    private int preferredRole_;
    /**
     * @return The enum numeric value on the wire for preferredRole.
     */
    public int getPreferredRoleValue() {
        return preferredRole_;
    }
    /**
     * @return The preferredRole.
     */
    public RoleEnum getPreferredRole() {
        RoleEnum result = RoleEnum.forNumber(preferredRole_);
        return result == null ? RoleEnum.UNRECOGNIZED : result;
    }
    /**
     * @param value The enum numeric value on the wire for preferredRole to set.
     */
    public void setPreferredRoleValue(int value) {
        preferredRole_ = value;
    }
    /**
     * @param value The preferredRole to set.
     */
    private void setPreferredRole(RoleEnum value) {
        Objects.requireNonNull(value);
        preferredRole_ = value.getNumber();
    }
    public void clearPreferredRole() {
        preferredRole_ = 0;
    }

    public static PoloOptions parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PoloOptions parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PoloOptions parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PoloOptions parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PoloOptions parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PoloOptions parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PoloOptions parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PoloOptions parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PoloOptions parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PoloOptions parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PoloOptions parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PoloOptions parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoloOptionsBuilder newBuilder() {
        return (PoloOptionsBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static PoloOptionsBuilder newBuilder(PoloOptions prototype) {
        return (PoloOptionsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class PoloOptionsBuilder extends
            GeneratedMessageLite.Builder<
                    PoloOptions, PoloOptionsBuilder> implements
            MessageLiteOrBuilder {
        private PoloOptionsBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public PoloOptionsBuilder addInputEncodings(Encoding value) {
            copyOnWrite();
            instance.addInputEncodings(value);
            return this;
        }


        /**
         * @param value The preferredRole to set.
         * @return This builder for chaining.
         */
        public PoloOptionsBuilder setPreferredRole(RoleEnum value) {
            copyOnWrite();
            instance.setPreferredRole(value);
            return this;
        }

    }
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PoloOptions();
            }
            case NEW_BUILDER: {
                return new PoloOptionsBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "inputEncodings_",
                        Encoding.class,
                        "outputEncodings_",
                        Encoding.class,
                        "preferredRole_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0002\u0000"
                                + "\u0001\u001b\u0002\u001b\u0003\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PoloOptions> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (PoloOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            PoloOptions>(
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


    private static final PoloOptions DEFAULT_INSTANCE;
    static {
        PoloOptions defaultInstance = new PoloOptions();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PoloOptions.class, defaultInstance);
    }

    public static PoloOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PoloOptions> PARSER;

    public static Parser<PoloOptions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
