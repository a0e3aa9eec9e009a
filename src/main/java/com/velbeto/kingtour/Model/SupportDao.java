/*
 * Room DAO that declares no queries, so it exposes no operations.
 */
package com.velbeto.kingtour.Model;

import androidx.room.Dao;

@Dao
public interface SupportDao {
}
