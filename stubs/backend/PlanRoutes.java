// Stand-in for the app's backend, subscription area: the plans on offer and, for the user of the
// X-API-KEY session, the plans that user holds, from backend/plans.json. A user is subscribed only
// when listed under user_plans.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class PlanRoutes implements Backend.Routes {
    private final Backend backend;
    private final JsonObject data;

    PlanRoutes(Backend backend) {
        this.backend = backend;
        try (InputStreamReader reader = new InputStreamReader(
                PlanRoutes.class.getResourceAsStream("/backend/plans.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) {
        switch (path) {
            case "/endpoint/subscriptions/list_available_plans":
                reply.add("data", data.getAsJsonArray("plans"));
                return 200;
            case "/endpoint/subscriptions/list_user_plans": {
                String token = exchange.getRequestHeaders().getFirst("X-API-KEY");
                JsonObject user = token == null ? null : backend.sessions.get(token);
                if (user == null) {
                    reply.addProperty("error", "INVALID_TOKEN");
                    return 403;
                }
                JsonObject held = data.getAsJsonObject("user_plans");
                String email = user.get("email").getAsString().toLowerCase();
                reply.addProperty("success", "true");
                reply.add("data", held.has(email) ? held.getAsJsonArray(email) : new JsonArray());
                return 200;
            }
            default:
                return null;
        }
    }
}
