/*
 * Click handler for one swatch in the colour list. It applies the colour at the holder's position
 * to the text activity's input and to colorCode.
 */
package app.mask;

import android.view.View;

import com.elrotor.animaleyemask.TextActivity;

import java.util.ArrayList;

/**
 * Sets the preview text colour and the colour that TextActivity later returns as COLOR_CODE.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final MultiAdapter adapter;
    public final ColorHolder holder;

    public ColorClickListener(MultiAdapter adapter, ColorHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read when the click happens, not when the row was bound, so a recycled
        // holder uses the row it now shows.
        int color = (Integer) ((ArrayList) adapter.data).get(holder.getBindingAdapterPosition());
        ((TextActivity) adapter.apps).textInput.setTextColor(color);
        ((TextActivity) adapter.apps).colorCode = color;
    }
}
