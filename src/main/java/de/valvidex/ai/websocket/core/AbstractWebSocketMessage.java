/*
 * Common shape of a websocket message: an integer id, a command, a version string, a token and an
 * optional typed payload. Jackson serializes them under the field names held in the public
 * constants, and Lombok generates the getters. Subclasses fix the payload type T.
 */
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import lombok.Getter;

@Getter
public abstract class AbstractWebSocketMessage<T extends DataPayload> {

    public static final String FIELD_ID = "id";
    @JsonProperty(FIELD_ID)
    private final int id;

    public static final String FIELD_COMMAND = "command";
    @JsonProperty(FIELD_COMMAND)
    private final Command command;

    public static final String FIELD_VERSION = "version";
    @JsonProperty(FIELD_VERSION)
    private final String version;

    public static final String FIELD_TOKEN = "token";
    @JsonProperty(FIELD_TOKEN)
    private final String token;

    public static final String FIELD_DATA = "data";
    @JsonProperty(FIELD_DATA)
    private final T data;

    /**
     * Command, version and token must be non-null or construction fails with NullPointerException;
     * id may be any int and data may be null.
     */
    public AbstractWebSocketMessage(int id, Command command, String version, String token, T data) {
        this.id = id;
        Objects.requireNonNull(command);
        this.command = command;
        Objects.requireNonNull(version);
        this.version = version;
        Objects.requireNonNull(token);
        this.token = token;
        this.data = data;
    }

    @Override
    public String toString() {
        return "AbstractWebSocketMessage{id=" + id
                + ", command=" + command
                + ", version='" + version + '\''
                + ", token='" + token + '\''
                + ", data=" + data
                + '}';
    }

}
