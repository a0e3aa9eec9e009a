package com.velbeto.encryptlib;

public class EncryptURL {
    public static void main(String[] args) {
            String apiUrl = "";
            String encryptedUrl = StringEncryptionUtil.encrypt(apiUrl);
            System.out.println("Encrypted URL: " + encryptedUrl);
    }

}
