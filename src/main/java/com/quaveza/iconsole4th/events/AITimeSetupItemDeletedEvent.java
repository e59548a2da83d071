/*
 * Empty marker type: it holds no data, so only its class identifies it.
 */
package com.quaveza.iconsole4th.events;

public class AITimeSetupItemDeletedEvent {
}
