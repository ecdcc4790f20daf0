/*
 * Empty final class with no members or behaviour.
 */
package com.milelia.callrecord;

public final class PlaceholderClass {
}
