/*
 * Stand-in for AndroidAutoSize (not served here): an activity marked with it keeps the system
 * density.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
