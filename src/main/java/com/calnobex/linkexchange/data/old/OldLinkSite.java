/*
 * A site record stored under the given identifier; link pages take their database from it.
 */
package com.calnobex.linkexchange.data.old;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;

public class OldLinkSite extends RecordBean
{

	public OldLinkSite(Database linkExchangeDB, Identifier id)
	{
		super(linkExchangeDB, id);
	}

}
