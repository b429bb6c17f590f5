/*
 * Empty class with no fields, methods or declared constructor.
 */
package com.cyletec.internal;

public class Placeholder {}
