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

public final class KeyInject extends GeneratedMessageLite<KeyInject, KeyInject.KeyInjectBuilder> implements MessageLiteOrBuilder
{
	private static final KeyInject DEFAULT_INSTANCE;
	public static final int DIRECTION_FIELD_NUMBER = 2;
	private int direction_;
	public static final int KEY_CODE_FIELD_NUMBER = 1;
	private int keyCode_;
	private static volatile Parser<KeyInject> PARSER;

	public static Parser<KeyInject> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	static {
		DEFAULT_INSTANCE = new KeyInject();
		GeneratedMessageLite.registerDefaultInstance(KeyInject.class, DEFAULT_INSTANCE);
	}

	public static KeyInject getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private KeyInject() {
	}

	public int getKeyCode() {
		return this.keyCode_;
	}

	private void setKeyCode(int keyCode) {
		this.keyCode_ = keyCode;
	}

	public void clearKeyCode() {
		this.keyCode_ = 0;
	}
	public int getDirection() {
		return this.direction_;
	}

	private void setDirection(int direction) {
		this.direction_ = direction;
	}

	public void clearDirection() {
		this.direction_ = 0;
	}	

	public static KeyInject parseFrom(ByteBuffer buf) throws InvalidProtocolBufferException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buf);
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
		switch (AtvRemoteCodes.values[method.ordinal()]) {
		case 1:
			return new KeyInject();
		case 2:
			return new KeyInjectBuilder();
		case 3:
			return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u000b", new Object[] { "keyCode_",
					"direction_" });
		case 4:
			return DEFAULT_INSTANCE;
		case 5: {
			Parser<KeyInject> parser = PARSER;
			if (parser == null) {
				synchronized (KeyInject.class) {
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

	public static KeyInjectBuilder newBuilder() {
		return (KeyInjectBuilder) DEFAULT_INSTANCE.createBuilder();
	}
	public static KeyInjectBuilder newBuilder(KeyInject prototype) {
		return (KeyInjectBuilder) ((KeyInjectBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
	}

	public static KeyInject parseFrom(InputStream input) throws IOException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static KeyInject parseFrom(ByteBuffer input, ExtensionRegistryLite etr) throws InvalidProtocolBufferException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static KeyInject parseDelimitedFrom(InputStream in) throws IOException {
		return (KeyInject) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in);
	}

	public static KeyInject parseDelimitedFrom(InputStream in, ExtensionRegistryLite etr) throws IOException {
		return (KeyInject) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static KeyInject parseFrom(InputStream in, ExtensionRegistryLite etr) throws IOException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static KeyInject parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static KeyInject parseFrom(byte[] data, ExtensionRegistryLite etr) throws InvalidProtocolBufferException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static KeyInject parseFrom(CodedInputStream in) throws IOException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, in);
	}

	public static KeyInject parseFrom(CodedInputStream input, ExtensionRegistryLite etr) throws IOException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static KeyInject parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static KeyInject parseFrom(ByteString data, ExtensionRegistryLite etr) throws InvalidProtocolBufferException {
		return (KeyInject) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static final class KeyInjectBuilder extends GeneratedMessageLite.Builder<KeyInject, KeyInjectBuilder> implements MessageLiteOrBuilder {
		private KeyInjectBuilder() {
			super(KeyInject.DEFAULT_INSTANCE);
		}

		public KeyInjectBuilder setKeyCode(int keyCode) {
			copyOnWrite();
			((KeyInject) this.instance).setKeyCode(keyCode);
			return this;
		}
		public KeyInjectBuilder setDirection(int direction) {
			copyOnWrite();
			((KeyInject) this.instance).setDirection(direction);
			return this;
		}
	}
}
