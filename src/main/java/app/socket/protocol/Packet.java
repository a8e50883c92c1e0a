/*
 * Pairs a string type name with an optional payload; the one-argument constructor leaves data
 * null.
 */
package app.socket.protocol;

public class Packet<T> {

    public String type;
    public T data;

    public Packet(String str) {
        this(str, null);
    }

    public Packet(String str, T t) {
        this.type = str;
        this.data = t;
    }
}
