/*
 * Captures what EncryptURL.main prints for one URL and checks that the text after its "Encrypted
 * URL: " prefix decrypts, through StringEncryptionUtil, back to that same URL.
 */
package com.velbeto.kingtour;

import static org.junit.Assert.assertEquals;

import com.velbeto.encryptlib.EncryptURL;
import com.velbeto.encryptlib.StringEncryptionUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EncryptUrlTest {

    @Test
    public void printsTheEncryptedFormOfTheGivenUrl() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            EncryptURL.main(new String[]{"http://127.0.0.1:8765"});
        } finally {
            // Restored in finally so that a throwing main still leaves later tests printing to the
            // real console.
            System.setOut(out);
        }
        String line = printed.toString().trim();
        assertEquals("http://127.0.0.1:8765", StringEncryptionUtil.decrypt(line.substring("Encrypted URL: ".length())));
    }
}
