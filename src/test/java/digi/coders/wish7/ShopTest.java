/*
 * Walks the shopping paths. Category tabs open from the home list. A shop leads to its categories,
 * then a sub-category, then its products, and an item is added to the cart. The tests also check
 * the static route flags that ShopProductActivity reads. rows and shownRows turn what
 * RecyclerViews display into one "name xquantity;" string, so a whole list compares at once.
 * Screens share state through static fields: the Constaints flags, HomeActivity.cmodel,
 * CategoryActivity.CatModel and TabFragment.position. The tests set or check these directly.
 */
package digi.coders.wish7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import digi.coders.wish7.activity.CartActivity;
import digi.coders.wish7.activity.CategoryActivity;
import digi.coders.wish7.activity.HomeActivity;
import digi.coders.wish7.activity.ShopProductActivity;
import digi.coders.wish7.activity.ShowShopActivity;
import digi.coders.wish7.activity.StartActivity;
import digi.coders.wish7.fragment.TabFragment;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.model.CategoryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends Phone {
    /** The product names and cart quantities that a list shows. */
    static String rows(RecyclerView list) {
        String rows = "";
        // Only attached child views are read, so this sees the rows laid out on screen rather than
        // the adapter's whole data; each row layout needs the name and quantity ids.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText() + " x"
                    + ((TextView) list.getChildAt(i).findViewById(R.id.quantity)).getText() + ";";
        }
        return rows;
    }

    /** The rows of the tab fragments on show. */
    static String shownRows(CategoryActivity category) {
        String rows = "";
        for (Fragment f : category.getSupportFragmentManager().getFragments()) {
            // Hidden or detached tab fragments add nothing, so only the selected tab's rows count;
            // each fragment's root view must itself be the RecyclerView.
            rows += f.isVisible() ? rows((RecyclerView) f.getView()) : "";
        }
        return rows;
    }

    @Test
    public void categoryTabsListEachTabsProducts() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Row 0 is Grocery, category 1, whose sub-categories Rice and Oil become the two tabs.
        pick(home.findViewById(R.id.list), 0);
        CategoryActivity category = next(CategoryActivity.class);
        TabLayout tabs = category.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("Oil", tabs.getTabAt(1).getText());
        // Rice has one product. Oil lists products from both shops, so this route does not narrow
        // by shop. No cart holds any of them, so each shows x0.
        String[] expected = {"Basmati Rice 5kg x0;", "Mustard Oil 1L x0;Sunflower Oil 1L x0;"};
        for (int tab = 0; tab < 2; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(tab, TabFragment.position);
            // Copying into a local gives the lambda an effectively final value to capture.
            String rows = expected[tab];
            await(() -> shownRows(category).equals(rows));
        }
        // The Oil tab's view made again for the same fragment, as a pager does, lists each product once.
        FragmentManager manager = category.getSupportFragmentManager();
        // Index 1 relies on the manager holding the tab fragments in tab order.
        Fragment oil = manager.getFragments().get(1);
        manager.beginTransaction().detach(oil).commitNow();
        manager.beginTransaction().attach(oil).commitNow();
        await(() -> shownRows(category).equals(expected[1]));
        // Two items, not four, means the recreated view did not append a second copy of the reply
        // to the old list.
        assertEquals(2, ((RecyclerView) oil.getView()).getAdapter().getItemCount());
        // A tab gone from the screen before its products arrive takes the reply without a crash.
        manager.beginTransaction().detach(oil).commitNow();
        manager.beginTransaction().attach(oil).commitNow();
        // The fragment is removed while its product request is still in flight.
        manager.beginTransaction().remove(oil).commitNow();
        ShadowToast.reset();
        // The toast shows that the late reply was handled after the fragment had gone.
        await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void shopToProductsAddRaisesTheBadgeAndTheCartListsIt() throws Exception {
        logIn("9876543210", "asha123");
        ShowShopActivity shops = Robolectric.buildActivity(ShowShopActivity.class).setup().get();
        RecyclerView shopList = shops.findViewById(R.id.recycler);
        // Two shops are seeded.
        await(() -> shopList.getChildCount() == 2);
        shopList.getChildAt(0).performClick();
        // Tapping a shop sets this static flag before CategoryActivity starts.
        assertEquals("ShopByStore", Constaints.ShopByStore);
        CategoryActivity category = next(CategoryActivity.class);
        ListView list = category.findViewById(R.id.list);
        // The first shop has products only in Grocery, so a single category is listed.
        await(() -> list.getCount() == 1);
        pick(list, 0);
        // The picked category is kept in a static field, and the same list is then refilled with
        // its sub-categories.
        assertEquals("Grocery", CategoryActivity.CatModel.getName());
        await(() -> list.getItemAtPosition(0).toString().equals("Rice"));
        pick(list, 1);
        ShopProductActivity products = next(ShopProductActivity.class);
        // The id extra is the sub-category id, "2" for Oil.
        assertEquals("2", products.getIntent().getStringExtra("id"));
        RecyclerView productList = products.findViewById(R.id.product_recycler);
        // Only Mustard Oil is this shop's oil, because Sunflower Oil belongs to shop 2.
        await(() -> rows(productList).equals("Mustard Oil 1L x0;"));
        TextView badge = products.findViewById(R.id.menu_badge);
        await(() -> badge.getText().toString().equals("0"));
        // A zero count hides the badge, while its text still reads 0.
        assertEquals(View.GONE, badge.getVisibility());

        productList.getChildAt(0).findViewById(R.id.add).performClick();
        await(() -> badge.getText().toString().equals("1"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The product row itself now shows the new quantity.
        assertEquals("Mustard Oil 1L x1;", rows(productList));

        // With a user stored, the cart icon opens CartActivity.
        products.findViewById(R.id.cart_menu).performClick();
        CartActivity cart = next(CartActivity.class);
        RecyclerView cartList = cart.findViewById(R.id.recycler);
        await(() -> rows(cartList).equals("Mustard Oil 1L x1;"));
        // The old adapter is kept so the wait can tell a rebuilt list from the one before.
        RecyclerView.Adapter<?> before = cartList.getAdapter();
        cartList.getChildAt(0).findViewById(R.id.add).performClick();
        // The cart re-reads itself as the adapter's Referesh: a new adapter on the server's rows.
        await(() -> cartList.getAdapter() != before && rows(cartList).equals("Mustard Oil 1L x2;"));
    }

    @Test
    public void productRoutesTakeTheDrawerFlagFirstAndResetOnlyIt() throws Exception {
        Constaints.ProductFromDrawer = "ProductFromDrawer";
        Constaints.ShopByStore = "ShopByStore";
        HomeActivity.cmodel = new CategoryModel("2", "Fashion");
        ShopProductActivity drawer = Robolectric.buildActivity(ShopProductActivity.class, new Intent().putExtra("id", "3")).setup().get();
        // Cotton Shirt is the only product in category 2 and sub-category 3, which match cmodel
        // Fashion and the id extra "3".
        await(() -> rows(drawer.findViewById(R.id.product_recycler)).equals("Cotton Shirt x0;"));
        assertEquals("", Constaints.ProductFromDrawer);
        assertEquals("ShopByStore", Constaints.ShopByStore);

        // Logged out: no badge, and the cart icon asks for a login.
        ShowShopActivity shops = Robolectric.buildActivity(ShowShopActivity.class).setup().get();
        // Idling lets any pending work on the looper run before the badge is checked.
        shadowOf(shops.getMainLooper()).idle();
        assertEquals(View.GONE, shops.findViewById(R.id.menu_badge).getVisibility());
        shops.findViewById(R.id.cart_menu).performClick();
        // next fails unless the activity the click started is StartActivity.
        next(StartActivity.class);
    }
}
