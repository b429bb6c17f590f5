/*
 * Joins the success and error callbacks so that one object receives both outcomes.
 */
package com.cyletec.model.api;

public interface VibeApiCallback<T> extends VibeApiSingleCallback<T>, VibeApiErrorCallback{
}
