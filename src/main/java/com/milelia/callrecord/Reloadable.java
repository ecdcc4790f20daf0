/*
 * Single-method contract for objects that refresh their data; MainActivity's page listener calls
 * it when the page changes.
 */
package com.milelia.callrecord;

public interface Reloadable {
	public void reload();
}
