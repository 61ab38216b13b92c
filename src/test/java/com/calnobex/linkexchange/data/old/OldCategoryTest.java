/*
 * Tests the category tree built in the fields: a root over Sports and Music, with Football under
 * Sports, in a fresh Database. JUnit makes a new instance per test method, so each test starts
 * from that same tree.
 */
package com.calnobex.linkexchange.data.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OldCategoryTest
{

	private final Database database = new Database();

	private final OldLinkSite site = new OldLinkSite(database, new Identifier(1));

	private final OldCategory root = new OldCategory(site);

	private final OldCategory sports = root.addSubcategory("Sports");

	private final OldCategory music = root.addSubcategory("Music");

	private final OldCategory football = sports.addSubcategory("Football");

	private final OldLinks links = new OldLinks();

	/**
	 * Also adds the page to links, because the page queries under test are given that list.
	 */
	private OldLinkPage page(OldCategory category, boolean enabled)
	{
		OldLinkPage page = new OldLinkPage(site, category, enabled);
		links.getList().add(page);
		return page;
	}

	@Test
	public void buildsTree()
	{
		assertEquals(Arrays.asList(sports, music), root.getSubcategories());
		assertSame(music, root.getSubcategory("Music"));
		assertNull(root.getSubcategory("Art"));
	}

	@Test
	public void namesPaths()
	{
		// Full paths open with two backslashes for the root and join names with one; the
		// new-styled form leaves the root out.
		assertEquals("\\\\Sports\\Football", football.toFullString());
		assertEquals("Sports\\Football", football.getNewStyledName());
		football.setName("Soccer");
		assertEquals("Sports\\Soccer", football.getNewStyledName());
		// Names follow later moves and renames of the category itself and of any ancestor.
		football.move(music);
		assertEquals("\\\\Music\\Soccer", football.toFullString());
		music.setName("Songs");
		assertEquals("Songs\\Soccer", football.getNewStyledName());
		music.move(sports);
		assertEquals("Sports\\Songs\\Soccer", football.getNewStyledName());
	}

	@Test
	public void findsParents()
	{
		assertSame(sports, football.getParentCategory());
		assertSame(sports, football.getParentCategory2());
		assertNull(root.getParentCategory2());
		assertTrue(root.isRootCategory());
		assertFalse(football.isRootCategory());
		football.move(music);
		assertSame(music, football.getParentCategory2());
	}

	@Test
	public void countsPages()
	{
		page(sports, true);
		page(football, false);
		// The root lists only this page with no category; the Sports and Football pages are not
		// counted under it.
		OldLinkPage loose = page(null, true);
		assertEquals(Arrays.asList(loose), root.getPages(links));
		assertEquals(1, football.getPages(links).size());
		// Football's one page is disabled, so it shows in the one-argument form only.
		assertEquals(0, football.getPages(links, false).size());
		assertEquals(1, sports.getLinkPageCount(links, true));
		assertEquals(1, sports.getLinkPageCountWithSubcategories(links, false));
		assertEquals("Sports2\\1)", sports.toString(links));
	}

	@Test
	public void deletesTowards()
	{
		OldLinkPage page = page(sports, true);
		assertSame(root, sports.getParentCategory2());
		// Deleting Sports towards Music hands its page and Football to Music and removes Sports
		// from the root.
		sports.delete(links, music);
		assertNull(sports.getParentCategory2());
		assertSame(music, page.getCategory());
		assertSame(music, football.getParentCategory());
		assertEquals(Arrays.asList(football), music.getSubcategories());
		assertEquals(Arrays.asList(music), root.getSubcategories());
	}

	@Test
	public void movesAfterSibling()
	{
		OldCategory tennis = sports.addSubcategory("Tennis");
		music.move(sports, football);
		football.move(sports, tennis);
		football.move(sports);
		// Only the final order is asserted; Sports is the root's only child because Music moved
		// under it.
		assertEquals(Arrays.asList(football, music, tennis), sports.getSubcategories());
		assertEquals(Arrays.asList(sports), root.getSubcategories());
	}

	@Test
	public void listsAllSubCategories()
	{
		page(football, true);
		page(music, false);
		// The list starts with the category itself, then each subtree in order; a category
		// argument leaves that subtree out.
		assertEquals(Arrays.asList(root, sports, football, music), root.getAllSubCategories());
		assertEquals(Arrays.asList(root, music), root.getAllSubCategories(sports));
		// Football has the enabled page and Music the disabled one, so true keeps the branch down
		// to Football and drops Music.
		assertEquals(Arrays.asList(root, sports, football), root.getAllSubCategories(links, null, true));
		assertEquals(Arrays.asList(root, music), root.getAllSubCategories(links, sports, false));
		assertTrue(music.getAllSubCategories(links, null, true).isEmpty());
	}

	@Test
	public void ordersSiblings()
	{
		assertSame(music, sports.getLowerCategory());
		assertNull(music.getLowerCategory());
		assertSame(sports, music.getUpperCategory());
		assertNull(sports.getUpperCategory());
		assertTrue(music.isLowerCategory());
		assertFalse(sports.isLowerCategory());
		assertTrue(sports.isUpperCategory());
		assertFalse(music.isUpperCategory());
		assertTrue(root.isLowerCategory() && root.isUpperCategory());
	}

	@Test
	public void findsAndCreatesByPath()
	{
		// Existing steps of the path are reused, so only Tennis is created, after Football, and
		// Sports is not duplicated.
		OldCategory tennis = root.clone(new String[] {"", "Sports", "Tennis"});
		assertEquals(Arrays.asList(football, tennis), sports.getSubcategories());
		assertEquals(Arrays.asList(sports, music), root.getSubcategories());
		assertSame(football, root.findCategory("/Sports/Football"));
		assertNull(root.findCategory("/Sports/Golf"));
	}

	@Test
	public void sortsByName()
	{
		List<OldCategory> categories = new ArrayList<OldCategory>(root.getSubcategories());
		// Sorting puts Music before Sports, the reverse of insertion order.
		Collections.sort(categories);
		assertEquals(Arrays.asList(music, sports), categories);
	}

	@Test
	public void opensStoredCategory()
	{
		// Building over an existing identifier takes over the stored values, so this object shares
		// Sports' name and children, and Football's parent lookup finds it.
		OldCategory opened = new OldCategory(database, sports.getIdentifier());
		assertEquals("Sports", opened.getName());
		assertEquals(Arrays.asList(football), opened.getSubcategories());
		assertSame(opened, football.getParentCategory());
		// its own parent holds the record it replaced, found by identifier
		assertEquals("\\\\Sports", opened.toFullString());
	}

	@Test
	public void newRecordsTakeUnheldNumbers()
	{
		// newIdentifier starts from the record count, here 1, the number the site holds, so it
		// must step past it.
		assertFalse(root.getIdentifier().equals(site.getIdentifier()));
	}

}
