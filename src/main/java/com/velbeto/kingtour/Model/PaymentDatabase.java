/*
 * Declares the Room database holding PaymentEntitiy rows and hands out one shared,
 * SQLCipher-backed instance through getInstance.
 */
package com.velbeto.kingtour.Model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

@Database(entities = {PaymentEntitiy.class}, version = 1)
public abstract class PaymentDatabase extends RoomDatabase {


    public abstract PaymentDao paymentDao();

    private static volatile PaymentDatabase INSTANCE;


    // Double-checked locking on the volatile INSTANCE builds the database once, and later calls
    // ignore their context and return the same object. The application context is used so the
    // database does not keep an activity alive.
    public static PaymentDatabase getInstance(Context context) {
        // SQLCipher encryption passphrase
        final byte[] passphrase = SQLiteDatabase.getBytes("YOUR_DB_PASSPHRASE".toCharArray());

        if (INSTANCE == null) {
            synchronized (PaymentDatabase.class) {
                if (INSTANCE == null) {
                    SupportFactory factory = new SupportFactory(passphrase);
                    // The SQLCipher factory makes Room open "paymentdb" through SQLCipher with the
                    // passphrase. With no migrations registered, fallbackToDestructiveMigration
                    // drops and recreates the table on a version change, losing stored rows.
                    INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            PaymentDatabase.class,
                            "paymentdb"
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
