/*
 * Holds link pages in a list that callers change directly through getList.
 */
package com.calnobex.linkexchange.data.old;

import java.util.ArrayList;
import java.util.List;

/**
 * A site's link pages.
 */
public class OldLinks
{

	private final List<OldLinkPage> list = new ArrayList<OldLinkPage>();

	public List<OldLinkPage> getList()
	{
		return list;
	}

}
