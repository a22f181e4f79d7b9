/*
 * Wraps fastjson for converting objects to and from JSON, Android Base64 for encoding, and reads
 * whole assets or files into memory. The read helpers share readAll and turn a missing source or
 * an IOException into null.
 */
package com.veldavan.face.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * JSON, Base64 and small file helpers of the face check. Reads that fail give null.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        // Serializes with fastjson's default settings.
        return JSON.toJSONString(object);
    }

    /** Null for empty or unparseable text. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse or type-mapping error is swallowed, so callers need only a null check.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toBase64String(byte[] data) {
        if (data == null) {
            // Null input gives an empty string, not null.
            return "";
        }
        // NO_WRAP leaves out the line breaks that the default flags insert every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Base64 of the UTF-8 bytes of text. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return toBase64String(text.getBytes(StandardCharsets.UTF_8));
    }

    /** For example ("abc_", "chameleon", "jpeg") gives "abc_chameleon.jpeg". */
    public static String buildFileName(String prefix, String name, String extension) {
        // A null prefix becomes empty, while name and extension are joined as given.
        return (prefix == null ? "" : prefix) + name + "." + extension;
    }

    public static String readAsset(Context context, String name) {
        if (context == null) {
            return null;
        }
        // A missing asset throws IOException and so returns null, and try-with-resources closes
        // the stream either way.
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytes(String path) {
        // Checking isFile first returns null for a missing path or a directory without opening a
        // stream.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KiB chunks until read stops returning bytes, so the whole content ends up held
        // in memory.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
