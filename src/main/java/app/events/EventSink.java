/*
 * Outbound event channel: sends named events with Bundle parameters, builds requests from
 * payloads, and reports errors.
 */
package app.events;

import android.os.Bundle;

import app.payload.Payload;

public interface EventSink {
    void send(String str, String str2, Bundle bundle);

    EventRequest createRequest(String str, Payload payload);

    void onError(String str);

    public interface EventTag {
    }
}
