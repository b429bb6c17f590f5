/*
 * Implements HistoryApi over two lazily resolved Koin components. Most calls go straight to
 * HistoryRepository, passing the caller's continuation so its result or suspension comes back
 * unchanged. getBillingPdf instead runs downloadBillingPdf on the JourneyFlow through
 * RetryKt.fetchOrThrow with that flow's coroutine handler, and resetTariff hides the repository's
 * result behind Unit.
 */
package app.api2;

import org.koin.core.Koin;

import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.di3.KoinContext;

import kotlin.jvm.JvmClassMappingKt;
import pending.journey.DownloadBillingPdfKt;
import pending.journey.JourneyFlow;
import pending.journey.JourneyFlowImpl;
import retry.RetryKt;

import de.db.dbs.traviolib.api.v1.HistoryApi;
import de.db.dbs.traviolib.internal.remote.journey.HistoryRepository;

import java.time.YearMonth;

public final class HistoryApiImpl implements app.di3.KoinComponent, HistoryApi {
    /**
     * Each lazy is resolved on first use under a lock, so this class asks Koin for the JourneyFlow
     * only when getBillingPdf runs.
     */
    public final Lazy historyRepo = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(HistoryRepository.class), null, null));
    public final Lazy billingRepo = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(JourneyFlow.class), null, null));

    /**
     * Every history call goes through this getter, which triggers the Koin lookup if none has
     * happened yet.
     */
    public final HistoryRepository getHistoryRepo() {
        return (HistoryRepository) this.historyRepo.getValue();
    }

    @Override
    public Object getBillingPdf(String str, kotlin.coroutines.Continuation continuation) {
        // The value is cast to JourneyFlowImpl; if Koin binds JourneyFlow to any other type, this
        // cast throws ClassCastException.
        JourneyFlowImpl journeyFlow = (JourneyFlowImpl) (JourneyFlow) this.billingRepo.getValue();
        // The download is wrapped by fetchOrThrow with the flow's coroutine handler; the File
        // result or the suspension marker is returned as is.
        return RetryKt.fetchOrThrow(journeyFlow.getCoroutineHandler(), (kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super java.io.File>, Object>) c -> DownloadBillingPdfKt.downloadBillingPdf(journeyFlow, str, c), continuation);
    }

    @Override
    public Object getHistoryAll(kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getHistoryAll(continuation);
    }

    @Override
    public Object getHistoryAllCap24H(kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getHistoryAllCap24H(continuation);
    }

    @Override
    public Object getHistoryDaily(kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getHistoryDaily(continuation);
    }

    @Override
    public Object getHistoryDailyCap24H(kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getHistoryDailyCap24H(continuation);
    }

    @Override
    public Object getHistoryDetails(String str, String str2, kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getHistoryDetails(str, str2, continuation);
    }

    @Override
    public Object getHistoryMonthly(kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getHistoryMonthly(continuation);
    }

    @Override
    public Object getHistoryMonthlyCap24H(YearMonth yearMonth, kotlin.coroutines.Continuation continuation) {
        // Only the monthly capped query takes a YearMonth, which is handed on unchanged.
        return getHistoryRepo().getHistoryMonthlyCap24H(yearMonth, continuation);
    }

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }

    @Override
    public Object getTariffResetList(kotlin.coroutines.Continuation continuation) {
        return getHistoryRepo().getTariffResetList(continuation);
    }

    @Override
    public Object resetTariff(kotlin.coroutines.Continuation continuation) {
        Object result = getHistoryRepo().resetTariff(continuation);
        // Only the suspension marker passes through; any other result becomes kotlin.Unit.INSTANCE.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
