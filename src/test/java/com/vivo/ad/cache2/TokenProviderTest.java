/*
 * Checks that TokenProvider.getToken, given a fresh preferences file, returns a token made only of
 * digits, and that a TokenStore built on the same context and preferences then reports a positive
 * timestamp, which shows the token was stored along with a time.
 */
package com.vivo.ad.cache2;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenProviderTest {
    @Test
    public void theFirstRequestMakesAndStoresANewRandomToken() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("token-test", Context.MODE_PRIVATE);

        String token = TokenProvider.getToken(context, preferences);

        assertTrue(token.matches("\\d+"));
        assertTrue(TokenStore.create(context, preferences).getTimestamp() > 0);
    }
}
