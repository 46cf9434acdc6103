/*
 * Shows the categories in its container and routes the options menu. Shop and Logout work whether
 * or not a user is stored. Login, and any other item pressed while logged out, open StartActivity.
 * A logged-in user reaches Reward Points, or the profile, which goes on the back stack so Back
 * returns to the categories.
 */
package digi.coders.wish7.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import digi.coders.wish7.R;
import digi.coders.wish7.fragment.HomeFragment;
import digi.coders.wish7.fragment.ProfileFragment;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.model.CategoryModel;

/**
 * The launcher screen: the categories, and a menu to the other screens.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Read by ShopProductActivity when Constaints.ProductFromDrawer is set.
     */
    public static CategoryModel cmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Wish7");
        // Uses the platform fragment manager, because HomeFragment extends android.app.Fragment.
        getFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read once per press, before the branches, so every check below uses the login state at
        // that moment.
        boolean loggedIn = SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn();
        int id = item.getItemId();
        if (id == R.id.shop) {
            startActivity(new Intent(getApplicationContext(), ShowShopActivity.class));
        } else if (id == R.id.logout) {
            SharedPrefManager.getInstance(getApplicationContext()).logout();
            // Only the stored user is cleared; the screen stays as it is.
            Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.login || !loggedIn) {
            // Reward Points and Profile send a logged-out user to log in too.
            startActivity(new Intent(getApplicationContext(), StartActivity.class));
        } else if (id == R.id.reward) {
            startActivity(new Intent(getApplicationContext(), RewardActivity.class));
        } else {
            // Reached by any item not matched above while a user is logged in.
            getFragmentManager().beginTransaction().replace(R.id.container, new ProfileFragment()).addToBackStack(null).commit();
        }
        return true;
    }
}
