package com.cyletec.internal;

public class Migration30To31 extends c4.a_2 {

    public Migration30To31() {
        super(30, 31);
    }

    @Override
    public final void migrate(h4.b_2 db) {
        // Adds a nullable TEXT column. Existing rows get NULL, so readers must handle a missing
        // value.
        db.execSQL("ALTER TABLE `user_state_info` ADD `locationAttributes` TEXT");
    }
}
