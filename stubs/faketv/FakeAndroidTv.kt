/*
 * Runs a loopback fake of an Android TV's v2 remote and pairing servers. start() opens the remote
 * listener, then pairing on the next port; when that port is busy it closes the first and tries
 * another free port, or rethrows if a port was requested. Each accepted socket is handled on its
 * own thread by pair or session. pair adds a client's certificate to the shared paired set only
 * when its secret matches, and the remote listener's trust predicate checks that set, so that
 * client's later session handshake succeeds. session treats a read timeout as idleness and sends
 * one numbered ping; it ends on another timeout while that ping is unanswered, or on any other
 * read error.
 */
package faketv

import app.remote.input.AndroidTvV2Connection
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import zallazo.protobuf.atvremote.Configure
import zallazo.protobuf.atvremote.DeviceInfo
import zallazo.protobuf.atvremote.PingRequest
import zallazo.protobuf.atvremote.RemoteMessage
import zallazo.protobuf.atvremote.SetActive
import zallazo.protobuf.atvremote.pairing.PoloConfigurationAck
import zallazo.protobuf.atvremote.pairing.PoloOptions
import zallazo.protobuf.atvremote.pairing.PoloOuterMessage
import zallazo.protobuf.atvremote.pairing.PoloPairingRequestAck
import zallazo.protobuf.atvremote.pairing.PoloSecretAck
import java.io.EOFException
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocket

/**
 * Stands in for an Android TV on the network (what the app's v2 connection talks to). It listens
 * on loopback: the remote session on [port], pairing on the next port, both TLS with its own
 * self-signed certificate and length-delimited protobuf messages.
 *
 * Pairing shows (logs) a six-digit hex code, checks the client's secret by the same derivation
 * (both certificates and the code) and keeps the client's certificate; the remote port accepts
 * kept certificates only. A session gets configure, then set-active once the client's configure
 * arrives, then a ping whenever it has been idle for [pingMillis]; an unanswered ping ends it. It
 * records the keys pressed, app links launched and text inserted in an active session.
 * [requestedPort] 0 takes free ports.
 */
class FakeAndroidTv(private val requestedPort: Int = 0, name: String = "Fake Android TV", private val pingMillis: Int = 5000) : FakeTv(name) {
    private val keyStore = AndroidTvV2Connection.newKeyStore("faketv")
    val certificate: Certificate = keyStore.getCertificate(keyStore.aliases().nextElement())

    /** The certificate of the client the code is shown to. */
    @Volatile
    var pairingClient: Certificate? = null
        private set
    val refusedSecrets = AtomicInteger()
    val pingsAnswered = AtomicInteger()
    val appLinks: MutableList<String> = CopyOnWriteArrayList()

    fun start(): FakeAndroidTv {
        while (true) {
            val remote = listen(requestedPort) { paired.contains(it) }
            val pairing = try {
                listen(remote.localPort + 1) { true }
            } catch (e: IOException) {
                remote.close()
                if (requestedPort != 0) throw e
                continue
            }
            port = remote.localPort
            serve(remote) { session(it as SSLSocket) }
            serve(pairing) { pair(it as SSLSocket) }
            println("$name: listening on $host:$port (pairing on ${port + 1})")
            return this
        }
    }

    private fun listen(port: Int, trust: (Certificate) -> Boolean): ServerSocket {
        val context = AndroidTvV2Connection.sslContext(keyStore, AndroidTvV2Connection.trusting(trust))
        val server = context.serverSocketFactory.createServerSocket(port, 8, InetAddress.getLoopbackAddress()) as SSLServerSocket
        server.needClientAuth = true
        sockets += server
        return server
    }

