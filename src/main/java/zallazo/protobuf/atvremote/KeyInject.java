package zallazo.protobuf.atvremote;

import com.google.protobuf.ByteString;
import com.google.protobuf.a1_2;
import com.google.protobuf.b0_2;
import com.google.protobuf.i_2;
import com.google.protobuf.p_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.y_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class KeyInject extends y_2<KeyInject, KeyInject.KeyInjectBuilder> implements s0_2
{
	private static final KeyInject DEFAULT_INSTANCE;
	public static final int DIRECTION_FIELD_NUMBER = 2;
	private int direction_;
	public static final int KEY_CODE_FIELD_NUMBER = 1;
	private int keyCode_;
	private static volatile a1_2<KeyInject> PARSER;

	public static a1_2<KeyInject> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	static {
		DEFAULT_INSTANCE = new KeyInject();
		y_2.registerDefaultInstance(KeyInject.class, DEFAULT_INSTANCE);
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

	public static KeyInject parseFrom(ByteBuffer buf) throws b0_2 {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, buf);
	}

	@Override
	public final Object dynamicMethod(y_2.f_2 method, Object firstArg, Object secondArg) {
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
			a1_2<KeyInject> parser = PARSER;
			if (parser == null) {
				synchronized (KeyInject.class) {
					parser = PARSER;
					if (parser == null) {
						PARSER = (parser = new y_2.b_2<>(DEFAULT_INSTANCE));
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
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static KeyInject parseFrom(ByteBuffer input, p_2 etr) throws b0_2 {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static KeyInject parseDelimitedFrom(InputStream in) throws IOException {
		return (KeyInject) y_2.parseDelimitedFrom(DEFAULT_INSTANCE, in);
	}

	public static KeyInject parseDelimitedFrom(InputStream in, p_2 etr) throws IOException {
		return (KeyInject) y_2.parseDelimitedFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static KeyInject parseFrom(InputStream in, p_2 etr) throws IOException {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static KeyInject parseFrom(byte[] data) throws b0_2 {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static KeyInject parseFrom(byte[] data, p_2 etr) throws b0_2 {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static KeyInject parseFrom(i_2 in) throws IOException {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, in);
	}

	public static KeyInject parseFrom(i_2 input, p_2 etr) throws IOException {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static KeyInject parseFrom(ByteString data) throws b0_2 {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static KeyInject parseFrom(ByteString data, p_2 etr) throws b0_2 {
		return (KeyInject) y_2.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static final class KeyInjectBuilder extends y_2.a_2<KeyInject, KeyInjectBuilder> implements s0_2 {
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
