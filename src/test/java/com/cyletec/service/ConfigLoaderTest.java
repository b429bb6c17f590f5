package com.cyletec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cyletec.R;
import com.cyletec.internal.AppBroadcastSender;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigLoaderTest {

    @Test
    public void sdkDefaultsFromTheResourcesGiveNoKeyAndTheAppsCheckInStrategy() {
        Context context = ApplicationProvider.getApplicationContext();
        // The hand-written ids of com.cyletec.R must name the resources the build ships.
        assertEquals("cyletec_api_key", context.getResources().getResourceEntryName(R.string.cyletec_api_key));

        VibeSdkConfigResult config = new ConfigLoader(new AppBroadcastSender(context, context.getPackageManager()),
                context.getResources()).loadConfig(context).blockingGet();

        assertNull(config.getApiKey());
        // The app checks in by hand: with no strategy the SDK would refuse every check-in.
        assertEquals(MonitoringStrategy.CHECK_IN, config.getMonitoringStrategy());
    }
}
