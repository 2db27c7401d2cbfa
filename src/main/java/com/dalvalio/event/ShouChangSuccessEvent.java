/*
 * No data inside; receivers act on the class being posted.
 */
package com.dalvalio.event;

public class ShouChangSuccessEvent {
    public ShouChangSuccessEvent() {}
}
