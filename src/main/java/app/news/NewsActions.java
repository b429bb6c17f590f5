package app.news;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.MutableState;

import de.db.dbs.traviolib.api.v1.model.News;


import java.util.UUID;

public interface NewsActions {
    MutableState getNews();

    MutableState getSelectedNews();

    void refresh();

    MutableState getError();

    MutableState isLoading();

    MutableStateFlow getUnreadCount();

    void markAsRead(UUID id);

    void selectNews(News item);

    /** Read news IDs */
    MutableState getReadIds();
}
