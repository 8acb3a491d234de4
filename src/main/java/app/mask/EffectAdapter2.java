/*
 * Feeds a RecyclerView a fixed list of drawable resources, chosen once by the type passed to the
 * constructor. Type 0 shows sixteen effect drawables, the first one transparent, in
 * EffectViewHolder rows. Type 1 shows twenty-five mask drawables in ThumbnailViewHolder rows, and
 * any other type reuses the effect drawables with thumbnail holders. Each bound row becomes a
 * square a fifth of SharedData.screenSize wide and gets an OptionClickListener with its drawable
 * id and a code: 1 for effect rows and 2 for the rest. The type field drives all three adapter
 * callbacks, so they must agree on it.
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

import org.jetbrains.annotations.NotNull;

public final class EffectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values of the type field, and EffectViewHolder repeats 0 as its own
     * TYPE_EFFECT.
     */
    private final static int TYPE_EFFECT = 0, TYPE_THUMBNAIL = 1;
    /**
     * Resource ids are kept in display order: position n binds drawableIds[n], and the array
     * length is the item count.
     */
    public final Integer[] drawableIds;
    public final MaskActivityHolder navigator;
    /**
     * The value is fixed for the adapter's life and replaces RecyclerView's per-item view type,
     * because onCreateViewHolder ignores its viewType argument, so all rows of one adapter are
     * alike.
     */
    public final int type;
    /**
     * context is not stored, and navigateToNextScreen is kept as navigator whatever the type.
     */
    public EffectAdapter2(
            @NotNull Context context,
            @NotNull MaskActivityHolder navigateToNextScreen,
            int type
    ) {
        super();
        this.type = type;
        switch (type) {
            case TYPE_EFFECT: {
                navigator = navigateToNextScreen;
                // Sixteen entries: a transparent drawable at position 0, then effects 01 to 15, so
                // effect k sits at position k.
                drawableIds = new Integer[]{
                     R.drawable.transparent_300x450,
                        R.drawable.effect_01,
                        R.drawable.effect_02,
                        R.drawable.effect_03,
                        R.drawable.effect_04,
                        R.drawable.effect_05,
                        R.drawable.effect_06,
                        R.drawable.effect_07,
                        R.drawable.effect_08,
                        R.drawable.effect_09,
                        R.drawable.effect_10,
                        R.drawable.effect_11,
                        R.drawable.effect_12,
                        R.drawable.effect_13,
                        R.drawable.effect_14,
                        R.drawable.effect_15  };
            } break;
            case TYPE_THUMBNAIL: {
                navigator = navigateToNextScreen;
                // Twenty-five entries with no transparent first item, so mask k sits at position k
                // - 1.
                drawableIds = new Integer[]{
                        R.drawable.mask_01,
                        R.drawable.mask_02,
                        R.drawable.mask_03,
                        R.drawable.mask_04,
                        R.drawable.mask_05,
                        R.drawable.mask_06,
                        R.drawable.mask_07,
                        R.drawable.mask_08,
                        R.drawable.mask_09,
                        R.drawable.mask_10,
                        R.drawable.mask_11,
                        R.drawable.mask_12,
                        R.drawable.mask_13,
                        R.drawable.mask_14,
                        R.drawable.mask_15,
                        R.drawable.mask_16,
                        R.drawable.mask_17,
                        R.drawable.mask_18,
                        R.drawable.mask_19,
                        R.drawable.mask_20,
                        R.drawable.mask_21,
                        R.drawable.mask_22,
                        R.drawable.mask_23,
                        R.drawable.mask_24,
                        R.drawable.mask_25  };
            } break;
            // Any type other than 0 or 1 takes the effect list, which the other callbacks pair
            // with the thumbnail holder and click code 2.
            default: {
                navigator = navigateToNextScreen;
                drawableIds = new Integer[]{
                     R.drawable.transparent_300x450,
                        R.drawable.effect_01,
                        R.drawable.effect_02,
                        R.drawable.effect_03,
                        R.drawable.effect_04,
                        R.drawable.effect_05,
                        R.drawable.effect_06,
                        R.drawable.effect_07,
                        R.drawable.effect_08,
                        R.drawable.effect_09,
                        R.drawable.effect_10,
                        R.drawable.effect_11,
                        R.drawable.effect_12,
                        R.drawable.effect_13,
                        R.drawable.effect_14,
                        R.drawable.effect_15  };
            }
        }
    }

    @Override
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Every type inflates effect_item and only the holder class differs. onBindViewHolder
        // casts to the class made here, so the two switches must stay in step.
        switch (type) {
            case TYPE_EFFECT: {
                // Inflating with attachToRoot false lets RecyclerView add the row itself, while
                // parent still supplies the layout params.
                Intrinsics.checkNotNullParameter(parent, "parent");
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(v, "v");
                return new EffectViewHolder(this, v);
            }
            case TYPE_THUMBNAIL: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(v, "v");
                return new ThumbnailViewHolder(this, v);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
                Intrinsics.checkNotNullExpressionValue(v, "v");
                return new ThumbnailViewHolder(this, v);
            }
        }
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case TYPE_EFFECT: {
                // This cast sits outside the try, so a holder of the wrong class throws
                // ClassCastException out of the method instead of being skipped.
                EffectViewHolder effectHolder = (EffectViewHolder) holder;
                // position stays below drawableIds.length because getItemCount reports that same
                // length.
                int drawableId = drawableIds[position];
                View view = effectHolder.itemView;

                try {
                    // A missing id yields null and fails at getLayoutParams below, and a view of
                    // another class fails at its cast; both end in the catch.
                    View itemLayout = view.findViewById(R.id.effectitem);
                    RelativeLayout effectitem = (RelativeLayout) itemLayout;
                    View itemImage = view.findViewById(R.id.effect_iv);
                    ImageView effectPic = (ImageView) itemImage;
                    // Integer division: a screenSize of 1080 gives 216, and so does 1084, so the
                    // row and its image both become 216 by 216.
                    int itemWidth = SharedData.screenSize / 5;
                    effectitem.getLayoutParams().width = itemWidth;
                    effectitem.getLayoutParams().height = itemWidth;
                    effectPic.getLayoutParams().width = itemWidth;
                    effectPic.getLayoutParams().height = itemWidth;
                    // Recycled holders are bound again, so the image and the listener are set on
                    // every bind to replace whatever the previous position left.
                    effectPic.setImageResource(drawableId);
                    // Code 1 marks an effect row; the listener gets the holder's adapter, which is
                    // this adapter, and the drawable id rather than the position.
                    view.setOnClickListener(new OptionClickListener(effectHolder.adapter, drawableId, 1));
                } catch (Exception exp) {
                    // a broken row is left as it is
                }
            } break;

            case TYPE_THUMBNAIL: {
                // This branch matches the effect branch except for the holder class and click code
                // 2.
                ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
                int drawableId = drawableIds[position];
                View view = thumbnailHolder.itemView;

                try {
                    View itemLayout = view.findViewById(R.id.effectitem);
                    RelativeLayout effectitem = (RelativeLayout) itemLayout;
                    View itemImage = view.findViewById(R.id.effect_iv);
                    ImageView effectPic = (ImageView) itemImage;
                    int itemWidth = SharedData.screenSize / 5;
                    effectitem.getLayoutParams().width = itemWidth;
                    effectitem.getLayoutParams().height = itemWidth;
                    effectPic.getLayoutParams().width = itemWidth;
                    effectPic.getLayoutParams().height = itemWidth;
                    effectPic.setImageResource(drawableId);
                    view.setOnClickListener(new OptionClickListener(thumbnailHolder.adapter, drawableId, 2));
                } catch (Exception exp) {
                    // a broken row is left as it is
                }
            } break;
            default: {
                // Reached only for unknown types: drawableIds here holds the effect list, yet rows
                // get code 2 like mask thumbnails.
                ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
                int drawableId = drawableIds[position];
                View view = thumbnailHolder.itemView;

                try {
                    View itemLayout = view.findViewById(R.id.effectitem);
                    RelativeLayout effectitem = (RelativeLayout) itemLayout;
                    View itemImage = view.findViewById(R.id.effect_iv);
                    ImageView effectPic = (ImageView) itemImage;
                    int itemWidth = SharedData.screenSize / 5;
                    effectitem.getLayoutParams().width = itemWidth;
                    effectitem.getLayoutParams().height = itemWidth;
                    effectPic.getLayoutParams().width = itemWidth;
                    effectPic.getLayoutParams().height = itemWidth;
                    effectPic.setImageResource(drawableId);
                    view.setOnClickListener(new OptionClickListener(thumbnailHolder.adapter, drawableId, 2));
                } catch (Exception exp) {
                    // a broken row is left as it is
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the array length: 16 for type 0, 25 for type 1 and 16 otherwise.
        switch (type) {
            case TYPE_EFFECT: {
                return drawableIds.length;
            }
            default: {
                return drawableIds.length;
            }
        }
    }
}
