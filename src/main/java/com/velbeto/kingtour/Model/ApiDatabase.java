/*
 * Declares the single-entity Room database and hands out one process-wide instance, built lazily
 * on first request with a SQLCipher open-helper factory so the walletdb file is encrypted with the
 * given passphrase.
 */
package com.velbeto.kingtour.Model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

@Database(entities = {ApiEntity.class}, version = 1)
public abstract class ApiDatabase extends RoomDatabase {


    public abstract ApiDao apiDao();

    // volatile so a thread that sees a non-null INSTANCE also sees it fully built.
    private static volatile ApiDatabase INSTANCE;


    public static ApiDatabase getInstance(Context context) {
        // SQLCipher encryption passphrase
        final byte[] passphrase = SQLiteDatabase.getBytes("YOUR_DB_PASSPHRASE".toCharArray());

        if (INSTANCE == null) {
            synchronized (ApiDatabase.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from building two databases.
                if (INSTANCE == null) {
                    SupportFactory factory = new SupportFactory(passphrase);
                    INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            ApiDatabase.class,
                            "walletdb"
                    )
                            .openHelperFactory(factory)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
