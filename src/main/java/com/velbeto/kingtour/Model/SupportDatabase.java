/*
 * Declares an encrypted Room database with no entities and exposes one shared instance through
 * getInstance, built the same way as PaymentDatabase but stored in the file "supportdb".
 */
package com.velbeto.kingtour.Model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

@Database(version = 1)
public abstract class SupportDatabase extends RoomDatabase {


    public abstract SupportDao supportDao();

    private static volatile SupportDatabase INSTANCE;


    /**
     * Only the first call uses its context. INSTANCE is volatile and checked again under the class
     * lock, so concurrent first calls still build a single database.
     * fallbackToDestructiveMigration rebuilds the file on a version change instead of failing.
     */
    public static SupportDatabase getInstance(Context context) {
        // SQLCipher encryption passphrase
        final byte[] passphrase = SQLiteDatabase.getBytes("YOUR_DB_PASSPHRASE".toCharArray());

        if (INSTANCE == null) {
            synchronized (SupportDatabase.class) {
                if (INSTANCE == null) {
                    SupportFactory factory = new SupportFactory(passphrase);
                    INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            SupportDatabase.class,
                            "supportdb"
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
