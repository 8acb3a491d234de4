/*
 * Font-list row holder caching the TextView whose typeface binding sets to preview each font.
 */
package app.mask;

import android.view.View;
import android.widget.TextView;

import com.elrotor.animaleyemask.R;

import androidx.recyclerview.widget.RecyclerView;

public final class FontHolder extends RecyclerView.ViewHolder {
    public final TextView fontText;

    public FontHolder(View view) {
        super(view);
        this.fontText = (TextView) view.findViewById(R.id.fontsItemTextv);
    }
}
