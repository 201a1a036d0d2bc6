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

public final class ImeBatchEdit extends GeneratedMessageLite<ImeBatchEdit, ImeBatchEdit.ImeBatchEditBuilder> implements MessageLiteOrBuilder {
    public static final int EDIT_FIELD_NUMBER = 3;
    public static final int FIELD_COUNTER_FIELD_NUMBER = 2;
    public static final int IME_COUNTER_FIELD_NUMBER = 1;
    private static volatile Parser<ImeBatchEdit> PARSER;
    private EditInfo edit_;
    private int fieldCounter_;
    private int imeCounter_;
    private static final ImeBatchEdit DEFAULT_INSTANCE = new ImeBatchEdit();

    static {
        GeneratedMessageLite.registerDefaultInstance(ImeBatchEdit.class, DEFAULT_INSTANCE);
    }

    private ImeBatchEdit() {
    }

    public void clearEdit() {
        this.edit_ = null;
    }

    public void clearFieldCounter() {
        this.fieldCounter_ = 0;
    }

    public void clearImeCounter() {
        this.imeCounter_ = 0;
    }

    public static ImeBatchEdit getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public void mergeEdit(EditInfo value) {
        Objects.requireNonNull(value);
        EditInfo editInfo = this.edit_;
        if (editInfo != null && editInfo != EditInfo.getDefaultInstance()) {
            this.edit_ = EditInfo.newBuilder(this.edit_).mergeFrom(value).buildPartial();
        } else {
            this.edit_ = value;
        }
    }

