package app.remote.input

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import dev.renlalin.database_lib.apps.model.App
import discovery.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import zallazo.protobuf.atvremote.AppLinkLaunchRequest
import zallazo.protobuf.atvremote.Configure
import zallazo.protobuf.atvremote.ImeBatchEdit
import zallazo.protobuf.atvremote.KeyInject
import zallazo.protobuf.atvremote.PingRequest
import zallazo.protobuf.atvremote.RemoteMessage
import zallazo.protobuf.atvremote.SetActive
import zallazo.protobuf.atvremote.TextFieldStatus
import zallazo.protobuf.atvremote.pairing.PoloConfiguration
import zallazo.protobuf.atvremote.pairing.PoloOptions
import zallazo.protobuf.atvremote.pairing.PoloOuterMessage
import zallazo.protobuf.atvremote.pairing.PoloPairingRequest
import zallazo.protobuf.atvremote.pairing.PoloSecret
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPublicKey
import java.util.Date
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import kotlin.concurrent.thread
import zallazo.protobuf.atvremote.DeviceInfo as RemoteDeviceInfo

/**
 * The v2 connection. The remote session runs on the device's port, pairing on the next port; both
 * are TLS with the app's own client certificate (made once, kept in the app's files) and carry
 * length-delimited protobuf messages. A TV that does not know the certificate refuses the session:
 * then pairing starts, the TV shows a code and [AndroidTvBoxManager.getPairingCodeRequested] turns
 * true until the user's code arrives through [sendCode]. The secret sent for it is derived from
 * both certificates and the code; once the TV accepts it, its certificate is kept and the session
 * opens. A session to a paired TV trusts only that certificate.
 */
