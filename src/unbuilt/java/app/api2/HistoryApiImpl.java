package app.api2;

import org.koin.core.Koin;

import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.di3.KoinContext;

import app.inject.LazyInitializer;
import pending.journey.DownloadBillingPdf;
import pending.journey.JourneyFlow;
import pending.journey.JourneyFlowImpl;
import app.ticket.TicketScreens;

import de.db.dbs.traviolib.api.v1.HistoryApi;
import de.db.dbs.traviolib.internal.remote.journey.HistoryRepository;

import java.time.YearMonth;

public final class HistoryApiImpl implements re.a_2, HistoryApi {
    /**
     * Two independent lazies; resolving one never resolves the other.
     */
    public final Lazy historyRepo = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(this, 20));
    public final Lazy billingRepo = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(this, 21));

    public final HistoryRepository getHistoryRepo() {
        return (HistoryRepository) this.historyRepo.getValue();
    }

    @Override
    public Object getBillingPdf(String str, ug.d_2 continuation) {
        // The cast to JourneyFlowImpl throws ClassCastException if the bound JourneyFlow is
        // another implementation.
        JourneyFlowImpl journeyFlow = (JourneyFlowImpl) (JourneyFlow) this.billingRepo.getValue();
        return TicketScreens.fetchPageOrDefault$default(journeyFlow.getCoroutineHandler(), 0, new DownloadBillingPdf(journeyFlow, str, null), continuation, 3);
    }

    /**
     * Every history getter hands its arguments straight to the repository and returns its result
     * as is, suspension marker included.
     */
    @Override
    public Object getHistoryAll(ug.d_2 continuation) {
        return getHistoryRepo().getHistoryAll(continuation);
    }

    @Override
    public Object getHistoryAllCap24H(ug.d_2 continuation) {
        return getHistoryRepo().getHistoryAllCap24H(continuation);
    }

    @Override
    public Object getHistoryDaily(ug.d_2 continuation) {
        return getHistoryRepo().getHistoryDaily(continuation);
    }

    @Override
    public Object getHistoryDailyCap24H(ug.d_2 continuation) {
        return getHistoryRepo().getHistoryDailyCap24H(continuation);
    }

    @Override
    public Object getHistoryDetails(String str, String str2, ug.d_2 continuation) {
        return getHistoryRepo().getHistoryDetails(str, str2, continuation);
    }

    @Override
    public Object getHistoryMonthly(ug.d_2 continuation) {
        return getHistoryRepo().getHistoryMonthly(continuation);
    }

    @Override
    public Object getHistoryMonthlyCap24H(YearMonth yearMonth, ug.d_2 continuation) {
        return getHistoryRepo().getHistoryMonthlyCap24H(yearMonth, continuation);
    }

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }

    @Override
    public Object getTariffResetList(ug.d_2 continuation) {
        return getHistoryRepo().getTariffResetList(continuation);
    }

    @Override
    public Object resetTariff(ug.d_2 continuation) {
        Object objResetTariff = getHistoryRepo().resetTariff(continuation);
        // Only the suspension marker passes through; any other result becomes qg.z_2.a.
        return objResetTariff == vg.a_2.COROUTINE_SUSPENDED ? objResetTariff : qg.z_2.a;
    }
}
