package com.velbeto.kingtour.Model;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface ApiDao {

    // insert data by using insert Query

    @Insert
    void insert(ApiEntity apiEntity);

    // observes the first stored wallet row

    @Query("SELECT * FROM walletdb LIMIT 1")
    LiveData<ApiEntity> getApi();

    //this is used to deletes the previous data from database

    @Query("DELETE FROM walletdb")
    void deleteAll();

}
