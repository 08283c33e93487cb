package com.google.android.gms.auth.api.signin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences stored = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);

    @Before
    public void forgetInstance() throws Exception {
        // The store is created once and would keep the previous test's preferences.
        Field instance = SignInAccountStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void defaultAccountIsReadFromItsKey() {
        stored.edit()
                .putString("defaultGoogleSignInAccount", "42")
                .putString("googleSignInAccount:42", "{\"id\":\"42\",\"email\":\"driver@tracker.example\","
                        + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"obf-42\","
                        + "\"grantedScopes\":[\"email\"]}")
                .commit();

        GoogleSignInAccount account = SignInAccountStore.getInstance(app).getDefaultAccount();

        assertEquals("42", account.getId());
        assertEquals("driver@tracker.example", account.getEmail());
        assertEquals(Collections.singleton(new Scope("email")), account.getGrantedScopes());
    }

    @Test
    public void missingDefaultMissingAccountOrBadJsonGiveNull() {
        SignInAccountStore store = SignInAccountStore.getInstance(app);
        assertNull(store.getDefaultAccount());

        stored.edit().putString("defaultGoogleSignInAccount", "42").commit();
        assertNull(store.getDefaultAccount());

        stored.edit().putString("googleSignInAccount:42", "{\"id\":\"42\"}").commit();
        assertNull(store.getDefaultAccount());
    }
}
