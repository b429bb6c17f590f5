package com.cyletec.internal;

import java.util.List;

/**
 * Lookups by name and by id share one result type, distinct from observeLabels.
 */
public interface LocationLabelSource {

    of.a0_2<List<CampaignDetails>> observeLabels();

    of.b_2 findLabelByName(String name);

    of.b_2 findLabelById(String labelId);

}
