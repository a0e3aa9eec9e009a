/*
 * Encrypts the first command-line argument, or an empty string if none, and prints the result.
 */
package com.velbeto.encryptlib;

public class EncryptURL {
    public static void main(String[] args) {
            String apiUrl = args.length > 0 ? args[0] : "";
            String encryptedUrl = StringEncryptionUtil.encrypt(apiUrl);
            System.out.println("Encrypted URL: " + encryptedUrl);
    }

}
