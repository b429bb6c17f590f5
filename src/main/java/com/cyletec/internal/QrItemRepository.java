/*
 * Asynchronous read and write access to StepSample records; queries return Single, writes return
 * Completable, and paging takes an int limit with a long offset.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collection;
import java.util.List;

public interface QrItemRepository {

	Single<List<StepSample>> getAll();

	Single<List<StepSample>> getPage(int limit, long offset);

	Single<Integer> count();

	Single<Integer> countSince(int step, long from);

	Completable save(StepSample step);

	Completable saveAll(Collection<StepSample> stepSamples);
}
