/*
 * Stand-in for the window builder's group layout (no registry serves it): it places each control from the groups'
 * nesting, sequential groups one after another and parallel groups side by side, with the given or preferred sizes;
 * no more.
 */
package org.eclipse.swt.layout.grouplayout;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class GroupLayout extends Layout
{
	public static final int LEADING = 1;
	public static final int TRAILING = 2;
	public static final int BASELINE = 3;
	public static final int DEFAULT_SIZE = -1;
	public static final int PREFERRED_SIZE = -2;
	private static final int CONTAINER_GAP = 10;
	private static final int RELATED_GAP = 6;

	private Group horizontalGroup;
	private Group verticalGroup;

	public GroupLayout(Composite composite)
	{
	}

	public void setHorizontalGroup(Group group)
	{
		horizontalGroup = group;
	}

	public void setVerticalGroup(Group group)
	{
		verticalGroup = group;
	}

	/**
	 * Alignment is ignored, so every member starts at the group's origin, whereas the real layout
	 * aligns members leading, trailing or by baseline.
	 */
	public ParallelGroup createParallelGroup(int alignment)
	{
		return new ParallelGroup();
	}

	public SequentialGroup createSequentialGroup()
	{
		return new SequentialGroup();
	}

	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
	{
		return new Point(horizontalGroup.size(true), verticalGroup.size(false));
	}

	protected void layout(Composite composite, boolean flushCache)
	{
		horizontalGroup.place(0, true);
		verticalGroup.place(0, false);
	}

	private static class Element
	{
		private final Control control;
		private final int size;

		Element(Control control, int size)
		{
			this.control = control;
			this.size = size;
		}

		int size(boolean horizontal)
		{
			if (control == null || size >= 0) return size;
			Point preferred = control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
			return horizontal ? preferred.x : preferred.y;
		}

		void place(int position, boolean horizontal)
		{
			if (control == null) return;
			Rectangle bounds = control.getBounds();
			if (horizontal) control.setBounds(position, bounds.y, size(true), bounds.height);
			else control.setBounds(bounds.x, position, bounds.width, size(false));
		}
	}

	public static class Group extends Element
	{
		private final boolean sequential;
		final List<Element> elements = new ArrayList<Element>();

		Group(boolean sequential)
		{
			super(null, 0);
			this.sequential = sequential;
		}

		int size(boolean horizontal)
		{
			int size = 0;
			for (Element element : elements)
			{
				size = sequential ? size + element.size(horizontal) : Math.max(size, element.size(horizontal));
			}
			return size;
		}

		void place(int position, boolean horizontal)
		{
			for (Element element : elements)
			{
				element.place(position, horizontal);
				if (sequential) position += element.size(horizontal);
			}
		}
	}

	public static class ParallelGroup extends Group
	{
		ParallelGroup()
		{
			super(false);
		}

		public ParallelGroup add(Control control)
		{
			return add(control, DEFAULT_SIZE, DEFAULT_SIZE, DEFAULT_SIZE);
		}

		/**
		 * Min and max are dropped, so controls never stretch or shrink, unlike in the real layout.
		 */
		public ParallelGroup add(Control control, int min, int preferred, int max)
		{
			elements.add(new Element(control, preferred));
			return this;
		}

		public ParallelGroup add(Group group)
		{
			elements.add(group);
			return this;
		}
	}

	public static class SequentialGroup extends Group
	{
		SequentialGroup()
		{
			super(true);
		}

		public SequentialGroup add(Control control, int min, int preferred, int max)
		{
			elements.add(new Element(control, preferred));
			return this;
		}

		public SequentialGroup add(Group group)
		{
			elements.add(group);
			return this;
		}

		public SequentialGroup add(int min, int preferred, int max)
		{
			elements.add(new Element(null, preferred));
			return this;
		}

		public SequentialGroup addContainerGap()
		{
			return add(CONTAINER_GAP, CONTAINER_GAP, CONTAINER_GAP);
		}

		/**
		 * The style is ignored and gaps are fixed pixels, while the real layout asks LayoutStyle
		 * for platform gaps.
		 */
		public SequentialGroup addPreferredGap(int style)
		{
			return add(RELATED_GAP, RELATED_GAP, RELATED_GAP);
		}
	}
}
