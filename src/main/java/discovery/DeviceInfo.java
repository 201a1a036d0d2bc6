package discovery;

import android.net.Uri;

import java.util.Objects;

/**
 * A TV found on the network, identified by its URI:
 * {@code tcp://<host>:<port>/<service type>?name=<name>}. The service type tells the protocol
 * ({@code _androidtvremote2._tcp} for v2, {@code _androidtvremote._tcp} for the legacy one).
 */
public final class DeviceInfo {
    private final Uri uri;

    private DeviceInfo(Uri uri) {
        this.uri = uri;
    }

    public static DeviceInfo fromUri(Uri uri) {
        return new DeviceInfo(uri);
    }

    public static DeviceInfo create(String host, int port, String serviceType, String name) {
        return new DeviceInfo(new Uri.Builder().scheme("tcp").encodedAuthority(host + ":" + port)
                .appendPath(serviceType).appendQueryParameter("name", name).build());
    }

    public Uri getUri() {
        return uri;
    }

    public Uri uri() {
        return uri;
    }

    /** The device's network address, host:port. */
    public String getId() {
        return uri.getEncodedAuthority();
    }

    public String getHost() {
        return uri.getHost();
    }

    public int getPort() {
        return uri.getPort();
    }

    public CharSequence name() {
        String name = uri.getQueryParameter("name");
        return name != null ? name : getId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceInfo && Objects.equals(uri, ((DeviceInfo) o).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }

    @Override
    public String toString() {
        return String.valueOf(uri);
    }
}
