/*
 * Parses a JSON prediction with Gson and checks that the enum confidence is read by its name and
 * that absent attributes still yield a map.
 */
package com.cyletec.model.domain.journey.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyletec.model.domain.Confidence;
import com.google.gson.Gson;

import org.junit.Test;

public class JourneyPredictionTest {

    @Test
    public void gsonInputWithoutAttributesGivesAnEmptyMap() {
        JourneyPrediction prediction = new Gson().fromJson(
                "{\"id\":\"p1\",\"confidence\":\"LIKELY\"}", JourneyPrediction.class);

        assertEquals(Confidence.LIKELY, prediction.getConfidence());
        // The map is non-null and empty, so callers need no null check.
        assertTrue(prediction.getAttributes().isEmpty());
    }
}
