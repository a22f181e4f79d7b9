/*
 * Wraps Gson for converting objects to JSON and back. toJson and fromJson fill in defaults and
 * delegate to toJsonWithOptions and fromJsonWithFormat. Those build a GsonBuilder and either hand
 * it to toJsonWithBuilder or parse with it directly. Conversion exceptions are caught and turned
 * into fallback values ("{}", "[]" or null). Date fields use "yyyy-MM-dd HH:mm:ss SSS" unless
 * another pattern is given.
 */
package com.zalbenia.android.jscf.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class JsonUtils {

	/**
	 * 按给定选项组装json字符串,isNull 为 true 时输出包括null值在内的所有字段
	 * 
	 * @param type
	 *            ：传递的实体类型
	 * @return json
	 */
	public static String toJsonWithOptions(Object src, Type type,
			boolean isNull, Double version, String datepattern,
			boolean disableHtmlEscaping) {
		// A null src returns "{}" before any builder is made.
		String json = "{}";
		if (src == null) {
			return json;
		}
		GsonBuilder builder = new GsonBuilder();
		if (isNull) {
			builder.serializeNulls();
		}
		if (version != null) {
			// With a version set, Gson skips members whose @Since value is higher than it.
			builder.setVersion(version.doubleValue());
		}
		if (isBlank(datepattern)) {
			datepattern = "yyyy-MM-dd HH:mm:ss SSS";
		}
		builder.setDateFormat(datepattern);
		if (disableHtmlEscaping) {
			builder.disableHtmlEscaping();
		}
		json = toJsonWithBuilder(src, type, builder);
		return json;
	}

	/**
	 * 将JavaBean生成自己想要的json
	 * 
	 * @param src
	 *            ;目标实体类
	 * @return jsonString
	 */
	public static String toJson(Object src) {
		return toJsonWithOptions(src, null, false, null,
				null, true);
	}

	/**
	 * Json转实体工具
	 * 
	 * @param json
	 *            ：json字符串
	 * @param clazz
	 *            ：目标实体类型
	 * @return 相应的泛型Bean实体
	 */
	public static <T> T fromJsonWithFormat(String json, Class<T> clazz,
			String datepattern) {
		// Blank or whitespace-only input returns null without parsing, and parse errors also
		// return null, so callers cannot tell the two apart by the result.
		if (isBlank(json)) {
			return null;
		}
		T t = null;
		if (isBlank(datepattern)) {
			datepattern = "yyyy-MM-dd HH:mm:ss SSS";
		}
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat(datepattern);
		Gson gson = builder.create();
		try {
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return t;
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return fromJsonWithFormat(json, clazz, null);
	}

	/** Same as {@link #fromJson(String, Class)}. */
	public static <T> T parseObject(String json, Class<T> clazz) {
		return fromJson(json, clazz);
	}

	/**
	 * 生成json字符串；失败时集合、迭代器、枚举和数组返回 "[]"，其余返回 "{}"
	 * 
	 * @param src
	 *            ：目标实体类
	 * @param type
	 *            ：对应的实体Bean泛型
	 * @return json串
	 */
	public static String toJsonWithBuilder(Object src, Type type,
			GsonBuilder builder) {
		String json = "{}";
		if (src == null) {
			return json;
		}
		Gson gson = null;
		if (builder == null) {
			gson = new Gson();
		} else {
			gson = builder.create();
		}
		try {
			// A supplied Type keeps generic element information, such as a List's element class;
			// without it Gson uses the runtime class of src.
			if (type == null) {
				json = gson.toJson(src);
			} else {
				json = gson.toJson(src, type);
			}
		} catch (Exception e) {
			if (src instanceof Collection || src instanceof Iterator
					|| src instanceof Enumeration || src.getClass().isArray()) {
				json = "[]";
			}
		}
		return json;
	}

	/**
	 * 验证json字符串是否为空
	 * 
	 * @param str
	 *            ：json串
	 * @return true or false
	 */
	private static boolean isBlank(String str) {
		// Whitespace-only strings count as blank.
		return str == null || "".equals(str.trim());
	}

}
