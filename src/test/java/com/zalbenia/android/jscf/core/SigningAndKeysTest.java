/*
 * Three independent tests. The first checks ApiConfig's sign hash on fixed inputs. The second
 * checks the address builders against a temporarily changed baseUrl. The third checks
 * ExchangeKeys.resetLocalKeys against the "keys_info" preferences: it decodes the stored RSA pair
 * and proves the two keys belong together by signing and verifying a short text. ExchangeKeys also
 * keeps static copies (sg, servicePublicKey, localPrivateKey), which are compared with what the
 * store holds.
 */
package com.zalbenia.android.jscf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalbenia.android.jscf.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import d.g.a.a.a.ExchangeKeys;

/**
 * The sign of signed-in requests, the backend address rule, and the key store of the start path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SigningAndKeysTest {

    @Test
    public void signUuidIsTheMd5OfPhoneStUuidAndMemberIdInThatOrder() {
        // md5("13800000000" + "st1" + "uu1" + "42")
        assertEquals("2d21d803d1046afc186fa3f901432663", ApiConfig.hashSign("13800000000", "st1", "uu1", "42"));
        // getSignUuid gives the same value as hashSign for the same four arguments.
        assertEquals(ApiConfig.hashSign("13800000000", "st1", "uu1", "42"),
                ApiConfig.getSignUuid("13800000000", "st1", "uu1", "42"));
        // Swapping the st and uuid arguments changes the hash, so the argument order matters.
        assertNotEquals(ApiConfig.hashSign("13800000000", "st1", "uu1", "42"),
                ApiConfig.hashSign("13800000000", "uu1", "st1", "42"));
        // A missing preference signs as an empty string.
        assertEquals(ApiConfig.hashSign("p", "", "u", "1"), ApiConfig.hashSign("p", null, "u", "1"));
    }

    @Test
    public void everyAddressIsTheBaseAddressPlusTheMethodNameLessUrl() {
        // baseUrl is a static shared by every test in the process. Restoring it in finally keeps a
        // failed assertion from leaving the unreachable port-1 address behind.
        String saved = ApiConfig.baseUrl;
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:1/";
            // Each address is the base address plus the builder's method name without the trailing
            // "Url".
            assertEquals("http://127.0.0.1:1/checkSG", ApiConfig.checkSGUrl());
            assertEquals("http://127.0.0.1:1/generateSG", ApiConfig.generateSGUrl());
            assertEquals("http://127.0.0.1:1/rechargeAlt", ApiConfig.rechargeUrlAlt());
        } finally {
            ApiConfig.baseUrl = saved;
        }
    }

    @Test
    public void resettingTheKeysStoresAMatchingRsaPairAndDropsTheOldSg() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences keys = context.getSharedPreferences("keys_info", Context.MODE_PRIVATE);
        // A service key and an SG are seeded first, so the reset can be seen to clear the SG and
        // keep the service key.
        ExchangeKeys.saveSg(context, "SG-OLD");
        ExchangeKeys.saveServicePublicKey(context, "SERVICE-KEY");

        ExchangeKeys.resetLocalKeys(context);

        // Reading with a null default shows the SG key is still stored, now holding an empty
        // string rather than removed.
        assertEquals("", keys.getString("SG", null));
        assertEquals("", ExchangeKeys.sg);
        assertEquals("SERVICE-KEY", keys.getString("SERVICE_PUBLIC_KEY", null));
        assertEquals("SERVICE-KEY", ExchangeKeys.servicePublicKey);
        assertEquals(keys.getString("LOCAL_PRIVATE_KEY", null), ExchangeKeys.localPrivateKey);
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // The local public key is stored as Base64 X.509 DER and the private key as Base64 PKCS#8;
        // the two key specs here decode exactly those forms.
        PublicKey publicKey = rsa.generatePublic(new X509EncodedKeySpec(
                Base64.decode(keys.getString("LOCAL_PUBLIC_KEY", ""), Base64.DEFAULT)));
        PrivateKey privateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(
                Base64.decode(keys.getString("LOCAL_PRIVATE_KEY", ""), Base64.DEFAULT)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(privateKey);
        // A signature from the stored private key that verifies under the stored public key shows
        // they form one pair.
        signer.update("B1".getBytes("UTF-8"));
        byte[] sig = signer.sign();
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update("B1".getBytes("UTF-8"));
        assertTrue(verifier.verify(sig));

        // After the reset, saveSg still writes through to the same preferences.
        ExchangeKeys.saveSg(context, "SG-NEW");
        assertEquals("SG-NEW", keys.getString("SG", null));
    }
}
