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

public final class Placeholder extends GeneratedMessageLite<Placeholder, Placeholder.PlaceHolderBuilder> implements MessageLiteOrBuilder
{
	private static final Placeholder DEFAULT_INSTANCE;
	private static volatile Parser<Placeholder> PARSER;

	public static Parser<Placeholder> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	static {
		DEFAULT_INSTANCE = new Placeholder();
		GeneratedMessageLite.registerDefaultInstance(Placeholder.class, DEFAULT_INSTANCE);
	}

	public static Placeholder getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private Placeholder() {
	}

	public static Placeholder parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
		switch (AtvRemoteCodes.values[method.ordinal()]) {
		case 1:
			return new Placeholder();
		case 2:
			return new PlaceHolderBuilder();
		case 3:
			return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
		case 4:
			return DEFAULT_INSTANCE;
		case 5: {
			Parser<Placeholder> parser = PARSER;
			if (parser == null) {
				synchronized (Placeholder.class) {
					parser = PARSER;
					if (parser == null) {
						PARSER = (parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE));
					}
				}
			}
			return parser;
		}
		case 6:
			return (byte) 1;
		case 7:
			return null;
		default:
			throw new UnsupportedOperationException();
		}
	}

	public static PlaceHolderBuilder newBuilder() {
		return (PlaceHolderBuilder) DEFAULT_INSTANCE.createBuilder();
	}
	public static PlaceHolderBuilder newBuilder(Placeholder prototype) {
		return (PlaceHolderBuilder) ((PlaceHolderBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
	}

	public static Placeholder parseFrom(InputStream input) throws IOException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Placeholder parseFrom(ByteBuffer input, ExtensionRegistryLite etr) throws InvalidProtocolBufferException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static Placeholder parseDelimitedFrom(InputStream in) throws IOException {
		return (Placeholder) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in);
	}

	public static Placeholder parseDelimitedFrom(InputStream in, ExtensionRegistryLite etr) throws IOException {
		return (Placeholder) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static Placeholder parseFrom(InputStream in, ExtensionRegistryLite etr) throws IOException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static Placeholder parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Placeholder parseFrom(byte[] data, ExtensionRegistryLite etr) throws InvalidProtocolBufferException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static Placeholder parseFrom(CodedInputStream in) throws IOException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, in);
	}

	public static Placeholder parseFrom(CodedInputStream input, ExtensionRegistryLite etr) throws IOException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static Placeholder parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Placeholder parseFrom(ByteString data, ExtensionRegistryLite etr) throws InvalidProtocolBufferException {
		return (Placeholder) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static final class PlaceHolderBuilder extends GeneratedMessageLite.Builder<Placeholder, PlaceHolderBuilder> implements MessageLiteOrBuilder {
		private PlaceHolderBuilder() {
			super(Placeholder.DEFAULT_INSTANCE);
		}
	}
}
