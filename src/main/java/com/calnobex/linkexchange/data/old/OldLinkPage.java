/*
 * A link page record stored in its site's database under a fresh identifier, keeping its category
 * and enabled flag as field values.
 */
package com.calnobex.linkexchange.data.old;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

public class OldLinkPage extends RecordBean
{

	private static final ModifiableField<OldLinkPage, OldCategory> CATEGORY_FIELD = new ModifiableField<OldLinkPage, OldCategory>(
			"category", OldLinkPage.class, OldCategory.class);
	private static final ModifiableField<OldLinkPage, Boolean> ENABLED_FIELD = new ModifiableField<OldLinkPage, Boolean>(
			"enabled", OldLinkPage.class, Boolean.class);

	public OldLinkPage(OldLinkSite oldLinkSite, OldCategory category, boolean enabled)
	{
		// Must come first: the super call registers the record and obtains its value map, which
		// the setters then fill.
		super(oldLinkSite);
		setCategory(category);
		set(ENABLED_FIELD, enabled);
	}

	public OldCategory getCategory()
	{
		return get(CATEGORY_FIELD);
	}

	public void setCategory(OldCategory category)
	{
		set(CATEGORY_FIELD, category);
	}

	public boolean isEnabled()
	{
		return get(ENABLED_FIELD);
	}

}
