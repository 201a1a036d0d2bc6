package zallazo.protobuf.atvremote;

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

public final class TextFieldStatus extends GeneratedMessageLite<TextFieldStatus, TextFieldStatus.TextFieldStatusBuilder> implements MessageLiteOrBuilder {
   public static final int COUNTER_FIELD_NUMBER = 1;
   public static final int VALUE_FIELD_NUMBER = 2;
   public static final int START_FIELD_NUMBER = 3;
   public static final int END_FIELD_NUMBER = 4;
   public static final int INT5_FIELD_NUMBER = 5;
   public static final int LABEL_FIELD_NUMBER = 6;
   private static final TextFieldStatus DEFAULT_INSTANCE;
   private static volatile Parser<TextFieldStatus> PARSER;
   private int counter_;
   private String value_ = "";
   private int start_;
   private int end_;
   private int int5_;
   private String label_ = "";

   private TextFieldStatus() {
   }

   public static TextFieldStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static TextFieldStatusBuilder newBuilder() {
      return (TextFieldStatusBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static TextFieldStatus parseDelimitedFrom(InputStream in) throws IOException {
      return (TextFieldStatus)parseDelimitedFrom(DEFAULT_INSTANCE, in);
   }

   public static TextFieldStatus parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Parser<TextFieldStatus> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public void clearCounter() {
      this.counter_ = 0;
   }

   public void clearStart() {
      this.start_ = 0;
   }

   public void clearEnd() {
      this.end_ = 0;
   }

   public void clearInt5() {
      this.int5_ = 0;
   }

   public void clearLabel() {
      this.label_ = getDefaultInstance().getLabel();
   }

   public void clearValue() {
      this.value_ = getDefaultInstance().getValue();
   }

   public String getValue() {
      return this.value_;
   }

   public void setCounter(int value) {
      this.counter_ = value;
   }

   public void setStart(int value) {
      this.start_ = value;
   }

   public void setEnd(int value) {
      this.end_ = value;
   }

   public void setInt5(int value) {
      this.int5_ = value;
   }

   public void setValue(String value) {
      Objects.requireNonNull(value);
      this.value_ = value;
   }

   public void setValueBytes(ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      this.value_ = value.toStringUtf8();
   }

   public void setLabel(String value) {
      Objects.requireNonNull(value);
      this.label_ = value;
   }

   public void setLabelBytes(ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      this.label_ = value.toStringUtf8();
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new TextFieldStatus();
      case NEW_BUILDER:
         return new TextFieldStatusBuilder();
      case BUILD_MESSAGE_INFO:
         // Field layout descriptor consumed by the protobuf runtime
         Object[] objects = new Object[]{"counter_", "value_", "start_", "end_", "int5_", "label_"};
         String info = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u000b\u0002Ȉ\u0003\u000b\u0004\u000b\u0005\u000b\u0006Ȉ";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<TextFieldStatus> tmp = PARSER;
         if (tmp == null) {
            synchronized(TextFieldStatus.class) {
               tmp = PARSER;
               if (tmp == null) {
                  PARSER = tmp = new DefaultInstanceBasedParser<TextFieldStatus>(DEFAULT_INSTANCE);
               }
            }
         }

         return tmp;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public int getCounter() {
      return this.counter_;
   }

   public int getStart() {
      return this.start_;
   }

   public int getEnd() {
      return this.end_;
   }

   public int getInt5() {
      return this.int5_;
   }

   public ByteString getValueBytes() {
      return ByteString.copyFromUtf8(this.value_);
   }

   public String getLabel() {
      return this.label_;
   }

   public ByteString getLabelBytes() {
      return ByteString.copyFromUtf8(this.label_);
   }

   public static TextFieldStatusBuilder newBuilder(TextFieldStatus prototype) {
      return (TextFieldStatusBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static TextFieldStatus parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (TextFieldStatus)parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
   }

   public static TextFieldStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static TextFieldStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static TextFieldStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static TextFieldStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static TextFieldStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static TextFieldStatus parseFrom(InputStream in) throws IOException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, in);
   }

   public static TextFieldStatus parseFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, in, extensionRegistry);
   }

   public static TextFieldStatus parseFrom(CodedInputStream input) throws IOException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static TextFieldStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (TextFieldStatus)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   static {
      DEFAULT_INSTANCE = new TextFieldStatus();
      GeneratedMessageLite.registerDefaultInstance(TextFieldStatus.class, DEFAULT_INSTANCE);
   }

   public static final class TextFieldStatusBuilder extends Builder<TextFieldStatus, TextFieldStatusBuilder> implements MessageLiteOrBuilder {
      private TextFieldStatusBuilder() {
         super(TextFieldStatus.DEFAULT_INSTANCE);
      }
   }
}
