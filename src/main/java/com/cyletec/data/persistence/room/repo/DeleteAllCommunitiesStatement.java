/*
 * Holds the SQL that deletes every row of the community table, taking no parameters.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllCommunitiesStatement extends SharedSQLiteStatement {

	public DeleteAllCommunitiesStatement(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "DELETE FROM community";
	}
}
