/*
 * Holds the SQL that sets one community row's status, with the status bound first and the id
 * second.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StatusUpdateStatement extends SharedSQLiteStatement {

	public StatusUpdateStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "UPDATE community SET status = ? WHERE id = ?";
	}
}
