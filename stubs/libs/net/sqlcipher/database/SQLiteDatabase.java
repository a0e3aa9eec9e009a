package net.sqlcipher.database;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher), whose AAR holds
 * only Android-built native libraries. Just the passphrase helper the app calls; no encryption here.
 */
public final class SQLiteDatabase {

    public static byte[] getBytes(char[] passphrase) {
        return new String(passphrase).getBytes(StandardCharsets.UTF_8);
    }
}
