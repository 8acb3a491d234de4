package g1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Shim: RecyclerView.ViewHolder; a is the item view and c() the adapter position. */
public class e1_2 extends RecyclerView.ViewHolder {
    public final View a;

    public e1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int c() {
        return getAdapterPosition();
    }
}
