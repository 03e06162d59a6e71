// Backend stand-in endpoints of the account area: register and verify, verification and
// password-reset codes (written to the "outbox" array of the data in place of an e-mail), reset,
// change and profile update, log-out, delete, social log-in, contact form (kept under
// "contact_messages") and the footer texts of backend/account.json. Users live in the data's
// "users" array for the run.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes implements Backend.Routes {
    private static final long RESEND_WAIT_MILLIS = 120_000;
    private final Backend backend;
    private final JsonObject footer;
    private final Map<String, String> verifyTokens = new ConcurrentHashMap<>();
    private final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> lastSent = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AccountRoutes(Backend backend) {
        this.backend = backend;
        try (InputStreamReader reader = new InputStreamReader(
                AccountRoutes.class.getResourceAsStream("/backend/account.json"), StandardCharsets.UTF_8)) {
            footer = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("footer");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Integer serve(String path, HttpExchange exchange, JsonObject reply) throws IOException {
        switch (path) {
            case "/api/getFooterInfo":
                reply.add("data", footer);
                return 200;
            case "/endpoint/auth/register":
                return register(Backend.readForm(exchange), reply);
            case "/endpoint/auth/send_verification_code": {
                JsonObject user = session(exchange.getRequestHeaders().getFirst("X-API-KEY"), reply);
                if (user == null) {
                    return 403;
                }
                String email = user.get("email").getAsString().toLowerCase();
                Long last = lastSent.get(email);
                if (last != null && System.currentTimeMillis() - last < RESEND_WAIT_MILLIS) {
                    reply.addProperty("error", "WAIT_BEFORE_RESEND");
                    return 422;
                }
                verifyTokens.values().remove(email);
                sendVerification(email);
                reply.addProperty("success", "yes");
                reply.addProperty("message", "A new verification link was sent.");
                return 200;
            }
            case "/api/auth/verify_user": {
                String email = verifyTokens.remove(String.valueOf(Backend.readForm(exchange).get("token")));
                JsonObject user = email == null ? null : backend.findUser(email);
                if (user == null) {
                    reply.addProperty("error", "INVALID_TOKEN");
                    return 422;
                }
                user.addProperty("verified", true);
                reply.addProperty("success", "yes");
                return 200;
            }
            case "/apps/send_forget_password_code": {
                String email = Backend.readForm(exchange).get("email");
                if (email == null || backend.findUser(email) == null) {
                    reply.addProperty("error", "EMAIL_NOT_FOUND");
                    return 422;
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                resetCodes.values().remove(email.toLowerCase());
                resetCodes.put(code, email.toLowerCase());
                mail(email, "reset_code", code);
                reply.addProperty("success", "yes");
                reply.addProperty("code", "CODE_SENT");
                return 200;
            }
            case "/endpoint/auth/change_password": {
                Map<String, String> form = Backend.readForm(exchange);
                String email = resetCodes.get(String.valueOf(form.get("token")));
                if (email == null) {
                    reply.addProperty("error", "TOKEN_NOT_MATCH");
                    return 422;
                }
                if (!validPassword(form.get("password"), reply)) {
                    return 422;
                }
                resetCodes.remove(form.get("token"));
                JsonObject user = backend.findUser(email);
                user.addProperty("password", form.get("password"));
                backend.sessions.values().removeIf(session -> session == user);
                reply.addProperty("success", "yes");
                return 200;
            }
            case "/endpoint/auth/change_my_password": {
                Map<String, String> form = Backend.readForm(exchange);
                JsonObject user = session(form.get("X-API-KEY"), reply);
                if (user == null) {
                    return 403;
                }
                if (!user.get("password").getAsString().equals(form.get("old_password"))) {
                    reply.addProperty("error", "Old password wrong");
                    return 422;
                }
                if (!validPassword(form.get("new_password"), reply)) {
                    return 422;
                }
                user.addProperty("password", form.get("new_password"));
                reply.addProperty("success", "yes");
                reply.add("data", Backend.publicUser(user, form.get("X-API-KEY")));
                return 200;
            }
            case "/endpoint/auth/update_profile": {
                Map<String, String> form = Backend.readForm(exchange);
                JsonObject user = session(form.get("X-API-KEY"), reply);
                if (user == null) {
                    return 403;
                }
                if (form.get("name") == null || form.get("name").trim().isEmpty()) {
                    reply.addProperty("message", "The given data was invalid.");
                    reply.add("errors", fieldError("name", "The name field is required."));
                    return 422;
                }
                String[][] fields = {{"name", "firstname"}, {"last_name", "lastname"}, {"phone", "mobile"},
                        {"phone_code", "phone_code"}, {"country", "country"}, {"country_code", "country_code"},
                        {"birthday", "birthday"}, {"gender", "gender"}};
                for (String[] field : fields) {
                    if (form.containsKey(field[0])) {
                        user.addProperty(field[1], form.get(field[0]).trim());
                    }
                }
                reply.addProperty("success", "yes");
                reply.add("data", Backend.publicUser(user, form.get("X-API-KEY")));
                return 200;
            }
            case "/endpoint/auth/logout": {
                String token = exchange.getRequestHeaders().getFirst("X-API-KEY");
                if (token == null || backend.sessions.remove(token) == null) {
                    reply.addProperty("error", "INVALID_TOKEN");
                    return 403;
                }
                reply.addProperty("success", "yes");
                return 200;
            }
            case "/endpoint/devices_tokens/delete_token": {
                Map<String, String> form = Backend.readForm(exchange);
                if (session(form.get("X-API-KEY"), reply) == null) {
                    return 403;
                }
                reply.addProperty("success", "yes");
                return 200;
            }
            case "/endpoint/auth/delete_profile": {
                Map<String, String> form = Backend.readForm(exchange);
                JsonObject user = session(form.get("X-API-KEY"), reply);
                if (user == null) {
                    return 403;
                }
                boolean social = form.containsKey("source");
                if (social ? String.valueOf(form.get("social_token")).isEmpty()
                        : !user.get("password").getAsString().equals(form.get("password"))) {
                    reply.addProperty("error", "WRONG_PASSWORD");
                    return 422;
                }
                for (Iterator<JsonElement> it = backend.data.getAsJsonArray("users").iterator(); it.hasNext(); ) {
                    if (it.next() == user) {
                        it.remove();
                    }
                }
                backend.sessions.values().removeIf(session -> session == user);
                reply.addProperty("success", "yes");
                return 200;
            }
            case "/endpoint/auth/social_login": {
                Map<String, String> form = Backend.readForm(exchange);
                String email = form.get("email");
                if (email == null || email.isEmpty() || String.valueOf(form.get("social_token")).isEmpty()) {
                    reply.addProperty("error", "INVALID_SOCIAL_LOGIN");
                    return 422;
                }
                JsonObject user = backend.findUser(email);
                if (user == null) {
                    user = newUser(email, form.get("firstname"), form.get("lastname"), UUID.randomUUID().toString());
                    user.addProperty("verified", true);
                }
                String token = UUID.randomUUID().toString();
                backend.sessions.put(token, user);
                reply.add("data", Backend.publicUser(user, token));
                return 200;
            }
            case "/api/contact_send": {
                Map<String, String> form = Backend.readForm(exchange);
                for (String required : new String[]{"name", "email", "message"}) {
                    if (form.get(required) == null || form.get(required).trim().isEmpty()) {
                        reply.addProperty("message", "The " + required + " field is required.");
                        reply.add("errors", fieldError(required, "The " + required + " field is required."));
                        return 422;
                    }
                }
                if (!backend.data.has("contact_messages")) {
                    backend.data.add("contact_messages", new JsonArray());
                }
                JsonObject message = new JsonObject();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    message.addProperty(field.getKey(), field.getValue());
                }
                backend.data.getAsJsonArray("contact_messages").add(message);
                reply.addProperty("success", "yes");
                return 200;
            }
            default:
                return null;
        }
    }

    private int register(Map<String, String> form, JsonObject reply) {
        String email = form.get("email");
        JsonObject errors = new JsonObject();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add("email", message("The email must be a valid email address."));
        } else if (backend.findUser(email) != null) {
            errors.add("email", message("The email has already been taken."));
        }
        String password = form.get("password");
        if (password == null || !password.equals(form.get("password_confirmation"))) {
            errors.add("password", message("The password confirmation does not match."));
        } else if (!validPassword(password, new JsonObject())) {
            errors.add("password", message("The password must be at least 8 characters."));
        }
        if (errors.size() > 0) {
            reply.addProperty("message", "The given data was invalid.");
            reply.add("errors", errors);
            return 422;
        }
        JsonObject user = newUser(email, form.get("firstname"), form.get("lastname"), password);
        user.addProperty("verified", false);
        sendVerification(email.toLowerCase());
        String token = UUID.randomUUID().toString();
        backend.sessions.put(token, user);
        reply.addProperty("success", "yes");
        reply.add("data", Backend.publicUser(user, token));
        return 200;
    }

    private JsonObject newUser(String email, String firstName, String lastName, String password) {
        JsonArray users = backend.data.getAsJsonArray("users");
        int id = 100;
        for (JsonElement user : users) {
            id = Math.max(id, user.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("username", email.substring(0, email.indexOf('@')));
        user.addProperty("firstname", firstName == null ? "" : firstName);
        user.addProperty("lastname", lastName == null ? "" : lastName);
        user.addProperty("email", email);
        user.addProperty("password", password);
        users.add(user);
        return user;
    }

    private void sendVerification(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        verifyTokens.put(token, email);
        lastSent.put(email, System.currentTimeMillis());
        mail(email, "verification", token);
    }

    private void mail(String to, String kind, String secret) {
        if (!backend.data.has("outbox")) {
            backend.data.add("outbox", new JsonArray());
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("kind", kind);
        mail.addProperty("secret", secret);
        backend.data.getAsJsonArray("outbox").add(mail);
    }

    private JsonObject session(String token, JsonObject reply) {
        JsonObject user = token == null ? null : backend.sessions.get(token);
        if (user == null) {
            reply.addProperty("error", "INVALID_TOKEN");
            reply.addProperty("message", "This action is unauthorized.");
        }
        return user;
    }

    private static boolean validPassword(String password, JsonObject reply) {
        if (password != null && password.length() >= 8) {
            return true;
        }
        reply.addProperty("message", "The given data was invalid.");
        reply.add("errors", fieldError("password", "The password must be at least 8 characters."));
        return false;
    }

    private static JsonObject fieldError(String field, String text) {
        JsonObject errors = new JsonObject();
        errors.add(field, message(text));
        return errors;
    }

    private static JsonArray message(String text) {
        JsonArray list = new JsonArray();
        list.add(text);
        return list;
    }
}
