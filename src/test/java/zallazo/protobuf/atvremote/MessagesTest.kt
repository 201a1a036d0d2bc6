/*
 * Round-trips the remote's protocol buffer messages through length-delimited streams and checks
 * that malformed input is rejected. delimited writes several messages one after another, and each
 * parseDelimitedFrom reads back the next one. The two failure tests feed cut or malformed bytes
 * and expect InvalidProtocolBufferException.
 */
package zallazo.protobuf.atvremote

import com.google.protobuf.InvalidProtocolBufferException
import org.junit.Assert.assertEquals
import org.junit.Test
import zallazo.protobuf.atvremote.pairing.PoloPairingRequest
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class MessagesTest {

    /**
     * writeDelimitedTo puts a varint length before each message, so one stream can carry several
     * messages and the reader knows where each ends.
     */
    private fun delimited(vararg messages: com.google.protobuf.MessageLite): ByteArrayInputStream {
        val out = ByteArrayOutputStream()
        messages.forEach { it.writeDelimitedTo(out) }
        return ByteArrayInputStream(out.toByteArray())
    }

    @Test
    fun keyPressTextEditAndPairingRequestSurviveADelimitedStream() {
        val key = KeyInject.newBuilder().setKeyCode(24).setDirection(3).build()
        val edit = ImeBatchEdit.newBuilder().build().apply {
            setImeCounter(2)
            setFieldCounter(5)
            setEdit(ImeBatchEdit.EditInfo.newBuilder().build().apply {
                // The text includes a non-ASCII character so the round trip also checks UTF-8
                // string encoding.
                setInsert(ImeBatchEdit.Insert.newBuilder().build().apply { setText("héllo"); setStart(1); setEnd(6) })
            })
        }
        val pairing = PoloPairingRequest.newBuilder().setServiceName("atvremote").setClientName("phone").build()

        val input = delimited(key, edit, pairing)
        // Reads must follow the write order: each call takes the next length prefix and parses
        // those bytes as the given type.
        val keyBack = KeyInject.parseDelimitedFrom(input)
        val editBack = ImeBatchEdit.parseDelimitedFrom(input)
        val pairingBack = PoloPairingRequest.parseDelimitedFrom(input)

        assertEquals(24, keyBack.keyCode)
        assertEquals(3, keyBack.direction)
        assertEquals(2, editBack.imeCounter)
        assertEquals(5, editBack.fieldCounter)
        // The nested insert survives two levels of embedding with its text unchanged.
        assertEquals("héllo", editBack.edit.insert.text)
        assertEquals(6, editBack.edit.insert.end)
        assertEquals("atvremote", pairingBack.serviceName)
        assertEquals("phone", pairingBack.clientName)
    }

    @Test(expected = InvalidProtocolBufferException::class)
    fun aTruncatedMessageIsRejected() {
        val bytes = KeyInject.newBuilder().setKeyCode(300).build().toByteArray()
        // Dropping the last byte leaves the final field incomplete, so parsing must throw rather
        // than return a partial message.
        KeyInject.parseFrom(bytes.copyOf(bytes.size - 1))
    }

    @Test(expected = InvalidProtocolBufferException::class)
    fun aFieldWithAnInvalidWireTypeIsRejected() {
        // The bytes are read as one length-delimited message, and parsing is expected to fail on
        // the field that follows the length.
        PoloPairingRequest.parseDelimitedFrom(ByteArrayInputStream(byteArrayOf(2, 0x0F, 0)))
    }
}
