/*
 * Holds a table that turns each lifecycle event's ordinal into a fixed case number from 1 to 7, so
 * that a switch over events can branch on a plain int.
 */
package de.db.dbs.zalbevik.common.util.lifecycle;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMap {

  // Maps Lifecycle.Event ordinals to switch case indices.
  public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

  static {
    int[] is = new int[Lifecycle.Event.values().length];
    // Each lookup has its own try, so an event constant missing at runtime leaves its slot at 0,
    // which no case matches, instead of stopping class loading.
    try {
      is[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      is[Lifecycle.Event.ON_CREATE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      is[Lifecycle.Event.ON_START.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      is[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      is[Lifecycle.Event.ON_STOP.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      is[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      is[Lifecycle.Event.ON_ANY.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
  }
}
