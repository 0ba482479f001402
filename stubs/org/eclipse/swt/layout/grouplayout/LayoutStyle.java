/*
 * Stand-in for the group layout's gap styles (no registry serves it).
 */
package org.eclipse.swt.layout.grouplayout;

public class LayoutStyle
{
	public static final int RELATED = 0;
}
