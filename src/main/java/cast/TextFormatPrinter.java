/*
 * Renders a message as indented text by reflecting over its declared methods rather than reading
 * its fields. printMessage collects setter names and public no-argument has and get methods. It
 * then walks the getters in name order and hands each printable value to appendField. appendField
 * flattens lists and maps into one entry per element, prints nested messages through printMessage
 * two columns deeper, and prints plain values as name: value.
 */
package cast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class TextFormatPrinter {
    /**
     * Holds 80 spaces so appendIndent can copy padding in chunks instead of one character at a
     * time.
     */
    public static final char[] INDENT;

    static {
        char[] spaces = new char[80];
        INDENT = spaces;
        Arrays.fill(spaces, ' ');
    }

    /**
     * Repeated values print one line per element under the same name, so a list [1, 2] named count
     * gives count: 1, then count: 2. Map entries recurse into the Map.Entry branch. A null value
     * matches no type test and prints as name: null.
     */
    public static void appendField(StringBuilder builder, int indentLevel, String fieldName, Object fieldValue) {
        if (fieldValue instanceof List) {
            for (Object value : (List) fieldValue) {
                appendField(builder, indentLevel, fieldName, value);
            }
        } else if (fieldValue instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) fieldValue).entrySet()) {
                appendField(builder, indentLevel, fieldName, entry);
            }
        } else {
            builder.append('\n');
            appendIndent(indentLevel, builder);
            // An empty name is printed unchanged. Otherwise the first letter is lowercased and
            // every later capital gets an underscore before it, so FooBar becomes foo_bar and URL
            // becomes u_r_l.
            if (!fieldName.isEmpty()) {
                // camelCase to snake_case
                StringBuilder upperCase = new StringBuilder();
                upperCase.append(Character.toLowerCase(fieldName.charAt(0)));
                for (int i = 1; i < fieldName.length(); i++) {
                    char charAt = fieldName.charAt(i);
                    if (Character.isUpperCase(charAt)) {
                        upperCase.append("_");
                    }
                    upperCase.append(Character.toLowerCase(charAt));
                }
                fieldName = upperCase.toString();
            }
            builder.append(fieldName);
            // Strings are encoded as UTF-8 and then go through the same byte escaper as Bytes, so
            // both print quoted.
            if (fieldValue instanceof String) {
                builder.append(": \"");
                builder.append(text.TextEscaper.escapeBytes(new ArrayBytes(((String) fieldValue).getBytes(ProtoCharsets.UTF_8))));
                builder.append('\"');
            } else if (fieldValue instanceof Bytes) {
                builder.append(": \"");
                builder.append(text.TextEscaper.escapeBytes((Bytes) fieldValue));
                builder.append('\"');
            } else if (fieldValue instanceof ProtoMessage) {
                builder.append(" {");
                printMessage((ProtoMessage) fieldValue, builder, indentLevel + 2);
                builder.append("\n");
                appendIndent(indentLevel, builder);
                builder.append("}");
            } else if (fieldValue instanceof Map.Entry) {
                builder.append(" {");
                Map.Entry entry2 = (Map.Entry) fieldValue;
                int indent = indentLevel + 2;
                appendField(builder, indent, "key", entry2.getKey());
                appendField(builder, indent, "value", entry2.getValue());
                builder.append("\n");
                appendIndent(indentLevel, builder);
                builder.append("}");
            } else {
                // Any other value uses its toString, giving for example count: 3 or flag: true.
                builder.append(": ");
                builder.append(fieldValue);
            }
        }
    }

    /**
     * Appends indentLevel spaces in slices of at most 80, so 170 becomes 80, then 80, then 10. A
     * level of zero or less adds nothing.
     */
    public static void appendIndent(int indentLevel, StringBuilder buffer) {
        while (indentLevel > 0) {
            char[] spaces = INDENT;
            int min = Math.min(80, indentLevel);
            buffer.append(spaces, 0, min);
            indentLevel -= min;
        }
    }

    /**
     * Only instance methods whose names have at least three characters are considered. Setters are
     * recorded by name whatever their access. Has and get methods count only when they are public
     * and take no parameters.
     */
    public static void printMessage(SerializableMessage message, StringBuilder builder, int indentLevel) {
        HashSet setterNames = new HashSet();
        HashMap hasMethods = new HashMap();
        // A TreeMap keeps getters sorted, so output is alphabetical by getter name and does not
        // depend on the order getDeclaredMethods returns.
        TreeMap getters = new TreeMap();
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setterNames.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers())) {
                    if (method.getParameterTypes().length == 0) {
                        if (method.getName().startsWith("has")) {
                            hasMethods.put(method.getName(), method);
                        } else if (method.getName().startsWith("get")) {
                            getters.put(method.getName(), method);
                        }
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) getters.entrySet()) {
            // The property name is the getter name without get; for example, getTagsList gives
            // TagsList.
            String substring = ((String) entry.getKey()).substring(3);
            Method listGetter;
            String printedName;
            Object printedValue;
            // A getter is a repeated field when its name ends in List but not OrBuilderList, is
            // longer than List itself, and returns exactly java.util.List. It prints under the
            // name with List removed, so TagsList prints as tags.
            if (!substring.endsWith("List") || substring.endsWith("OrBuilderList") || substring.equals("List")
                    || (listGetter = (Method) entry.getValue()) == null || !listGetter.getReturnType().equals(List.class)) {
                Method mapGetter;
                // Maps follow the same pattern: a public, non-deprecated getter returning exactly
                // Map, with a name ending in Map, prints under the name without that suffix.
                if (!substring.endsWith("Map") || substring.equals("Map") || (mapGetter = (Method) entry.getValue()) == null
                        || !mapGetter.getReturnType().equals(Map.class) || mapGetter.isAnnotationPresent(Deprecated.class)
                        || !Modifier.isPublic(mapGetter.getModifiers())) {
                    // Other getters print only when a matching setter exists. A name ending in
                    // Bytes is skipped when a getter for the name without Bytes also exists, so
                    // getNameBytes is dropped beside getName and the value prints once.
                    if (setterNames.contains("set".concat(substring)) && (!substring.endsWith("Bytes")
                            || !getters.containsKey("get".concat(String.valueOf(substring.substring(0, substring.length() - 5)))))) {
                        Method getter = (Method) entry.getValue();
                        Method hasMethod = (Method) hasMethods.get("has".concat(substring));
                        if (getter != null) {
                            Object fieldValue = ProtoMessage.invokeGetter(message, getter);
                            // skips fields that are unset or hold their default value
                            defaultCheck: {
                                // Without a has method, a value equal to its type's default counts
                                // as unset: false, 0, an empty string, empty bytes, an enum with
                                // ordinal 0, or a message that is its type's default instance.
                                // Floats and doubles compare raw bits, so -0.0 still prints.
                                if (hasMethod == null) {
                                    if (fieldValue instanceof Boolean) {
                                        if (!(Boolean) fieldValue) {
                                            continue;
                                        }
                                    } else if (fieldValue instanceof Integer) {
                                        if (((Integer) fieldValue).intValue() == 0) {
                                            continue;
                                        }
                                    } else if (fieldValue instanceof Float) {
                                        if (Float.floatToRawIntBits(((Float) fieldValue).floatValue()) == 0) {
                                            continue;
                                        }
                                    } else if (fieldValue instanceof Double) {
                                        if (Double.doubleToRawLongBits(((Double) fieldValue).doubleValue()) == 0L) {
                                            continue;
                                        }
                                    } else {
                                        Object defaultValue;
                                        if (fieldValue instanceof String) {
                                            defaultValue = "";
                                        } else {
                                            if (!(fieldValue instanceof Bytes)) {
                                                // A message is compared with its default instance by
                                                // identity, not by equals.
                                                if (fieldValue instanceof SerializableMessage ? fieldValue == ((SerializableMessage) fieldValue).defaultInstanceForType()
                                                        : fieldValue instanceof Enum && ((Enum) fieldValue).ordinal() == 0) {
                                                    continue;
                                                }
                                                // Values of any other type are always printed.
                                                break defaultCheck;
                                            }
                                            defaultValue = Bytes.EMPTY;
                                        }
                                        if (fieldValue.equals(defaultValue)) {
                                            continue;
                                        }
                                    }
                                } else if (!(Boolean) ProtoMessage.invokeGetter(message, hasMethod)) {
                                    continue;
                                }
                            }
                            appendField(builder, indentLevel, substring, fieldValue);
                        }
                    }
                    continue;
                }
                printedName = substring.substring(0, substring.length() - 3);
                printedValue = ProtoMessage.invokeGetter(message, mapGetter);
            } else {
                printedName = substring.substring(0, substring.length() - 4);
                printedValue = ProtoMessage.invokeGetter(message, listGetter);
            }
            appendField(builder, indentLevel, printedName, printedValue);
        }
        if (message instanceof ExtensionMessage) {
            ExtensionMessage extendableMessage = (ExtensionMessage) message;
            throw null;
        }
        ProtoMessage generatedMessage = (ProtoMessage) message;
    }
}
