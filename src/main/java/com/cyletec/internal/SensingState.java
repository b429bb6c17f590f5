/*
 * Three sensing states; their declaration order fixes the ordinals STOPPED 0, PAUSED 1 and SENSING
 * 2.
 */
package com.cyletec.internal;

/**
 * Sensing states.
 */
public enum SensingState {
  STOPPED,

  PAUSED,

  SENSING;
}