    private fun pair(ssl: SSLSocket) {
        val input = ssl.inputStream
        fun expect(step: (PoloOuterMessage) -> Boolean): PoloOuterMessage {
            val message = PoloOuterMessage.parseDelimitedFrom(input) ?: throw EOFException()
            if (!step(message)) {
                reply(ssl, PoloOuterMessage.newBuilder(), PoloOuterMessage.STATUS_ERROR)
                throw IOException("unexpected pairing message")
            }
            return message
        }
        expect { it.hasPairingRequest() }
        reply(ssl, PoloOuterMessage.newBuilder().setPairingRequestAck(PoloPairingRequestAck.newBuilder().build().apply { setServerName(name) }))
        expect { it.hasOptions() }
        reply(ssl, PoloOuterMessage.newBuilder().setOptions(PoloOptions.newBuilder().addInputEncodings(AndroidTvV2Connection.ENCODING)
            .setPreferredRole(PoloOptions.RoleEnum.ROLE_TYPE_INPUT).build()))
        if (expect { it.hasConfiguration() }.configuration.encoding != AndroidTvV2Connection.ENCODING) {
            reply(ssl, PoloOuterMessage.newBuilder(), PoloOuterMessage.STATUS_BAD_CONFIGURATION)
            return
        }
        val client = ssl.session.peerCertificates[0]
        val nonce = ByteArray(2).also { SecureRandom().nextBytes(it) }
        val secret = AndroidTvV2Connection.secretHash(client, certificate, nonce)
        pairingClient = client
        showCode("%02X%02X%02X".format(secret[0], nonce[0], nonce[1]))
        reply(ssl, PoloOuterMessage.newBuilder().setConfigurationAck(PoloConfigurationAck.newBuilder().build()))
        val sent = expect { it.hasSecret() }.secret.secret.toByteArray()
        if (MessageDigest.isEqual(sent, secret)) {
            paired += client
            reply(ssl, PoloOuterMessage.newBuilder().setSecretAck(PoloSecretAck.newBuilder().build().apply { setSecret(ByteString.copyFrom(sent)) }))
        } else {
            refusedSecrets.incrementAndGet()
            reply(ssl, PoloOuterMessage.newBuilder(), PoloOuterMessage.STATUS_BAD_SECRET)
        }
    }

    private fun reply(ssl: SSLSocket, message: PoloOuterMessage.PoloOuterMessageBuilder, status: Int = PoloOuterMessage.STATUS_OK) {
        AndroidTvV2Connection.write(ssl, message.setProtocolVersion(AndroidTvV2Connection.PROTOCOL_VERSION).setStatus(status).build())
    }

    private fun session(ssl: SSLSocket) {
        ssl.soTimeout = 10_000
        ssl.startHandshake()
        ssl.soTimeout = pingMillis
        val device = DeviceInfo.newBuilder().setModel(name).setVendor("faketv").build()
        AndroidTvV2Connection.write(ssl, RemoteMessage.newBuilder().setConfigure(Configure.newBuilder().setCode1(1).setDeviceInfo(device).build()).build())
        var active = false
        var pings = 0
        var pending = false
        while (true) {
            val message = try {
                AndroidTvV2Connection.read(ssl)
            } catch (e: InvalidProtocolBufferException) {
                // protobuf wraps the read timeout that marks an idle session
                if (e.cause !is SocketTimeoutException || pending) throw e
                pending = true
                val ping = PingRequest.newBuilder().build().apply { setVal1(++pings) }
                AndroidTvV2Connection.write(ssl, RemoteMessage.newBuilder().setPingRequest(ping).build())
                continue
            }
            when {
                message.hasConfigure() ->
                    AndroidTvV2Connection.write(ssl, RemoteMessage.newBuilder().setSetActive(SetActive.newBuilder().setActive(1).build()).build())
                message.hasSetActive() -> active = true
                message.hasPingResponse() -> if (message.pingResponse.val1 == pings) {
                    pending = false
                    pingsAnswered.incrementAndGet()
                }
                !active -> continue
                message.hasKeyInject() ->
                    if (message.keyInject.direction != AndroidTvV2Connection.END_LONG) keys += message.keyInject.keyCode
                message.hasAppLinkLaunchRequest() -> appLinks += message.appLinkLaunchRequest.appLink
                message.hasImeBatchEdit() -> texts += message.imeBatchEdit.edit.insert.text
            }
        }
    }
}
