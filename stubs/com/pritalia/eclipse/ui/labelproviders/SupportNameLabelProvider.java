/*
 * Stand-in for the IDE's label provider that shows a root object by its name.
 */
package com.pritalia.eclipse.ui.labelproviders;

import com.pritalia.j2db.persistence.RootObjectMetaData;

import org.eclipse.jface.viewers.LabelProvider;

public class SupportNameLabelProvider extends LabelProvider
{
	public static final SupportNameLabelProvider INSTANCE_DEFAULT_NONE = new SupportNameLabelProvider();

	public String getText(Object element)
	{
		return ((RootObjectMetaData)element).getName();
	}
}
