import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.linkexchange.data.old.OldCategory;
import com.calnobex.linkexchange.data.old.OldLinkPage;
import com.calnobex.linkexchange.data.old.OldLinkSite;
import com.calnobex.linkexchange.data.old.OldLinks;

/**
 * Creates each category path given (such as Sports/Football) below a root,
 * puts one enabled link page into each, and prints the tree.
 */
public class CategoryTree
{

	public static void main(String[] args)
	{
		OldLinkSite site = new OldLinkSite(new Database(), new Identifier(1));
		OldCategory root = new OldCategory(site);
		OldLinks links = new OldLinks();
		// A path whose categories already exist reuses them instead of adding duplicates.
		for (String path : args)
		{
			// a path given to clone starts with the root's name, which is empty
			OldCategory category = root.clone(("/" + path).split("/"));
			links.getList().add(new OldLinkPage(site, category, true));
		}
		// The list starts with the root itself, so the root is printed too.
		for (OldCategory category : root.getAllSubCategories())
		{
			System.out.println(category.getNewStyledName() + " " + category.toString(links));
		}
	}

}
