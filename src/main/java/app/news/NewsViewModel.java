package app.news;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.LazyKt;
import android.app.Application;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.AndroidViewModel;

import app.storage3.AppPreferences;
import app.storage3.SharedAppPreferences;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import de.db.dbs.traviolib.api.v1.model.News;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;
import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlowKt;


public final class NewsViewModel extends AndroidViewModel implements NewsActions {
    public final Lazy newsApi;
    public final Lazy readPrefsHolder;

    public final MutableState newsState;
    public final MutableState news;
    public final MutableState selectedNews;
    public final MutableState selectedNewsState;

    public final MutableState readIdsState;
    public final MutableState readIds;
    public final MutableStateFlow unreadCountFlow;
    public final MutableStateFlow unreadCount;
    public final MutableState isLoading;
    public final MutableState errorState;

    public NewsViewModel(Application application) {
        super(application);
        this.newsApi = LazyKt.lazy(MonitoringAction.selector);
        this.readPrefsHolder = KoinJavaComponent.inject(AppPreferences.class);

        EmptyList empty = EmptyList.INSTANCE;
        newsState = SnapshotStateKt.mutableStateOf(empty, SnapshotStateKt.structuralEqualityPolicy());
        news = newsState;

        selectedNews = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        selectedNewsState = selectedNews;

        readIdsState = SnapshotStateKt.mutableStateOf(empty, SnapshotStateKt.structuralEqualityPolicy());
        readIds = readIdsState;
        unreadCountFlow = StateFlowKt.MutableStateFlow(0);
        unreadCount = unreadCountFlow;
        isLoading = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        errorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

        readIds.setValue((ArrayList) CollectionsKt.toMutableList((Collection) ((SharedAppPreferences) this.readPrefsHolder.getValue()).getReadNews()));
    }

    public static final void syncReadState(NewsViewModel newsViewModel, List list) {
        newsViewModel.getClass();
        Iterable iterable = (Iterable) list;
        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (News news : (Iterable<News>) iterable) {
            ids.add(news.getId().toString());
        }

        Lazy readPrefsHolder = newsViewModel.readPrefsHolder;
        ArrayList readIdList = (ArrayList) CollectionsKt.toMutableList((Collection) ((SharedAppPreferences) readPrefsHolder.getValue()).getReadNews());
        ArrayList finalList = new ArrayList<>();
        for (Object obj : readIdList) {
            if (ids.contains((String) obj)) {
                finalList.add(obj);
            }
        }

        ((SharedAppPreferences) readPrefsHolder.getValue()).preferences.edit().putStringSet("NEWS_READ", CollectionsKt.toSet(finalList)).apply();
        newsViewModel.readIdsState.setValue(finalList);
    }

    @Override
    public final MutableState getNews() {
        return news;
    }

    @Override
    public final MutableState getSelectedNews() {
        return selectedNewsState;
    }

    @Override
    public final void refresh() {
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        RefreshBlock refreshBlock = new RefreshBlock(this, null);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, refreshBlock);
    }

    @Override
    public final MutableState getError() {
        return errorState;
    }

    @Override
    public final MutableState isLoading() {
        return isLoading;
    }

    public final int countUnread() {
        State newsHolder = this.news;
        List newsList = (List) newsHolder.getValue();
        int newsCount = newsList.size();
        Iterable iterable = (Iterable) newsHolder.getValue();
        boolean isEmpty = iterable instanceof Collection;
        int count = 0;
        if (isEmpty && ((Collection) iterable).isEmpty()) {
            return newsCount - 0;
        }

        for (News item : (Iterable<News>) iterable) {
            UUID id = item.getId();
            String str = id.toString();

            if (((List) this.readIdsState.getValue()).contains(str)) {
                count++;
                if (count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        return newsCount - count;
    }

    @Override
    public final MutableStateFlow getUnreadCount() {
        return unreadCount;
    }

    @Override
    public final void markAsRead(UUID id) {
        Intrinsics.checkNotNullParameter(id, "uuid");

        ArrayList readIdList = (ArrayList) CollectionsKt.toMutableList((Collection) ((SharedAppPreferences) this.readPrefsHolder.getValue()).getReadNews());
        String idStr = id.toString();
        Intrinsics.checkNotNullExpressionValue(idStr, "uuid.toString()");
        readIdList.add(idStr);

        ((SharedAppPreferences) this.readPrefsHolder.getValue()).preferences.edit().putStringSet("NEWS_READ", CollectionsKt.toSet(readIdList)).apply();
        this.readIdsState.setValue(readIdList);

        Integer count = countUnread();
        unreadCountFlow.setValue(count);
    }

    @Override
    public final void selectNews(News item) {
        Intrinsics.checkNotNullParameter(item, "news");
        this.selectedNews.setValue(item);
    }

    @Override
    public final MutableState getReadIds() {
        return readIds;
    }
}
