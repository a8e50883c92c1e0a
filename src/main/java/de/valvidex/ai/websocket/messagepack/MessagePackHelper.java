/*
 * Converts between MessagePack bytes and the websocket request, response and error objects through
 * one shared Jackson mapper backed by a MessagePack factory. To unpack a request or response, the
 * raw bytes are first read as a generic MessagePack map to find the command, and the same bytes
 * are then handed to that Command, which does the typed decoding. Two further probes read a byte
 * array without typed decoding: one pulls the next session state, the other checks for an error
 * key.
 */
package de.valvidex.ai.websocket.messagepack;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.ErrorResponse;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.core.WebSocketResponse;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.jackson.dataformat.MessagePackFactory;
import org.msgpack.value.ImmutableStringValue;
import org.msgpack.value.Value;
import org.msgpack.value.ValueType;
import org.msgpack.value.impl.ImmutableStringValueImpl;

public class MessagePackHelper {

    private static final String UNEXPECTED_TYPE = "%s expected.";

    private static final Logger LOG = Logger.getLogger(MessagePackHelper.class.getSimpleName());

    /**
     * These keys are compared against the unpacked map's keys, so they must be MessagePack string
     * values rather than Java strings.
     */
    private static final ImmutableStringValue MSGP_FIELDNAME_COMMAND = new ImmutableStringValueImpl("command");
    private static final ImmutableStringValue MSGP_FIELDNAME_NEXT_STATE = new ImmutableStringValueImpl("next_state");
    private static final ImmutableStringValue MSGP_FIELDNAME_ERROR = new ImmutableStringValueImpl("error");

    /**
     * Shared by every pack and unpack call; unknown properties are ignored, so extra fields in
     * incoming maps do not fail decoding.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper(new MessagePackFactory())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Rejects input whose first value is not a map, or has no command key, with
     * IllegalArgumentException. The command text must match a Command constant name exactly: for
     * example {"command": "X"} with no constant X fails at valueOf and is rethrown naming the
     * offending text.
     */
    private static Command getCommand(byte[] bytes) throws IOException {
        Objects.requireNonNull(bytes);

        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes)) {
            // Peeks at the format without consuming it, so the later unpackValue still reads the
            // whole first value.
            if (unpacker.getNextFormat().getValueType() != ValueType.MAP) {
                throw new IllegalArgumentException(String.format(UNEXPECTED_TYPE, ValueType.MAP));
            }
            Value value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                throw new IllegalArgumentException(String.format(UNEXPECTED_TYPE, ValueType.MAP));
            }

            Map<Value, Value> map = value.asMapValue().map();
            if (!map.containsKey(MSGP_FIELDNAME_COMMAND)) {
                throw new IllegalArgumentException(String.format("Required field '%s' is missing.", "command"));
            }

            // A command value that is not a MessagePack string makes asStringValue throw before
            // valueOf is reached.
            String commandField = map.get(MSGP_FIELDNAME_COMMAND).asStringValue().asString();
            try {
                return Command.valueOf(commandField);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(String.format("ProductAction <%s> is not supported.", commandField));
            }
        }
    }

    /**
     * Unlike getCommand, a non-map input, a missing next_state key or an unknown state name is
     * logged as a warning and mapped to PROCESS_FAILED rather than thrown; read errors still
     * surface as IOException.
     */
    public static SessionState getNextState(byte[] bytes) throws IOException {
        Objects.requireNonNull(bytes);

        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes)) {
            if (unpacker.getNextFormat().getValueType() != ValueType.MAP) {
                LOG.warning(String.format(UNEXPECTED_TYPE, ValueType.MAP));
                return SessionState.PROCESS_FAILED;
            }
            Value value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                LOG.warning(String.format(UNEXPECTED_TYPE, ValueType.MAP));
                return SessionState.PROCESS_FAILED;
            }

            Map<Value, Value> map = value.asMapValue().map();
            if (!map.containsKey(MSGP_FIELDNAME_NEXT_STATE)) {
                LOG.warning(String.format("Required field '%s' is missing.", "next_state"));
                return SessionState.PROCESS_FAILED;
            }

            String field = map.get(MSGP_FIELDNAME_NEXT_STATE).asStringValue().asString();
            try {
                return SessionState.valueOf(field);
            } catch (IllegalArgumentException e) {
                LOG.warning(String.format("SessionState <%s> is not supported.", field));
                return SessionState.PROCESS_FAILED;
            }
        }
    }

    /**
     * True when the first value is a map containing an error key, whatever that key's value is. A
     * first value that is not a map throws IllegalArgumentException from the format check.
     */
    public static boolean isError(byte[] bytes) throws IOException {
        Objects.requireNonNull(bytes);

        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes)) {
            if (unpacker.getNextFormat().getValueType() != ValueType.MAP) {
                throw new IllegalArgumentException(String.format(UNEXPECTED_TYPE, ValueType.MAP));
            }
            Value value = unpacker.unpackValue();
            if (!value.isMapValue()) {
                return false;
            }
            return value.asMapValue().keySet().contains(MSGP_FIELDNAME_ERROR);
        }
    }

    public static byte[] packError(ErrorResponse errorResponse) throws JsonProcessingException {
        return objectMapper.writeValueAsBytes(errorResponse);
    }

    public static byte[] packRequest(WebSocketRequest request) throws JsonProcessingException {
        return objectMapper.writeValueAsBytes(request);
    }

    public static byte[] packResponse(WebSocketResponse response) throws JsonProcessingException {
        return objectMapper.writeValueAsBytes(response);
    }

    public static ErrorResponse unpackError(byte[] bytes) throws IOException {
        return objectMapper.readValue(bytes, ErrorResponse.class);
    }

    /**
     * Decoding is two-pass: the command lookup parses the bytes once, then the chosen Command
     * parses them again into its concrete request type.
     */
    public static WebSocketRequest unpackRequest(byte[] bytes) throws IOException {
        return getCommand(bytes).unpackRequest(objectMapper, bytes);
    }

    public static WebSocketResponse unpackResponse(byte[] bytes) throws IOException {
        return getCommand(bytes).unpackResponse(objectMapper, bytes);
    }

}
