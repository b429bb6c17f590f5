package com.cyletec.internal;

import java.time.Duration;

/**
 * A policy that specifies a delay range.
 */
public interface DelayPolicy {
	/**
	 * Returns the minimum delay.
	 * @return the minimum delay
	 */
	Duration getMinDelay();

	/**
	 * Returns the maximum delay.
	 * @return the maximum delay
	 */
	Duration getMaxDelay();
}
