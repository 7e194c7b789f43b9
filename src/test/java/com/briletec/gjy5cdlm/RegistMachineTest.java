/*
 * Pins down the pieces the registration check is built from: turning a hex code into a count,
 * turning that count into an expiry date, and AES decryption of a Base64 code that gives empty
 * output on failure.
 */
package com.briletec.gjy5cdlm;

import static org.junit.Assert.assertEquals;

import com.briletec.gjy5cdlm.urlhttp.AESUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the registration check rests on. */
@RunWith(RobolectricTestRunner.class)
public class RegistMachineTest {

    @Test
    public void hexDecodeTakesOnlyHexMultiplesOf23() {
        // "2e" is hex 46, which is 2 times 23, so the result is 2; "2f" (47) is not a multiple of
        // 23, so it gives -1, and so does non-hex text.
        assertEquals(2, RegistMachine.hexDecode("2e"));
        assertEquals(-1, RegistMachine.hexDecode("2f"));
        assertEquals(-1, RegistMachine.hexDecode("zz"));
    }

    @Test
    public void finalDateCountsDaysFromDecember2019() {
        // The same code "2e", whose count is 2, must land two days past the starting day that the
        // test name gives.
        assertEquals(new Date("2019/12/3"), RegistMachine.getFinalDate("2e"));
    }

    @Test
    public void decodeEcbDecryptsOrGivesEmpty() throws Exception {
        String key = "abcdefghabcdefgh";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Encrypting here with java.util.Base64 and the same transformation checks two things:
        // that AESUtil's Android Base64 decoding accepts standard Base64, and that UTF-8 text
        // survives the round trip.
        String code = Base64.getEncoder().encodeToString(cipher.doFinal("plain text 文本".getBytes(StandardCharsets.UTF_8)));
        assertEquals("plain text 文本", AESUtil.decodeECB(code, key));
        // Text that is not valid ciphertext falls into the catch and gives an empty string.
        assertEquals("", AESUtil.decodeECB("not a code", key));
    }
}
