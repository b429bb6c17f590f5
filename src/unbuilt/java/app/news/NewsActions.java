package app.news;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import de.db.dbs.traviolib.api.v1.model.News;

import h0.a1_2;

import java.util.UUID;

public interface NewsActions {
    ParcelableSnapshotMutableState getNews();

    ParcelableSnapshotMutableState getSelectedNews();

    void refresh();

    a1_2 getError();

    a1_2 isLoading();

    MutableStateFlow getUnreadCount();

    void markAsRead(UUID id);

    void selectNews(News item);

    /** Read news IDs */
    ParcelableSnapshotMutableState getReadIds();
}
