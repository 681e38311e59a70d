/*
 * Shared setup for list screens. onCreate runs the subclass's configure() hook, inflates the list
 * layout, and fills its RecyclerView with a vertical list backed by an AllAppAdapter.
 */
package screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmebex.cropimage.R;

import adapter.AllAppAdapter;

/** Base of the screens that list the catalog's apps without ads; {@link #configure()} runs first. */
public abstract class AppListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    public abstract void configure();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // configure() runs before setContentView, so a subclass hook finds no inflated views and
        // recyclerView still null.
        configure();
        setContentView(R.layout.activity_all_app);
        recyclerView = findViewById(R.id.all_app_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AllAppAdapter(this, false, null, null));
    }
}