class AndroidTvV2Connection(private val context: Context, private val boxManager: AndroidTvBoxManager) :
    InputConnectionBase() {
    // Calls from the UI leave its thread here, one after the other, so key events keep their order.
    private val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val openLock = Any()

    @Volatile
    private var socket: SSLSocket? = null

    @Volatile
    private var pairingSocket: SSLSocket? = null
    private var imeCounter = 0
    private var fieldCounter = 0
    private var cursor = 0

    private val keyFile by lazy { File(context.filesDir, "atvremote.p12") }
    private val keyStore: KeyStore by lazy {
        val file = keyFile
        if (file.exists()) {
            KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD) } }
        } else {
            newKeyStore(CERTIFICATE_NAME).also { store -> file.outputStream().use { store.store(it, PASSWORD) } }
        }
    }

    override suspend fun connect() {
        withContext(Dispatchers.IO) { open(false) }
    }

    override suspend fun disconnect() {
        withContext(Dispatchers.IO) {
            socket?.close()
            pairingSocket?.close()
            pairingSocket = null
        }
    }

    override fun isConnected(): Boolean = socket?.isClosed == false

    override fun sendCommand(command: Int) {
        worker.execute {
            if (!isConnected()) open(false)
            key(command, SHORT)
        }
    }

    override fun sendKey(keyCode: Int, action: Int) {
        worker.execute { key(keyCode, if (action == KeyEvent.ACTION_DOWN) START_LONG else END_LONG) }
    }

    override fun sendCode(code: String) {
        worker.execute { pair(code) }
    }

    override fun launchApp(app: App) {
        val link = app.appLink ?: app.pkg?.let { "market://launch?id=$it" } ?: return
        worker.execute {
            if (!isConnected()) open(false)
            send(RemoteMessage.newBuilder().setAppLinkLaunchRequest(AppLinkLaunchRequest.newBuilder().setAppLink(link).build()))
        }
    }

    /** Inserts the text at the cursor of the TV's focused text field. */
    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        if (!isConnected() || text == null) return false
        val insert = ImeBatchEdit.Insert.newBuilder().build().apply {
            setStart(cursor)
            setEnd(cursor)
            setText(text.toString())
        }
        val edit = ImeBatchEdit.newBuilder().build().apply {
            setImeCounter(imeCounter)
            setFieldCounter(fieldCounter)
            setEdit(ImeBatchEdit.EditInfo.newBuilder().build().apply { setInsert(insert) })
        }
        cursor += text.length
        worker.execute { send(RemoteMessage.newBuilder().setImeBatchEdit(edit)) }
        return true
    }

    private fun key(keyCode: Int, direction: Int) {
        send(RemoteMessage.newBuilder().setKeyInject(KeyInject.newBuilder().setKeyCode(keyCode).setDirection(direction).build()))
    }

    private fun send(message: RemoteMessage.RemoteMessageBuilder) {
        val ssl = socket ?: return
        try {
            write(ssl, message.build())
        } catch (e: IOException) {
            e.message.log()
            ssl.close()
        }
    }

    /** Opens the remote session; [paired] tells that pairing has just been accepted. */
    private fun open(paired: Boolean) {
        synchronized(openLock) {
            val device = currentDevice
            if (isConnected() || pairingSocket != null || device == null) return
            val ssl = try {
                tls(device.getHost(), device.getPort(), keyStore.getCertificate(device.getId()))
            } catch (e: IOException) {
                e.message.log()
                return
            }
            try {
                // The TV sends configure and set-active first; the session is ready once both are answered.
                do {
                    val message = read(ssl)
                    handle(ssl, message)
                } while (!message.hasSetActive())
            } catch (e: IOException) {
                // The TV refuses (fails the handshake or closes) a client certificate it has not paired.
                e.message.log()
                ssl.close()
                if (paired) boxManager.showMessage(AndroidTvBoxManager.ConnectionMessage.CERTIFICATE_ISSUE) else startPairing(device)
                return
            }
            ssl.soTimeout = 0
            socket = ssl
            thread(isDaemon = true) {
                try {
                    while (true) handle(ssl, read(ssl))
                } catch (e: IOException) {
                    e.message.log()
                }
                ssl.close()
            }
        }
    }

    private fun handle(ssl: SSLSocket, message: RemoteMessage) {
        val reply = RemoteMessage.newBuilder()
        when {
            message.hasConfigure() -> reply.setConfigure(Configure.newBuilder().setCode1(ACTIVE).setDeviceInfo(deviceInfo()).build())
            message.hasSetActive() -> reply.setSetActive(SetActive.newBuilder().setActive(ACTIVE).build())
            message.hasPingRequest() -> reply.setPingResponse(PingRequest.newBuilder(message.pingRequest).build())
            message.hasImeKeyInject() -> {
                imeCounter = message.imeKeyInject.appInfo.counter
                textField(message.imeKeyInject.textFieldStatus)
                return
            }
            message.hasImeShowRequest() -> {
                val status = message.imeShowRequest.textFieldStatus
                textField(status)
                val text = ExtractedText().apply {
                    text = status.value
                    selectionStart = status.start
                    selectionEnd = status.end
                }
                boxManager.sendShowImeEvent(Triple(true, EditorInfo(), text))
                return
            }
            else -> return
        }
        write(ssl, reply.build())
    }

    private fun textField(status: TextFieldStatus) {
        fieldCounter = status.counter
        cursor = status.end
    }

    private fun deviceInfo(): RemoteDeviceInfo {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        return RemoteDeviceInfo.newBuilder().setModel(Build.MODEL).setVendor(Build.MANUFACTURER).setUnknown1(1)
            .setUnknown2("1").setPackageName(context.packageName).setAppVersion(version).build()
    }

    /** Pairing up to the code: request, options and configuration, each answered by the TV. */
    private fun startPairing(device: DeviceInfo) {
        try {
            val ssl = tls(device.getHost(), device.getPort() + 1)
            exchange(ssl, PoloOuterMessage.newBuilder().setPairingRequest(
                PoloPairingRequest.newBuilder().setServiceName(SERVICE_NAME).setClientName(Build.MODEL).build()))
            exchange(ssl, PoloOuterMessage.newBuilder().setOptions(
                PoloOptions.newBuilder().addInputEncodings(ENCODING).setPreferredRole(PoloOptions.RoleEnum.ROLE_TYPE_INPUT).build()))
            exchange(ssl, PoloOuterMessage.newBuilder().setConfiguration(
                PoloConfiguration.newBuilder().setEncoding(ENCODING).setClientRole(PoloOptions.RoleEnum.ROLE_TYPE_INPUT).build()))
            pairingSocket = ssl
            mainHandler.post { boxManager.requestPairingCode() }
        } catch (e: SSLException) {
            boxManager.showMessage(AndroidTvBoxManager.ConnectionMessage.CERTIFICATE_ISSUE)
        } catch (e: IOException) {
            e.message.log()
        }
    }

    /**
     * A code that fails its check digit is refused here and the TV keeps waiting: the code is asked
     * for again. Otherwise the secret goes to the TV, which accepts it (the session opens) or refuses
     * it (a new code).
     */
    private fun pair(code: String) {
        val ssl = pairingSocket ?: return
        val server = ssl.session.peerCertificates[0]
        val secret = secret(ssl.session.localCertificates[0], server, code)
        if (secret == null) {
            boxManager.showMessage(AndroidTvBoxManager.ConnectionMessage.WRONG_CODE)
            mainHandler.post { boxManager.requestPairingCode() }
            return
        }
        pairingSocket = null
        val accepted = try {
            exchange(ssl, PoloOuterMessage.newBuilder().setSecret(PoloSecret.newBuilder().setSecret(ByteString.copyFrom(secret)).build()))
                .hasSecretAck()
        } catch (e: IOException) {
            e.message.log()
            false
        }
        ssl.close()
        if (accepted) {
            // The paired TV's certificate is kept: later sessions trust only that one.
            currentDevice?.let { keyStore.setCertificateEntry(it.getId(), server) }
            keyFile.outputStream().use { keyStore.store(it, PASSWORD) }
            open(true)
        } else {
            // The TV drops a refused code: pairing starts over with a new one.
            boxManager.showMessage(AndroidTvBoxManager.ConnectionMessage.WRONG_CODE)
            currentDevice?.let { startPairing(it) }
        }
    }

    private fun exchange(ssl: SSLSocket, message: PoloOuterMessage.PoloOuterMessageBuilder): PoloOuterMessage {
        write(ssl, message.setProtocolVersion(PROTOCOL_VERSION).setStatus(PoloOuterMessage.STATUS_OK).build())
        val reply = PoloOuterMessage.parseDelimitedFrom(ssl.inputStream) ?: throw EOFException()
        if (reply.status != PoloOuterMessage.STATUS_OK) throw IOException("pairing status ${reply.status}")
        return reply
    }

    /** With [pinned] (the session to a paired TV), only that certificate is trusted; pairing trusts the TV's own. */
    private fun tls(host: String, port: Int, pinned: Certificate? = null): SSLSocket {
        val ssl = sslContext(keyStore, trusting { pinned == null || it == pinned }).socketFactory.createSocket() as SSLSocket
        ssl.connect(InetSocketAddress(host, port), TIMEOUT)
        ssl.soTimeout = TIMEOUT
        return ssl
    }

    companion object {
        const val START_LONG = 1
        const val END_LONG = 2
        const val SHORT = 3
        const val PROTOCOL_VERSION = 2
        private const val ACTIVE = 622
        private const val TIMEOUT = 10_000
        private const val SERVICE_NAME = "atvremote"
        private const val CERTIFICATE_NAME = "atvremote"
        private const val ALIAS = "remote"
        private const val DAY = 86_400_000L
        private val PASSWORD = "atvremote".toCharArray()
        val ENCODING: PoloOptions.Encoding = PoloOptions.Encoding.newBuilder()
            .setType(PoloOptions.Encoding.TypeEnum.ENCODING_TYPE_HEXADECIMAL).setSymbolLength(6).build()

        fun read(ssl: SSLSocket): RemoteMessage = RemoteMessage.parseDelimitedFrom(ssl.inputStream) ?: throw EOFException()

        fun write(ssl: SSLSocket, message: MessageLite) = synchronized(ssl) {
            message.writeDelimitedTo(ssl.outputStream)
        }

        /** A key store holding a new RSA key and its self-signed certificate. */
        fun newKeyStore(name: String): KeyStore {
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val subject = X500Name("CN=$name")
            val now = System.currentTimeMillis()
            val holder = JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), Date(now - DAY), Date(now + 3650 * DAY), subject, keys.public)
                .build(JcaContentSignerBuilder("SHA256WithRSA").build(keys.private))
            val certificate = JcaX509CertificateConverter().getCertificate(holder)
            return KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setKeyEntry(ALIAS, keys.private, PASSWORD, arrayOf(certificate))
            }
        }

        fun sslContext(keyStore: KeyStore, trust: X509TrustManager): SSLContext {
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }
            return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, arrayOf(trust), null) }
        }

        /** Trusts the certificate that [check] accepts (the peer's own, as both sides are self-signed). */
        fun trusting(check: (Certificate) -> Boolean) = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                if (!check(chain[0])) throw CertificateException("not paired")
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                if (!check(chain[0])) throw CertificateException("not trusted")
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }

        /**
         * The secret for a six-digit hex code: its first byte is a check digit that must equal the
         * first byte of the hash of both keys and the code's last two bytes; null when it does not.
         */
        fun secret(client: Certificate, server: Certificate, code: String): ByteArray? {
            if (code.length != 6) return null
            val bytes = code.chunked(2).map { it.toIntOrNull(16)?.toByte() ?: return null }
            val hash = secretHash(client, server, byteArrayOf(bytes[1], bytes[2]))
            return if (hash[0] == bytes[0]) hash else null
        }

        /** SHA-256 of the client's RSA modulus and exponent, the server's, then [nonce]. */
        fun secretHash(client: Certificate, server: Certificate, nonce: ByteArray): ByteArray {
            val digest = MessageDigest.getInstance("SHA-256")
            for (certificate in arrayOf(client, server)) {
                val key = certificate.publicKey as RSAPublicKey
                digest.update(unsigned(key.modulus))
                digest.update(unsigned(key.publicExponent))
            }
            digest.update(nonce)
            return digest.digest()
        }

        private fun unsigned(value: BigInteger): ByteArray {
            val bytes = value.toByteArray()
            return if (bytes.size > 1 && bytes[0] == 0.toByte()) bytes.copyOfRange(1, bytes.size) else bytes
        }
    }
}
