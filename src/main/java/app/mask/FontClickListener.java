/*
 * Applies a tapped font row's typeface to the TextActivity's text input and records that row's
 * font file name, which the text-return action sends back.
 */
package app.mask;

import android.graphics.Typeface;
import android.view.View;

import com.elrotor.animaleyemask.TextActivity;

public final class FontClickListener implements View.OnClickListener {
    public final MultiAdapter adapter;
    public final Typeface typeface;
    public final FontHolder holder;

    public FontClickListener(MultiAdapter adapter, Typeface typeface, FontHolder holder) {
        this.adapter = adapter;
        this.typeface = typeface;
        this.holder = holder;
    }

    /**
     * adapter.apps must be the TextActivity and adapter.data the font-name array, or the casts
     * throw.
     */
    @Override
    public final void onClick(View view) {
        ((TextActivity) adapter.apps).textInput.setTypeface(typeface);
        ((TextActivity) adapter.apps).typefaceName = ((String[]) adapter.data)[holder.getBindingAdapterPosition()];
    }
}
