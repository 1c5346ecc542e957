package com.calvalia.shopkeeper.event;

/**
 * Posted when the server reports the sign-in as expired; the local sign-in is already removed.
 */
public class GoLoginEvent {
}
