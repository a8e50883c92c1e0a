/*
 * Converts packets to and from strings. Each type name maps to a one-digit code. A text packet is
 * that digit followed by its data, binary data is b plus Base64, and a payload joins packets with
 * the char 30 separator. Decoding failures give the shared errorPacket instead of throwing, and
 * decodePayload recognizes that packet by comparing its type and data.
 */
package app.socket.protocol;

import android.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PacketCodec {
    public static final Map<String, Integer> packetTypes = new HashMap<String, Integer>() {
        {
            put("open", Integer.valueOf(0));
            put("close", Integer.valueOf(1));
            put("ping", Integer.valueOf(2));
            put("pong", Integer.valueOf(3));
            put("message", Integer.valueOf(4));
            put("upgrade", Integer.valueOf(5));
            put("noop", Integer.valueOf(6));
        }
    };
    /**
     * Reverse of packetTypes, filled by the static block below. Field initializers run first, so
     * packetTypes is complete when it is copied.
     */
    public static final Map<Integer, String> packetNames = new HashMap();

    public static final Packet<String> errorPacket = new Packet<>("error", "parser error");

    public static void decodePayload(String str, DecodeCallback<String> decodeCallback) {
        if (str == null || str.length() == 0) {
            // Null or empty input is reported as one error packet with index 0 of total 1.
            decodeCallback.onPacket(errorPacket, 0, 1);
            return;
        }
        // char 30 is not a regex metacharacter. Example: 4hi, char 30, 2 splits into a message
        // packet with data hi and a ping packet.
        String[] split = str.split(String.valueOf((char) 30));
        int length = split.length;
        for (int i = 0; i < length; i++) {
            Packet packet = decodePacket(split[i]);
            // An error in any segment stops decoding and reports only the error, as index 0 of 1,
            // after the earlier packets were already delivered.
            if (errorPacket.type.equals(packet.type) && errorPacket.data.equals(packet.data)) {
                decodeCallback.onPacket(errorPacket, 0, 1);
                return;
            } else if (!decodeCallback.onPacket(packet, i, length)) {
                return;
            }
        }
    }

    public static Packet<String> decodeText(String str) {
        Packet<String> packet;
        if (str == null) {
            return errorPacket;
        }
        int typeCode = -1;
        try {
            // An empty string throws here and leaves typeCode at -1, so it falls through to the error
            // packet.
            typeCode = Character.getNumericValue(str.charAt(0));
        } catch (IndexOutOfBoundsException unused) {
        }
        // getNumericValue gives -1 for non-digits and 10 or more for letters, so only codes 0 to
        // 6, the size of packetNames, pass. Example: 4hello gives message hello, while a lone 2
        // gives ping with null data.
        if (typeCode >= 0 && typeCode < packetNames.size()) {
            if (str.length() > 1) {
                packet = new Packet<>(packetNames.get(Integer.valueOf(typeCode)), str.substring(1));
            } else {
                packet = new Packet<>(packetNames.get(Integer.valueOf(typeCode)));
            }
            return packet;
        }
        return errorPacket;
    }

    static {
        for (Map.Entry<String, Integer> next : packetTypes.entrySet()) {
            packetNames.put(next.getValue(), next.getKey());
        }
    }

    public static void encodePacketOrBinary(Packet packet, EncodeCallback<String> encodeCallback) {
        if (packet.data instanceof byte[]) {
            // Binary data becomes b plus Base64 with flags 0; all other data falls through to the
            // text form.
            encodeCallback.onData("b" + Base64.encodeToString((byte[]) packet.data, 0));
            return;
        }
        encodePacket(packet, encodeCallback);
    }

    public static void encodePacket(Packet packet, EncodeCallback encodeCallback) {
        if (packet.data instanceof byte[]) {
            // Raw bytes pass through unchanged. Text is the type code followed by the data, so a
            // message packet with data hi becomes 4hi and a ping with no data becomes 2.
            encodeCallback.onData(packet.data);
            return;
        }
        encodeCallback.onData(packetTypes.get(packet.type) + (packet.data != null ? String.valueOf(packet.data) : ""));
    }

    public static void encodePayload(Packet[] packets, EncodeCallback<String> encodeCallback) {
        if (packets.length == 0) {
            // An empty array yields the fixed string 0:.
            encodeCallback.onData("0:");
            return;
        }
        StringBuilder sb = new StringBuilder();
        int length = packets.length;
        for (int i = 0; i < length; i++) {
            final boolean isLast = i == length - 1;
            encodePacketOrBinary(packets[i], new EncodeCallback<String>() {
                @Override
                public void onData(String str) {
                    sb.append(str);
                    // The separator goes between packets only, never after the last one.
                    if (!isLast) {
                        sb.append((char) 30);
                    }
                }
            });
        }
        // encodePacketOrBinary calls back synchronously, so the builder is complete by this point.
        encodeCallback.onData(sb.toString());
    }

    public static Packet<byte[]> createBinaryPacket(byte[] data) {
        return new Packet<>("message", data);
    }

    public static Packet decodePacket(String str) {
        if (str == null || str.length() == 0) {
            return errorPacket;
        }
        // A leading 'b' marks Base64 binary, always decoded as a message packet. An empty string
        // gives the error packet above, as in decodeText.
        if (str.charAt(0) == 'b') {
            try {
                return new Packet<>("message", Base64.decode(str.substring(1), 0));
            } catch (IllegalArgumentException unused) {
                return errorPacket;
            }
        }
        return decodeText(str);
    }

    public interface DecodeCallback<T> {
        /**
         * Returning false stops decodePayload; index and total give the segment's position.
         */
        boolean onPacket(Packet<T> packet, int index, int total);
    }

    public interface EncodeCallback<T> {
        void onData(T t);
    }
}
