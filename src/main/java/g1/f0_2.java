package g1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shim: RecyclerView.Adapter under the name the adapters use. a() is the item count, c() binds a
 * row and d() creates one.
 */
public abstract class f0_2 extends RecyclerView.Adapter<e1_2> {
    public abstract int a();

    public abstract void c(e1_2 holder, int position);

    public abstract e1_2 d(RecyclerView parent);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public void onBindViewHolder(e1_2 holder, int position) {
        c(holder, position);
    }

    @Override
    public e1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d((RecyclerView) parent);
    }
}
