package app.news;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.LazyKt;
import android.app.Application;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.AndroidViewModel;

import app.storage3.AppPreferences;
import app.storage3.SharedAppPreferences;

import app.ui.compose.g1_2;

import app.play.a_2;

import app.ticket.k0_2;
import app.ticket.p_2;

import de.db.dbs.traviolib.api.v1.model.News;

import gl.h_2;

import h0.a1_2;
import h0.g2_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import app.reflect.f0_2;

import kotlin.Lazy;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineScope;


import rg.s_2;
import rg.v_2;

public final class NewsViewModel extends AndroidViewModel implements NewsActions {
    public final o_2 scope;
    public final Lazy readPrefsHolder;

    public final ParcelableSnapshotMutableState newsState;
    public final ParcelableSnapshotMutableState news;
    public final ParcelableSnapshotMutableState selectedNews;
    public final ParcelableSnapshotMutableState selectedNewsState;

    public final ParcelableSnapshotMutableState readIdsState;
    public final ParcelableSnapshotMutableState readIds;
    public final MutableStateFlow unreadCountFlow;
    public final MutableStateFlow unreadCount;
    public final ParcelableSnapshotMutableState isLoading;
    public final ParcelableSnapshotMutableState errorState;

    public NewsViewModel(Application application) {
        super(application);
        this.scope = LazyKt.lazy(MonitoringAction.selector);
        this.readPrefsHolder = f0_2.J0(AppPreferences.class);

        EmptyList empty = EmptyList.INSTANCE;
        newsState = h_2.V1(empty);
        news = newsState;

        selectedNews = h_2.V1(null);
        selectedNewsState = selectedNews;

        readIdsState = h_2.V1(empty);
        readIds = readIdsState;
        unreadCountFlow = a_2.X(0);
        unreadCount = unreadCountFlow;
        isLoading = h_2.V1(Boolean.FALSE);
        errorState = h_2.V1(null);

        readIds.setValue(v_2.j3((Collection) ((SharedAppPreferences) this.readPrefsHolder.getValue()).getReadNews()));
    }

    public static final void syncReadState(NewsViewModel newsViewModel, List list) {
        newsViewModel.getClass();
        Iterable iterable = (Iterable) list;
        ArrayList ids = new ArrayList(s_2.n2(iterable, 10));
        for (News news : (Iterable<News>) iterable) {
            ids.add(news.getId().toString());
        }

        Lazy resultKt = newsViewModel.readPrefsHolder;
        ArrayList readIdList = v_2.j3((Collection) ((SharedAppPreferences) resultKt.getValue()).getReadNews());
        ArrayList finalList = new ArrayList<>();
        for (Object obj : readIdList) {
            if (ids.contains((String) obj)) {
                finalList.add(obj);
            }
        }

        ((SharedAppPreferences) resultKt.getValue()).preferences.edit().putStringSet("NEWS_READ", v_2.m3(finalList)).apply();
        newsViewModel.readIdsState.setValue(finalList);
    }

    @Override
    public final ParcelableSnapshotMutableState getNews() {
        return news;
    }

    @Override
    public final ParcelableSnapshotMutableState getSelectedNews() {
        return selectedNewsState;
    }

    @Override
    public final void refresh() {
        CoroutineScope coroutineScope = a_2.H1(this);
        RefreshBlock refreshBlock = new RefreshBlock(this, null);
        g1_2.N1(coroutineScope, null, null, refreshBlock, 3);
    }

    @Override
    public final a1_2 getError() {
        return errorState;
    }

    @Override
    public final a1_2 isLoading() {
        return isLoading;
    }

    public final int countUnread() {
        g2_2 newsHolder = this.news;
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
        k0_2.V0(id, "uuid");

        Lazy resultKt = this.readPrefsHolder;
        ArrayList readIdList = v_2.j3((Collection) ((SharedAppPreferences) resultKt.getValue()).getReadNews());
        String idStr = id.toString();
        k0_2.U0(idStr, "uuid.toString()");
        readIdList.add(idStr);

        ((SharedAppPreferences) this.readPrefsHolder.getValue()).preferences.edit().putStringSet("NEWS_READ", v_2.m3(readIdList)).apply();
        this.readIdsState.setValue(readIdList);

        Integer count = countUnread();
        unreadCountFlow.k(count);
    }

    @Override
    public final void selectNews(News item) {
        k0_2.V0(item, "news");
        this.selectedNews.setValue(item);
    }

    @Override
    public final ParcelableSnapshotMutableState getReadIds() {
        return readIds;
    }
}
