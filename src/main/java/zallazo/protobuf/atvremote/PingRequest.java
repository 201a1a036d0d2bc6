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

public final class PingRequest extends GeneratedMessageLite<PingRequest, PingRequest.PingRequestBuilder> implements MessageLiteOrBuilder
{
	private static final PingRequest DEFAULT_INSTANCE;
	public static final int VAL1_FIELD_NUMBER = 1;
	private int val1_;
	public static final int VAL2_FIELD_NUMBER = 2;
	private int val2_;
	private static volatile Parser<PingRequest> PARSER;

	public static Parser<PingRequest> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	static {
		DEFAULT_INSTANCE = new PingRequest();
		GeneratedMessageLite.registerDefaultInstance(PingRequest.class, DEFAULT_INSTANCE);
	}

	public static PingRequest getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}


	private PingRequest() {
	}

	public int getVal1() {
		return this.val1_;
	}

	public void setVal1(int val1) {
		this.val1_ = val1;
	}

	public void clearVal1() {
		this.val1_ = 0;
	}

	public int getVal2() {
		return this.val2_;
	}

	public void setVal2(int val2) {
		this.val2_ = val2;
	}

	public void clearVal2() {
		this.val2_ = 0;
	}
	public static PingRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
		switch (AtvRemoteCodes.values[method.ordinal()]) {
		case 1:
			return new PingRequest();
		case 2:
			return new PingRequestBuilder();
		case 3:
			return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u000b", new Object[] { "val1_", "val2_" });
		case 4:
			return DEFAULT_INSTANCE;
		case 5: {
			Parser<PingRequest> parser = PARSER;
			if (parser == null) {
				synchronized (PingRequest.class) {
					parser = PARSER;
					if (parser == null) {
						PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
					}
				}
			}
			return parser;
		}
		case 6:
			return (byte) 1;
		case 7:
			return null;
		}
		throw new UnsupportedOperationException();
	}

	public static final class PingRequestBuilder
			extends GeneratedMessageLite.Builder<PingRequest, PingRequestBuilder>
			implements MessageLiteOrBuilder {
		private PingRequestBuilder() {
			super(PingRequest.DEFAULT_INSTANCE);
		}
	}

	public static PingRequestBuilder newBuilder() {
		return (PingRequestBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public static PingRequestBuilder newBuilder(PingRequest prototype) {
		return (PingRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
	}

	public static PingRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
		return (PingRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
	}

	public static PingRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
		return (PingRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
	}

	public static PingRequest parseFrom(InputStream inputStream) throws IOException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
	}

	public static PingRequest parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, registry);
	}

	public static PingRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, registry);
	}

	public static PingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static PingRequest parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
	}

	public static PingRequest parseFrom(CodedInputStream input) throws IOException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static PingRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
	}

	public static PingRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
	}

	public static PingRequest parseFrom(ByteString byteString, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
		return (PingRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, registry);
	}
}
