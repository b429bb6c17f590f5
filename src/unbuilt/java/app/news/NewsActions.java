package app.news;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import de.db.dbs.traviolib.api.v1.model.News;

import h0.a1_2;

import java.util.UUID;

import wj.h1_2;

public interface NewsActions {
    ParcelableSnapshotMutableState getNews();

    ParcelableSnapshotMutableState getSelectedNews();

    void refresh();

    a1_2 getError();

    a1_2 isLoading();

    h1_2 getUnreadCount();

    void markAsRead(UUID id);

    void selectNews(News item);

    /** Read news IDs */
    ParcelableSnapshotMutableState getReadIds();
}
