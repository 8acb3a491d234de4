/*
 * Feeds a RecyclerView with a fixed list of drawable resources, either stickers or borders, chosen
 * once by mode in the constructor. Creation, binding and counting each switch on the same mode, so
 * the holder built in onCreateViewHolder is the type onBindViewHolder casts to. Binding sizes each
 * square tile from SharedData.screenSize and attaches an OptionClickListener carrying the tile's
 * drawable id. That listener later reaches the screen through the Mask2ActivityHolder kept in
 * navigator.
 */
package app.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.animaleyemask.R;

import kotlin.jvm.internal.Intrinsics;

public final class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reached by every OptionClickListener through its owner; its activity receives the chosen
     * border or sticker.
     */
    public final Mask2ActivityHolder navigator;
    /**
     * Drawable ids in display order, so position n shows resIds[n]; set once in the constructor
     * and never resized, which fixes the item count.
     */
    public final Integer[] resIds;
    // 1: stickers, otherwise borders
    public final int mode;

    /**
     * Mode 1 loads the 36 sticker drawables and returns early; any other mode loads 26 border
     * drawables, the first of them transparent_300x450. Both paths throw if context or the holder
     * is null before anything is stored.
     */
    public EffectAdapter(Context context, Mask2ActivityHolder mask2ActivityHolder, int mode) {
        this.mode = mode;
        if (mode == 1) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(mask2ActivityHolder, "navigateToNextScreen");
            this.navigator = mask2ActivityHolder;
            this.resIds = new Integer[]{R.drawable.st_01, R.drawable.st_02, R.drawable.st_03, R.drawable.st_04, R.drawable.st_05, R.drawable.st_06, R.drawable.st_07, R.drawable.st_08, R.drawable.st_09, R.drawable.st_10, R.drawable.st_11, R.drawable.st_12, R.drawable.st_13, R.drawable.st_14, R.drawable.st_15, R.drawable.st_16, R.drawable.st_17, R.drawable.st_18, R.drawable.st_19, R.drawable.st_20, R.drawable.st_21, R.drawable.st_22, R.drawable.st_23, R.drawable.st_24, R.drawable.st_25, R.drawable.st_26, R.drawable.st_27, R.drawable.st_28, R.drawable.st_29, R.drawable.st_30, R.drawable.st_31, R.drawable.st_32, R.drawable.st_33, R.drawable.st_34, R.drawable.st_35, R.drawable.st_36};
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mask2ActivityHolder, "navigateToNextScreen");
        this.navigator = mask2ActivityHolder;
        this.resIds = new Integer[]{R.drawable.transparent_300x450, R.drawable.border_01, R.drawable.border_02, R.drawable.border_03, R.drawable.border_04, R.drawable.border_05, R.drawable.border_06, R.drawable.border_07, R.drawable.border_08, R.drawable.border_09, R.drawable.border_10, R.drawable.border_11, R.drawable.border_12, R.drawable.border_13, R.drawable.border_14, R.drawable.border_15, R.drawable.border_16, R.drawable.border_17, R.drawable.border_18, R.drawable.border_19, R.drawable.border_20, R.drawable.border_21, R.drawable.border_22, R.drawable.border_23, R.drawable.border_24, R.drawable.border_25};
    }

    /**
     * Both branches give resIds.length: 36 in sticker mode, 26 in border mode.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.resIds.length;
            default:
                return this.resIds.length;
        }
    }

    /**
     * Mode 0 binds a small border tile, any other mode a larger sticker tile. Both resize the row
     * container and its image to the same square, because one effect_item layout serves both
     * sizes.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int resId;
        switch (this.mode) {
            case 0:
                EffectHolder effectHolder = (EffectHolder) holder;
                resId = this.resIds[position];
                View view = effectHolder.itemView;
                // Any failure here is swallowed, and the row may keep the image and click listener
                // from its previous binding.
                try {
                    View viewFindViewById = (RelativeLayout) view.findViewById(R.id.effectitem);
                    ImageView imageView = (ImageView) view.findViewById(R.id.effect_iv);
                    // A fifth of screenSize: with its initial 480 this is 96 pixels per side.
                    int size = SharedData.screenSize / 5;
                    viewFindViewById.getLayoutParams().width = size;
                    viewFindViewById.getLayoutParams().height = size;
                    imageView.getLayoutParams().width = size;
                    imageView.getLayoutParams().height = size;
                    imageView.setImageResource(resId);
                    EffectAdapter effectAdapter = effectHolder.adapter;
                    // Kind 0 makes a tap set this drawable as the border background.
                    view.setOnClickListener(new OptionClickListener(effectAdapter, resId, 0));
                    break;
                } catch (Exception unused) {
                }
                break;
            default:
                LargeEffectHolder largeEffectHolder = (LargeEffectHolder) holder;
                resId = this.resIds[position];
                View view2 = largeEffectHolder.itemView;
                try {
                    View viewFindViewById2 = (RelativeLayout) view2.findViewById(R.id.effectitem);
                    ImageView imageView2 = (ImageView) view2.findViewById(R.id.effect_iv);
                    // Larger tiles: 480 / 3.16 = 151.9, truncated to 151 pixels per side.
                    int size2 = (int) (SharedData.screenSize / 3.16d);
                    viewFindViewById2.getLayoutParams().width = size2;
                    viewFindViewById2.getLayoutParams().height = size2;
                    imageView2.getLayoutParams().width = size2;
                    imageView2.getLayoutParams().height = size2;
                    imageView2.setImageResource(resId);
                    EffectAdapter effectAdapter2 = largeEffectHolder.adapter;
                    // Kind 3 falls into the listener's default branch, which adds this drawable as
                    // a sticker.
                    view2.setOnClickListener(new OptionClickListener(effectAdapter2, resId, 3));
                    break;
                } catch (Exception unused2) {
                }
                break;
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself; passing
     * the parent still lets the layout's params resolve.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                // Both modes inflate the same layout. Only the holder type differs, and
                // onBindViewHolder casts to that type, so mode here must match mode there.
                View viewInflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.effect_item, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(viewInflate, "v");
                return new EffectHolder(this, viewInflate);
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                View viewInflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.effect_item, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(viewInflate2, "v");
                return new LargeEffectHolder(this, viewInflate2);
        }
    }
}
