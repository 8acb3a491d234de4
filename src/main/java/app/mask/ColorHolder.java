/*
 * Color-swatch row holder that looks up the swatch ImageView once at creation, so each bind only
 * sets its background color.
 */
package app.mask;

import android.view.View;
import android.widget.ImageView;

import com.elrotor.animaleyemask.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorHolder extends RecyclerView.ViewHolder {
    public final ImageView colorView;

    public ColorHolder(View view) {
        super(view);
        this.colorView = (ImageView) view.findViewById(R.id.color_item_imgv);
    }
}
