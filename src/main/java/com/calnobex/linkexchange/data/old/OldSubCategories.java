package com.calnobex.linkexchange.data.old;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered child categories of an OldCategory, kept as a list value so that
 * a child's back references find them.
 */
public class OldSubCategories extends RecordBean
{

	/**
	 * List.class is the raw class, the nearest fit for Class<? super List<OldCategory>>.
	 */
	private static final ModifiableField<OldSubCategories, List<OldCategory>> CATEGORIES_FIELD = new ModifiableField<OldSubCategories, List<OldCategory>>(
			"categories", OldSubCategories.class, List.class);

	public OldSubCategories(OldCategory category)
	{
		// The list record takes a new identifier in the category's database.
		super(category);
		set(CATEGORIES_FIELD, new ArrayList<OldCategory>());
	}

	public List<OldCategory> getList()
	{
		return get(CATEGORIES_FIELD);
	}

	public void add(OldCategory category)
	{
		getList().add(category);
	}

	public void add(int index, OldCategory category)
	{
		getList().add(index, category);
	}

	public void remove(OldCategory category)
	{
		getList().remove(category);
	}

	public OldCategory get(int index)
	{
		return getList().get(index);
	}

	public int indexOf(OldCategory category)
	{
		return getList().indexOf(category);
	}

	public boolean isEmpty()
	{
		return getList().isEmpty();
	}

	/**
	 * The next sibling, null after the last.
	 */
	public OldCategory getLower(OldCategory category)
	{
		// An absent category gives index -1 + 1 = 0, so the first child.
		int index = indexOf(category) + 1;
		return index < getList().size() ? get(index) : null;
	}

	/**
	 * The previous sibling, null before the first.
	 */
	public OldCategory getUpper(OldCategory category)
	{
		// An absent category gives -1, so null like the first.
		int index = indexOf(category);
		return index > 0 ? get(index - 1) : null;
	}

	public boolean isLower(OldCategory category)
	{
		// On an empty list an absent category gives -1 == -1, so true.
		return indexOf(category) == getList().size() - 1;
	}

	public boolean isUpper(OldCategory category)
	{
		return indexOf(category) == 0;
	}

	/**
	 * The owning category: the record whose field holds this list.
	 */
	public OldCategory getCategory()
	{
		return getBackReferencedRecord(OldCategory.class);
	}

}
