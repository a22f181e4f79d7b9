package com.netease.transcoding.verify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the app key check keeps the token the verify server granted and its validity window.
 */
final class PreferenceStore {
    final SharedPreferences preferences;

    PreferenceStore(Context context) {
        // MODE_PRIVATE limits the file to this app; renaming "transcoding_verify" would lose any
        // saved token.
        preferences = context.getSharedPreferences("transcoding_verify", Context.MODE_PRIVATE);
    }
}
