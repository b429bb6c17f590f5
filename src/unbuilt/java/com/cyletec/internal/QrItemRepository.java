package com.cyletec.internal;

import java.util.Collection;
import java.util.List;

/**
 * Reads return StepSample lists or counts. save and saveAll share one return type.
 */
public interface QrItemRepository {

	of.a0_2<List<StepSample>> getAll();

	of.a0_2<List<StepSample>> getPage(int limit, long offset);

	of.a0_2<Integer> count();

	of.a0_2<Integer> countSince(int step, long from);

	of.b_2 save(StepSample step);

	of.b_2 saveAll(Collection<StepSample> stepSamples);
}
