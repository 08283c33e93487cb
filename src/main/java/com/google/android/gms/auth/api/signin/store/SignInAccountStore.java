/*
 * Reads a stored sign-in account from a private SharedPreferences file. One process-wide instance
 * is created lazily under a static lock from the application context. A lookup first reads the
 * default account key, then reads and parses the JSON stored under a prefixed key built from that
 * value. Each preferences read is serialized by a per-instance lock.
 */
package com.google.android.gms.auth.api.signin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import app.binding.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public final class SignInAccountStore {
    private static SignInAccountStore instance;

    private static final Lock instanceLock = new ReentrantLock();
    private final Lock lock;

    private final SharedPreferences preferences;

    private SignInAccountStore(Context context) {
        this.lock = new ReentrantLock();
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    private final GoogleSignInAccount getAccount(String accountKey) {
        // A null or empty key means no default account is stored, so this returns null without a
        // second read.
        if (TextUtils.isEmpty(accountKey)) {
            return null;
        }
        String json = getStoredString(SignInAccountStore.makeKey("googleSignInAccount", accountKey));
        if (json != null) {
            // Malformed JSON is swallowed and treated the same as no stored account.
            try {
                return GoogleSignInAccount.zaa(json);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    public static SignInAccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // Only the first caller's context is used; later calls get the same instance
                // whatever context they pass.
                instance = new SignInAccountStore(context.getApplicationContext());
            }
            return SignInAccountStore.instance;
        } finally {
            instanceLock.unlock();
        }
    }


    private static String makeKey(String prefix, String value) {
        // Presizes the builder. For example, prefix "googleSignInAccount" with value "abc" gives
        // 19 + 1 + 3 = 23 characters, building "googleSignInAccount:abc".
        int length = String.valueOf(prefix).length() + ":".length() + String.valueOf(value).length();
        return new StringBuilder(length).append(prefix).append(":").append(value).toString();
    }


    private final String getStoredString(String key) {
        this.lock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    public final GoogleSignInAccount getDefaultAccount() {
        return getAccount(getStoredString("defaultGoogleSignInAccount"));
    }
}
