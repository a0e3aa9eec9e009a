/*
 * Room DAO for the payment table: inserts a row, observes at most one row as LiveData, and deletes
 * all rows.
 */
package com.velbeto.kingtour.Model;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface PaymentDao {

    @Insert
    void insert(PaymentEntitiy paymentEntitiy);

    @Query("SELECT * FROM payment LIMIT 1")
    LiveData<PaymentEntitiy>getPayment();

    @Query("DELETE FROM payment")
    void deleteall();

}
