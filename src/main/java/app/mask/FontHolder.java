package app.mask;

import android.view.View;
import android.widget.TextView;

import com.elrotor.animaleyemask.R;

import g1.e1_2;

/**
 * Font list row. fontText previews each font in its own typeface.
 */
public final class FontHolder extends e1_2 {
    public final TextView fontText;

    public FontHolder(View view) {
        super(view);
        this.fontText = (TextView) view.findViewById(R.id.fontsItemTextv);
    }
}
