// Stand-in for the SDK's user-place backend (stubs/backend): the five GraphQL operations the SDK sends to its
// graphql endpoint (getUserPlaces, createUserPlace, updateUserPlace, blockUserPlace, deleteUserPlace), on the places
// each visitor stored before. Answers come under the names the SDK's response DTOs read.
package stubs.backend;

import static stubs.backend.BackendServer.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers one GraphQL request at a time: a regex takes the first field of an anonymous query or
 * mutation, and Parser reads that field's argument list. The field's name then picks how the
 * visitor's places, kept in memory by visitor and id, are listed, added, merged, blocked or
 * removed. Unlike a GraphQL server, it never reads the selection set, so each answer carries every
 * stored field. A named operation such as query Name { gives null. A backslash in a string keeps
 * the next character as it is, so an escaped n gives the letter n, not a line break.
 */
final class SdkPlaces {
    private static final Pattern OPERATION = Pattern.compile("^\\s*(?:query|mutation)\\s*\\{\\s*(\\w+)\\s*(\\()?");

    private final Map<String, Map<String, Map<String, Object>>> places = new ConcurrentHashMap<>(); // by visitor, by id

    /** The answer to one GraphQL request of the visitor; null for an operation the SDK does not send. */
    Map<String, Object> answer(String visitor, String query) {
        Matcher m = OPERATION.matcher(query);
        if (!m.find()) {
            return null;
        }
        Map<String, Object> args = m.group(2) == null ? Map.of() : new Parser(query, m.end()).arguments();
        Map<String, Map<String, Object>> mine = places.computeIfAbsent(visitor, v -> new LinkedHashMap<>());
        switch (m.group(1)) {
            case "getUserPlaces":
                return map("getUserPlaces", new ArrayList<>(mine.values()));
            case "createUserPlace": {
                Map<String, Object> place = new LinkedHashMap<>(object(args.get("userPlace")));
                place.put("id", UUID.randomUUID().toString());
                place.put("type", "USER_PLACE");
                place.put("source", "USER");
                place.values().removeIf(java.util.Objects::isNull);
                mine.put((String) place.get("id"), place);
                return map("newUserPlace", place);
            }
            case "updateUserPlace": {
                Map<String, Object> update = object(args.get("userPlace"));
                Map<String, Object> place = mine.get(String.valueOf(update.get("id")));
                if (place != null) {
                    update.forEach((k, v) -> {
                        if (v == null) {
                            place.remove(k);
                        } else {
                            place.put(k, v);
                        }
                    });
                }
                return map("updateUserPlace", place);
            }
            case "blockUserPlace": {
                Map<String, Object> place = mine.get(String.valueOf(args.get("id")));
                if (place != null) {
                    place.put("blockDetails", args.get("userPlaceBlockDetails"));
                }
                return map("blockUserPlace", place);
            }
            case "deleteUserPlace":
                return map("deleteUserPlace", mine.remove(String.valueOf(args.get("id"))) == null ? null : args.get("id"));
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    /** Reads GraphQL argument values: objects, lists, strings, numbers, true/false/null and enum names. */
    private static final class Parser {
        private final String text;
        private int at;

        Parser(String text, int at) {
            this.text = text;
            this.at = at;
        }

        /** The arguments from after the opening parenthesis to the closing one. */
        Map<String, Object> arguments() {
            Map<String, Object> args = new LinkedHashMap<>();
            while (peek() != ')') {
                String name = name();
                expect(':');
                args.put(name, value());
                if (peek() == ',') {
                    at++;
                }
            }
            return args;
        }

        private Object value() {
            char c = peek();
            if (c == '{') {
                at++;
                Map<String, Object> object = new LinkedHashMap<>();
                while (peek() != '}') {
                    String name = name();
                    expect(':');
                    object.put(name, value());
                    if (peek() == ',') {
                        at++;
                    }
                }
                at++;
                return object;
            }
            if (c == '[') {
                at++;
                List<Object> list = new ArrayList<>();
                while (peek() != ']') {
                    list.add(value());
                    if (peek() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    s.append(text.charAt(at) == '\\' ? text.charAt(++at) : text.charAt(at));
                }
                at++;
                return s.toString();
            }
            String word = name();
            if (word.matches("-?[0-9.eE+-]+")) {
                return new java.math.BigDecimal(word);
            }
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : word;
        }

        private String name() {
            peek();
            int start = at;
            while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "_.-+".indexOf(text.charAt(at)) >= 0)) {
                at++;
            }
            return text.substring(start, at);
        }

        private void expect(char c) {
            if (peek() != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + at + " in " + text);
            }
            at++;
        }

        private char peek() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            if (at >= text.length()) {
                throw new IllegalArgumentException("unexpected end of " + text);
            }
            return text.charAt(at);
        }
    }
}
