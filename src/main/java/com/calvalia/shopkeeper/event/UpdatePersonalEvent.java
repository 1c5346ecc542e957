package com.calvalia.shopkeeper.event;

/**
 * Posted when the account's money may have changed, so the personal page reloads.
 */
public class UpdatePersonalEvent {
}