    public static ImeBatchEditBuilder newBuilder() {
        return (ImeBatchEditBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public void setEdit(EditInfo value) {
        Objects.requireNonNull(value);
        this.edit_ = value;
    }

    public void setFieldCounter(int value) {
        this.fieldCounter_ = value;
    }

    public void setImeCounter(int value) {
        this.imeCounter_ = value;
    }

    public static Parser<ImeBatchEdit> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (AtvRemoteCodes.values[method.ordinal()]) {
            case 1:
                return new ImeBatchEdit();
            case 2:
                return new ImeBatchEditBuilder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\t", new Object[]{"imeCounter_", "fieldCounter_", "edit_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<ImeBatchEdit> parser = PARSER;
                if (parser == null) {
                    synchronized (ImeBatchEdit.class) {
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

    public static final class EditInfo extends GeneratedMessageLite<EditInfo, EditInfo.EditInfoBuilder> implements MessageLiteOrBuilder {
        public static final int INSERT_FIELD_NUMBER = 2;
        private static volatile Parser<EditInfo> PARSER;
        private Insert insert_;
        private static final EditInfo DEFAULT_INSTANCE = new EditInfo();

        static {
            GeneratedMessageLite.registerDefaultInstance(EditInfo.class, DEFAULT_INSTANCE);
        }

        private EditInfo() {
        }

        public void clearInsert() {
            this.insert_ = null;
        }

        public static EditInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public void mergeInsert(Insert value) {
            Objects.requireNonNull(value);
            Insert insert = this.insert_;
            if (insert != null && insert != Insert.getDefaultInstance()) {
                this.insert_ = Insert.newBuilder(this.insert_).mergeFrom(value).buildPartial();
            } else {
                this.insert_ = value;
            }
        }

        public static EditInfoBuilder newBuilder() {
            return (EditInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public void setInsert(Insert value) {
            Objects.requireNonNull(value);
            this.insert_ = value;
        }

        public static Parser<EditInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (AtvRemoteCodes.values[method.ordinal()]) {
                case 1:
                    return new EditInfo();
                case 2:
                    return new EditInfoBuilder(null);
                case 3:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\t", new Object[]{"insert_"});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    Parser<EditInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (EditInfo.class) {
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

        public Insert getInsert() {
            Insert insert = this.insert_;
            return insert == null ? Insert.getDefaultInstance() : insert;
        }

        public static final class EditInfoBuilder extends GeneratedMessageLite.Builder<EditInfo, EditInfoBuilder> implements MessageLiteOrBuilder {
            EditInfoBuilder(EditInfoBuilder editInfoBuilder) {
                this();
            }

            private EditInfoBuilder() {
                super(EditInfo.DEFAULT_INSTANCE);
            }
        }

        public boolean hasInsert() {
            return this.insert_ != null;
        }

        public static EditInfoBuilder newBuilder(EditInfo prototype) {
            return (EditInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public void setInsert(Insert.InsertBuilder builderForValue) {
            this.insert_ = builderForValue.build();
        }

        public static EditInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EditInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EditInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EditInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EditInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EditInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EditInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EditInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EditInfo parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EditInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EditInfo parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EditInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }

    public static final class ImeBatchEditBuilder extends GeneratedMessageLite.Builder<ImeBatchEdit, ImeBatchEditBuilder> implements MessageLiteOrBuilder {
        ImeBatchEditBuilder(ImeBatchEditBuilder imeBatchEditBuilder) {
            this();
        }

        private ImeBatchEditBuilder() {
            super(ImeBatchEdit.DEFAULT_INSTANCE);
        }
    }

    public static final class Insert extends GeneratedMessageLite<Insert, Insert.InsertBuilder> implements MessageLiteOrBuilder {
        public static final int END_FIELD_NUMBER = 2;
        private static volatile Parser<Insert> PARSER;
        public static final int START_FIELD_NUMBER = 1;
        public static final int TEXT_FIELD_NUMBER = 3;
        private int end_;
        private int start_;
        private String text_ = "";
        private static final Insert DEFAULT_INSTANCE = new Insert();

        static {
            GeneratedMessageLite.registerDefaultInstance(Insert.class, DEFAULT_INSTANCE);
        }

        private Insert() {
        }

        public void clearEnd() {
            this.end_ = 0;
        }

        public void clearStart() {
            this.start_ = 0;
        }

        public void clearText() {
            this.text_ = getDefaultInstance().getText();
        }

        public static Insert getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static InsertBuilder newBuilder() {
            return (InsertBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public void setEnd(int value) {
            this.end_ = value;
        }

        public void setStart(int value) {
            this.start_ = value;
        }

        public void setText(String value) {
            Objects.requireNonNull(value);
            this.text_ = value;
        }

        public void setTextBytes(ByteString value) {
            Objects.requireNonNull(value);
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.text_ = value.toStringUtf8();
        }

        public static Parser<Insert> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (AtvRemoteCodes.values[method.ordinal()]) {
                case 1:
                    return new Insert();
                case 2:
                    return new InsertBuilder(null);
                case 3:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u0208", new Object[]{"start_", "end_", "text_"});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    Parser<Insert> parser = PARSER;
                    if (parser == null) {
                        synchronized (Insert.class) {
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

        public int getStart() {
            return this.start_;
        }

        public int getEnd() {
            return this.end_;
        }

        public String getText() {
            return this.text_;
        }

        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(this.text_);
        }

        public static InsertBuilder newBuilder(Insert prototype) {
            return (InsertBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Insert parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Insert parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Insert parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Insert parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Insert parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Insert parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Insert parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Insert parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Insert parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Insert parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Insert parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Insert parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class InsertBuilder extends GeneratedMessageLite.Builder<Insert, InsertBuilder> implements MessageLiteOrBuilder {
            InsertBuilder(InsertBuilder insertBuilder) {
                this();
            }

            private InsertBuilder() {
                super(Insert.DEFAULT_INSTANCE);
            }
        }
    }

    public EditInfo getEdit() {
        EditInfo editInfo = this.edit_;
        return editInfo == null ? EditInfo.getDefaultInstance() : editInfo;
    }

    public int getFieldCounter() {
        return this.fieldCounter_;
    }

    public int getImeCounter() {
        return this.imeCounter_;
    }

    public boolean hasEdit() {
        return this.edit_ != null;
    }

    public static ImeBatchEdit parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeBatchEdit parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public void setEdit(EditInfo.EditInfoBuilder builderForValue) {
        this.edit_ = builderForValue.build();
    }

    public static ImeBatchEdit parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeBatchEditBuilder newBuilder(ImeBatchEdit prototype) {
        return (ImeBatchEditBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ImeBatchEdit parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeBatchEdit parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ImeBatchEdit parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ImeBatchEdit parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeBatchEdit parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeBatchEdit parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeBatchEdit parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ImeBatchEdit parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ImeBatchEdit parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
