/*
 * Empty marker interface with no members, so implementing it adds no behavior.
 */
package de.db.dbs.zalbevik.common.util.lifecycle;

public interface LifecycleMarker {}
