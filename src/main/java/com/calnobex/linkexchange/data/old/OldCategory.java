/*
 * Models one category in a tree of link-page categories. Each category's children sit in an
 * OldSubCategories record, and a child finds its parent by looking up the OldSubCategories record
 * that back-references it. The full path is built by walking up through the parents and is cached
 * per node; renaming or reattaching a node marks that node and all its descendants dirty. Link
 * pages are not stored here: callers pass an OldLinks collection, and pages are matched to a
 * category by their own category reference. Moves and deletes go through attach and detach, which
 * change the child list and invalidate cached paths together.
 */
package com.calnobex.linkexchange.data.old;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OldCategory extends RecordBean implements Comparable<OldCategory>
{

	/**
	 * Written before every name in toFullString, so a path for root A with child B reads as
	 * "\A\B"; toString also uses it to divide its two page counts.
	 */
	public static final char CATEGORY_SEPARATOR = '\\';

	/**
	 * Package-private so markPathDirty can set it on other nodes; it starts true so the first
	 * toFullString builds the path.
	 */
	boolean pathDirty = true;

	private String cachedFullString;

	/**
	 * Together with the next field, this caches getParentCategory2's last lookup; both are
	 * recomputed only when the back-reference list no longer equals the stored one.
	 */
	private List<Record> previousBackReferences;

	private OldSubCategories cachedParentSubCategories;

	public OldCategory(Database linkExchangeDB, Identifier id)
	{
		super(linkExchangeDB, id);
	}

	/**
	 * Builds a root category with an empty child list, named from STRINGS[0].
	 */
	public OldCategory(OldLinkSite oldLinkSite)
	{
		super(oldLinkSite);

		OldSubCategories subcategories = new OldSubCategories(this);
		set(PROPERTY_SUBCATEGORIES, subcategories);
		setName(STRINGS[0]);
	}

	/**
	 * The new node is not put into the parent's child list here; addSubcategory does that through
	 * attach.
	 */
	public OldCategory(OldCategory parent, String name)
	{
		super(parent);

		OldSubCategories subcategories = new OldSubCategories(this);
		set(PROPERTY_SUBCATEGORIES, subcategories);
		setName(name);
	}

	public List<OldCategory> getSubcategories()
	{
		return getSubcat().getList();
	}

	public OldSubCategories getSubcat()
	{
		return get(PROPERTY_SUBCATEGORIES);
	}

	public OldCategory addSubcategory(String name)
	{
		OldCategory subcategory = new OldCategory(this, name);
		this.attach(subcategory);

		return subcategory;
	}
	
	/**
	 * The child's path changes with its new parent, so its cached path and every descendant's must
	 * be invalidated.
	 */
	private void attach(int index, OldCategory child)
	{
		getSubcat().add(index, child);
		child.markPathDirty();
	}
	
	private void attach(OldCategory child)
	{
		getSubcat().add(child);
		child.markPathDirty();
	}

	private void detach(OldCategory child)
	{
		getSubcat().remove(child);
		child.markPathDirty();
	}

	/**
	 * getAllSubCategories includes this node itself, so the whole subtree is marked, not only the
	 * children.
	 */
	private void markPathDirty()
	{
		for (OldCategory category : getAllSubCategories())
		{
			category.pathDirty = true;
		}
	}

	public void setName(String name)
	{
		set(NAME_FIELD, name);
		// Descendant paths contain this name, so their caches go stale too.
		markPathDirty();
	}

	public String toFullString()
	{
		// appendPath reads live names up the chain rather than the parents' caches, so a rebuilt
		// path is current even if a parent's own cache is stale.
		if (cachedFullString == null || pathDirty)
		{
			StringBuilder buf = new StringBuilder();
			this.appendPath(buf);
			cachedFullString = buf.toString();
			pathDirty = false;
		}
		return cachedFullString;
	}

	private void appendPath(StringBuilder buf)
	{
		OldCategory parent = getParentCategory();
		if (parent != null)
		{
			parent.appendPath(buf);
		}
		buf.append(CATEGORY_SEPARATOR).append(getName());
	}

	public int getLinkPageCount(OldLinks relativeLinks,
			boolean includeDisabled)
	{
		return getPages(relativeLinks, includeDisabled).size();
	}

	/**
	 * Adds this category's own page count to the recursive totals of every child, giving the count
	 * for the whole subtree.
	 */
	public int getLinkPageCountWithSubcategories(OldLinks relativeLinks,
			boolean includeDisabled)
	{
		int count = getLinkPageCount(relativeLinks, includeDisabled);
		for (OldCategory category : this.getSubcat().getList())
		{
			count += category.getLinkPageCountWithSubcategories(
					relativeLinks, includeDisabled);
		}

		return count;
	}

	public String getName()
	{
		return get(NAME_FIELD);
	}

	public OldCategory getParentCategory2()
	{
		// Compared by equals, so a new list with the same records reuses the cached parent without
		// rescanning.
		List<Record> currentBackReferences = this.getBackReferencedRecords();
		if (!currentBackReferences.equals(previousBackReferences))
		{
			previousBackReferences = currentBackReferences;
			cachedParentSubCategories = null;
			for (Record record : currentBackReferences)
			{
				if (record instanceof OldSubCategories)
				{
					cachedParentSubCategories = (OldSubCategories) record;
					break;
				}
			}
			return cachedParentSubCategories != null ? cachedParentSubCategories.getCategory()
					: null;
		}
		else
		{
			return cachedParentSubCategories != null ? cachedParentSubCategories.getCategory()
					: null;
		}
	}

	/**
	 * Returns null for a category that no OldSubCategories record references, which is how
	 * isRootCategory detects the root.
	 */
	public OldCategory getParentCategory()
	{
		OldSubCategories subcat = this.getBackReferencedRecord(OldSubCategories.class);
		return subcat != null ? subcat.getCategory() : null;
	}

	public String toString(OldLinks links)
	{
		StringBuilder buf = new StringBuilder();
		// Produces name, STRINGS[1], subtree total, separator, own count, then ')'; both counts
		// include disabled pages.
		buf.append(getName()).append(STRINGS[1]).append(getLinkPageCountWithSubcategories(links, true))
			.append(CATEGORY_SEPARATOR).append(getLinkPageCount(links, true)).append(')');

		return buf.toString();
	}

	public int compareTo(OldCategory cat)
	{
		// Orders by name alone using case-sensitive String order, so two categories with the same
		// name compare equal.
		return getName().compareTo(cat.getName());
	}

	public List<OldLinkPage> getPages(OldLinks relativeLinks)
	{
		return getPages(relativeLinks, true);
	}

	public List<OldLinkPage> getPages(OldLinks relativeLinks,
			boolean includeDisabled)
	{
		List<OldLinkPage> pages = new ArrayList<OldLinkPage>();
		for (OldLinkPage linkPage : relativeLinks.getList())
		{
			if (includeDisabled || linkPage.isEnabled())
			{
				OldCategory cat = linkPage.getCategory();
				// Matching is by identity; a page with no category is counted under the root, so
				// each such page belongs to exactly one category.
				if (cat == this || cat == null
						&& this.isRootCategory())
				{
					pages.add(linkPage);
				}
			}
		}
		return Collections.unmodifiableList(pages);
	}

	public void delete(OldLinks localLinks, OldCategory towardsCategory)
	{
		// Pages and children go to towardsCategory before this node leaves its parent; the
		// category must have a parent, since detaching from it is the last step.
		for (OldLinkPage oldLinkPage : this.getPages(localLinks))
		{
			oldLinkPage.setCategory(towardsCategory);
		}
		OldSubCategories subCategories = this.getSubcat();
		while (!subCategories.isEmpty())
		{
			// Always index 0, because detach removes that child from this list and the loop runs
			// until the list is empty.
			OldCategory newChild = subCategories.get(0);
			towardsCategory.attach(newChild);
			this.detach(newChild);
		}
		this.getParentCategory().detach(this);
	}
	
	public void move(OldCategory newParent)
	{
		OldCategory parent = getParentCategory();
		// Moving to the current parent does nothing; otherwise the node is attached to the new
		// parent before it is detached from the old one.
		if (parent != newParent)
		{
			newParent.attach(this);
			parent.detach(this);
		}
	}

	public void move(OldCategory newParent, OldCategory afterCategory)
	{
		OldCategory parent = getParentCategory();
		if (parent != newParent)
		{
			// Inserts after afterCategory; if indexOf returns -1 for a category not in the list,
			// the child goes first at index 0.
			int index = newParent.getSubcat().indexOf(afterCategory);
			newParent.attach(index + 1, this);
			parent.detach(this);
		}
	}

	public Vector<OldCategory> getAllSubCategories()
	{
		return this.getAllSubCategories(null);
	}

	/**
	 * Returns the subtree in pre-order with this node first; denied is skipped along with all its
	 * descendants.
	 */
	public Vector<OldCategory> getAllSubCategories(OldCategory denied)
	{
		Vector<OldCategory> subCategories = new Vector<OldCategory>();
		if (this != denied)
		{
			subCategories.add(this);
			collectSubCategories(this, subCategories, denied);
		}
		return subCategories;
	}

	private static void collectSubCategories(OldCategory parent,
			Vector<OldCategory> subCategories, OldCategory denied)
	{
		Iterator<OldCategory> iterator = parent.getSubcategories().iterator();
		while (iterator.hasNext())
		{
			OldCategory category = iterator.next();
			if (category != denied)
			{
				subCategories.add(category);
				collectSubCategories(category, subCategories, denied);
			}
		}
	}

	public Vector<OldCategory> getAllSubCategories(OldLinks relativeLinks,
			OldCategory denied, boolean enabledOnly)
	{
		Vector<OldCategory> subCategories = new Vector<OldCategory>();
		// With enabledOnly set, any subtree with no enabled pages is pruned; includeDisabled is
		// false, so only enabled pages count.
		if (this != denied
				&& (!enabledOnly || getLinkPageCountWithSubcategories(
						relativeLinks, false) != 0))
		{
			subCategories.add(this);
			collectSubCategories(this, subCategories, denied, relativeLinks,
					enabledOnly);
		}
		return subCategories;
	}

	private static void collectSubCategories(OldCategory parent,
			Vector<OldCategory> subCategories, OldCategory denied,
			OldLinks relativeLinks, boolean enabledOnly)
	{
		Iterator<OldCategory> iterator = parent.getSubcategories().iterator();
		while (iterator.hasNext())
		{
			OldCategory category = iterator.next();
			if (category != denied
					&& (!enabledOnly || category
							.getLinkPageCountWithSubcategories(relativeLinks,
									false) != 0))
			{
				subCategories.add(category);
				collectSubCategories(category, subCategories, denied,
						relativeLinks, enabledOnly);
			}
		}
	}

	public boolean isRootCategory()
	{
		return getParentCategory() == null;
	}

	public OldCategory getLowerCategory()
	{
		// Asks the parent's child list for the next sibling, so the category must have a parent.
		return getParentCategory().getLowerSibling(this);
	}

	private OldCategory getLowerSibling(OldCategory category)
	{
		return getSubcat().getLower(category);
	}

	public OldCategory getUpperCategory()
	{
		return getParentCategory().getUpperSibling(this);
	}

	private OldCategory getUpperSibling(OldCategory category)
	{
		return getSubcat().getUpper(category);
	}

	public boolean isLowerCategory()
	{
		OldCategory parentCategory = getParentCategory();
		// A root has no siblings, so it counts as both the lowest and the highest.
		return parentCategory == null ? true
				: parentCategory.isLowerSibling(this);
	}

	private boolean isLowerSibling(OldCategory category)
	{
		return getSubcat().isLower(category);
	}

	public boolean isUpperCategory()
	{
		OldCategory parentCategory = getParentCategory();
		return parentCategory == null ? true
				: parentCategory.isUpperSibling(this);
	}

	private boolean isUpperSibling(OldCategory category)
	{
		return getSubcat().isUpper(category);
	}

	public OldCategory getSubcategory(String name)
	{
		for (OldCategory category : getSubcategories())
		{
			if (category.getName().equals(name))
			{
				return category;
			}
		}

		return null;
	}

	public OldCategory findCategory(String path)
	{
		OldCategory found = null;
		// Segments are split on '/', not on CATEGORY_SEPARATOR. For "A/B/C", this node must be
		// named A, and each child is then searched for "B/C".
		int div = path.indexOf('/');

		if (div == -1)
		{
			if (this.getName().equals(path))
			{
				found = this;
			}
		}
		else
		{
			String name = path.substring(0, div);
			path = path.substring(div + 1);

			if (this.getName().equals(name))
			{
				for (OldCategory category : this.getSubcategories())
				{
					found = category.findCategory(path);
					if (found != null)
					{
						break;
					}
				}
			}
		}

		return found;
	}

	public OldCategory clone(String[] path)
	{
		OldCategory category = null;

		// path[0] names the category the walk starts from; each step looks up "previous/name" on
		// the current category and creates the child if the lookup fails. A path shorter than two
		// entries returns null.
		for (int i = 1; i < path.length; i++)
		{
			String name = path[i];
			String fullname = path[i - 1] + '/' + name;

			OldCategory subcategory = category == null ? this.findCategory(fullname)
					: category.findCategory(fullname);

			if (subcategory == null)
			{
				subcategory = category == null ? this.addSubcategory(name)
						: category.addSubcategory(name);
			}

			category = subcategory;
		}

		return category;
	}

	public String getNewStyledName()
	{
		String ret = this.toFullString();
		// Drops the leading separator and the root name: "\A\B\C" has its second separator at
		// index 2, giving "B\C"; for a root "\A", indexOf returns -1, so the whole string is
		// returned.
		int index = ret.indexOf(CATEGORY_SEPARATOR, 1);
		return ret.substring(index + 1);
	}

	// XORs each character with a repeating five-value key
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 86;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 31;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded results share one String instance.
		return new String(chars).intern();
	}

	/**
	 * Static initializers run in textual order, so this array must stay above the field constants
	 * that read from it.
	 */
	private static final String[] STRINGS = {
	decode(""),
	decode(""),
	decode(""),
	decode(""),
	};

	/**
	 * Field key under which the child-list record is stored and read by set and get.
	 */
	public static final ModifiableField<OldCategory, OldSubCategories> PROPERTY_SUBCATEGORIES = new ModifiableField<OldCategory, OldSubCategories>(
			STRINGS[2], OldCategory.class, OldSubCategories.class);
	private static final StringValueField<OldCategory> NAME_FIELD = new StringValueField<OldCategory>(
			STRINGS[3], OldCategory.class);

}
