/*
 * Holds the arguments of one of two flow-building calls in fields and makes that call only when
 * get runs. The constructor used fixes kind: the SensingRepository one sets 0 and leads to
 * buildSensingFlow, and the BeaconScanner one sets 1 and leads to fetchLocations.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.functions.Supplier;

import com.cyletec.data.source.location.basic.BeaconScanner;

import org.altbeacon.beacon.Region;

import com.cyletec.internal.MonitoringConfig3;

import java.util.List;


public final class SupplierDispatcher implements Supplier {
	public final int kind;
	public final Object payload;
	public final long timestampMs;
	/**
	 * The types of primary and secondary depend on kind: a Long and a MonitoringConfig3 for kind
	 * 0, a Region and a List for kind 1. get casts them back to match.
	 */
	public final Object primary;
	public final Object secondary;

	public SupplierDispatcher(SensingRepository payload, long timestampMs, Long primary, MonitoringConfig3 secondary) {
		this.kind = 0;
		this.payload = payload;
		this.timestampMs = timestampMs;
		this.primary = primary;
		this.secondary = secondary;
	}

	public SupplierDispatcher(BeaconScanner payload, Region primary, List secondary, long timestampMs) {
		this.kind = 1;
		this.payload = payload;
		this.primary = primary;
		this.secondary = secondary;
		this.timestampMs = timestampMs;
	}


	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				return SensingRepository.buildSensingFlow((SensingRepository) payload, timestampMs, (Long) primary, (MonitoringConfig3) secondary);
			default:
				return BeaconScanner.fetchLocations((BeaconScanner) payload, (Region) primary, (List) secondary, timestampMs);
		}
	}
}
