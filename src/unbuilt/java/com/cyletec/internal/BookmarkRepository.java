package com.cyletec.internal;

public interface BookmarkRepository {
    of.b_2 removeById(long id);

    of.b_2 save(UserProfile3 userProfile3);

    /**
     * observeAll streams stored profiles. observeHasItems yields one Boolean.
     */
    of.l_2<UserProfile3> observeAll();

    of.a0_2<Boolean> observeHasItems();
}
