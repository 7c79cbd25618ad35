/*
 * Parses JSON text and returns the string form of one top-level member when it is a primitive, or
 * null otherwise, including for malformed JSON.
 */
package com.ixnetia.initmanager.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class GsonUtils {

    public static String getValue(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            JsonElement value = root.isJsonObject() ? root.getAsJsonObject().get(key) : null;
            // Numbers and booleans come back as text, so key setAmount in {"setAmount":6} gives
            // "6". A nested object, an array, JSON null, a missing key or a root that is not an
            // object all give null.
            return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
