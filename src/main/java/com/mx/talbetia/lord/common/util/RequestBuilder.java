/*
 * Serializes with one shared Gson instance, and parses a reply by walking the JSON tree itself
 * instead of binding to the TypeToken. The token only fixes the return type through an unchecked
 * cast, so a reply whose shape differs from T fails only where the caller uses the value.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import data.DataMap;

/**
 * Writes requests as JSON and reads replies: every JSON object becomes a DataMap, every array an
 * ArrayList and every number a Double.
 */
public class RequestBuilder {

	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, TypeToken<T> type) {
		return (T) read(JsonParser.parseString(json));
	}

	private static Object read(JsonElement element) {
		if (element.isJsonObject()) {
			DataMap<String, Object> map = new DataMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), read(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(read(item));
			}
			return list;
		}
		if (element.isJsonNull()) {
			return null;
		}
		// Numbers become Double, so a code of 1000 comes back as 1000.0 and has to be compared as
		// a double or with Double.valueOf(1000).
		if (element.getAsJsonPrimitive().isNumber()) {
			return element.getAsDouble();
		}
		if (element.getAsJsonPrimitive().isBoolean()) {
			return element.getAsBoolean();
		}
		return element.getAsString();
	}
}
