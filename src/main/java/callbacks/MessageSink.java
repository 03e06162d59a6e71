/*
 * Output target that accepts both plain text and arbitrary message objects.
 */
package callbacks;

public interface MessageSink {
    void write(String text);

    void writeMessage(Object message);
}
