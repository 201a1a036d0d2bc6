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

public final class SetActive extends GeneratedMessageLite<SetActive, SetActive.SetActiveBuilder> implements MessageLiteOrBuilder {
   public static final int ACTIVE_FIELD_NUMBER = 1;
   private static final SetActive DEFAULT_INSTANCE;
   private static volatile Parser<SetActive> PARSER;
   private int active_;

   private SetActive() {
   }

   public static SetActive getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static SetActiveBuilder newBuilder() {
      return (SetActiveBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static SetActive parseDelimitedFrom(InputStream in) throws IOException {
      return (SetActive)parseDelimitedFrom(DEFAULT_INSTANCE, in);
   }

   public static SetActive parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Parser<SetActive> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setActive(int value) {
      this.active_ = value;
   }

   public void clearActive() {
      this.active_ = 0;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new SetActive();
      case NEW_BUILDER:
         return new SetActiveBuilder();
      case BUILD_MESSAGE_INFO:
         // Field layout descriptor consumed by the protobuf runtime
         Object[] objects = new Object[]{"active_"};
         String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<SetActive> tmp = PARSER;
         if (tmp == null) {
            synchronized(SetActive.class) {
               tmp = PARSER;
               if (tmp == null) {
                  PARSER = tmp = new DefaultInstanceBasedParser<SetActive>(DEFAULT_INSTANCE);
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

   public int getActive() {
      return this.active_;
   }

   public static SetActiveBuilder newBuilder(SetActive prototype) {
      return (SetActiveBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static SetActive parseDelimitedFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SetActive)parseDelimitedFrom(DEFAULT_INSTANCE, in, extensionRegistry);
   }

   public static SetActive parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SetActive parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SetActive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SetActive parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SetActive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SetActive parseFrom(InputStream in) throws IOException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, in);
   }

   public static SetActive parseFrom(InputStream in, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, in, extensionRegistry);
   }

   public static SetActive parseFrom(CodedInputStream input) throws IOException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, input);
   }

   public static SetActive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SetActive)parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   static {
      DEFAULT_INSTANCE = new SetActive();
      GeneratedMessageLite.registerDefaultInstance(SetActive.class, DEFAULT_INSTANCE);
   }

   public static final class SetActiveBuilder extends Builder<SetActive, SetActiveBuilder> implements MessageLiteOrBuilder {
      private SetActiveBuilder() {
         super(SetActive.DEFAULT_INSTANCE);
      }

      public SetActiveBuilder setActive(int value) {
         this.copyOnWrite();
         ((SetActive)this.instance).setActive(value);
         return this;
      }
   }
}
