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

public final class Placeholder extends y_2<Placeholder, Placeholder.PlaceHolderBuilder> implements s0_2
{
	private static final Placeholder DEFAULT_INSTANCE;
	private static volatile a1_2<Placeholder> PARSER;

	public static a1_2<Placeholder> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}

	static {
		DEFAULT_INSTANCE = new Placeholder();
		y_2.registerDefaultInstance(Placeholder.class, DEFAULT_INSTANCE);
	}

	public static Placeholder getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private Placeholder() {
	}

	public static Placeholder parseFrom(ByteBuffer buf) throws b0_2 {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, buf);
	}

	@Override
	public final Object dynamicMethod(y_2.f_2 method, Object firstArg, Object secondArg) {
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
			a1_2<Placeholder> parser = PARSER;
			if (parser == null) {
				synchronized (Placeholder.class) {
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

	public static PlaceHolderBuilder newBuilder() {
		return (PlaceHolderBuilder) DEFAULT_INSTANCE.createBuilder();
	}
	public static PlaceHolderBuilder newBuilder(Placeholder prototype) {
		return (PlaceHolderBuilder) ((PlaceHolderBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
	}

	public static Placeholder parseFrom(InputStream input) throws IOException {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, input);
	}

	public static Placeholder parseFrom(ByteBuffer input, p_2 etr) throws b0_2 {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static Placeholder parseDelimitedFrom(InputStream in) throws IOException {
		return (Placeholder) y_2.parseDelimitedFrom(DEFAULT_INSTANCE, in);
	}

	public static Placeholder parseDelimitedFrom(InputStream in, p_2 etr) throws IOException {
		return (Placeholder) y_2.parseDelimitedFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static Placeholder parseFrom(InputStream in, p_2 etr) throws IOException {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, in, etr);
	}

	public static Placeholder parseFrom(byte[] data) throws b0_2 {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Placeholder parseFrom(byte[] data, p_2 etr) throws b0_2 {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static Placeholder parseFrom(i_2 in) throws IOException {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, in);
	}

	public static Placeholder parseFrom(i_2 input, p_2 etr) throws IOException {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, input, etr);
	}

	public static Placeholder parseFrom(ByteString data) throws b0_2 {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, data);
	}

	public static Placeholder parseFrom(ByteString data, p_2 etr) throws b0_2 {
		return (Placeholder) y_2.parseFrom(DEFAULT_INSTANCE, data, etr);
	}

	public static final class PlaceHolderBuilder extends y_2.a_2<Placeholder, PlaceHolderBuilder> implements s0_2 {
		private PlaceHolderBuilder() {
			super(Placeholder.DEFAULT_INSTANCE);
		}
	}
}
