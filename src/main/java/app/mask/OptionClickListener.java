/*
 * Handles a tap on a border, effect, mask or sticker tile by applying the tile's drawable id to a
 * view on the screen behind the owner adapter's navigator. Owner, resource id and kind are fixed
 * at construction, and onClick picks its branch from kind alone. Each branch swallows exceptions
 * inside its try, so a view that is not yet set up makes the tap do nothing.
 */
package app.mask;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.animaleyemask.Mask2Activity;
import com.elrotor.stickerview.StickerView;

import kotlin.jvm.internal.Intrinsics;

import sticker.DrawableSticker;

/**
 * One listener class serves four kinds of tap. owner is cast according to kind: kinds 0 and 3 or
 * more need an EffectAdapter, and kinds 1 and 2 need an EffectAdapter2. Any other pairing throws
 * ClassCastException.
 */
public final class OptionClickListener implements View.OnClickListener {

    /**
     * Stores the arguments as given; nothing checks that kind suits the owner's class until the
     * first tap.
     */
    public OptionClickListener(RecyclerView.Adapter<?> owner, int resId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.resId = resId;
    }

    /**
     * Each branch reads the navigator outside its try, so a null navigator escapes as
     * NullPointerException; anything failing after that is swallowed.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EffectAdapter borderAdapter = (EffectAdapter) this.owner;
                int id = this.resId;
                Intrinsics.checkNotNullParameter(borderAdapter, "this$0");
                Mask2ActivityHolder mask2ActivityHolder = borderAdapter.navigator;
                mask2ActivityHolder.getClass();
                // A borderIv that is still null throws UninitializedPropertyAccessException, which
                // the catch absorbs, so the tap leaves the screen unchanged; the effect and mask
                // branches treat effectIv and maskIV the same way.
                try {
                    View view1 = mask2ActivityHolder.activity.borderIv;
                    if (view1 != null) {
                        // The border is applied as the view's background, so a later tap replaces
                        // it.
                        view1.setBackgroundResource(id);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("borderIV");
                        throw null;
                    }
                } catch (Exception unused) {
                }
                break;
            case 1:
                EffectAdapter2 effectAdapter = (EffectAdapter2) this.owner;
                int id2 = this.resId;
                Intrinsics.checkNotNullParameter(effectAdapter, "this$0");
                MaskActivityHolder maskActivityHolder = effectAdapter.navigator;
                maskActivityHolder.getClass();
                try {
                    View view2 = maskActivityHolder.activity.effectIv;
                    if (view2 != null) {
                        view2.setBackgroundResource(id2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("effectIV");
                        throw null;
                    }
                } catch (Exception unused2) {
                }
                break;
            case 2:
                EffectAdapter2 maskAdapter = (EffectAdapter2) this.owner;
                int id3 = this.resId;
                Intrinsics.checkNotNullParameter(maskAdapter, "this$0");
                MaskActivityHolder maskActivityHolder2 = maskAdapter.navigator;
                maskActivityHolder2.getClass();
                try {
                    ImageView imageView = maskActivityHolder2.activity.maskIV;
                    if (imageView != null) {
                        // The mask is set as image content, whereas borders and effects are
                        // backgrounds.
                        imageView.setImageResource(id3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("maskIV");
                        throw null;
                    }
                } catch (Exception unused3) {
                }
                break;
            default:
                // Kind 3 and any other kind not matched above land here.
                EffectAdapter stickerAdapter = (EffectAdapter) this.owner;
                Intrinsics.checkNotNullParameter(stickerAdapter, "this$0");
                Mask2Activity mask2Activity = stickerAdapter.navigator.activity;
                try {
                    StickerView stickerView = mask2Activity.stickerView;
                    if (stickerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerView");
                        throw null;
                    }
                    // ContextCompat.getDrawable loads the resource with the activity as context,
                    // and each tap builds a new DrawableSticker.
                    stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(mask2Activity, this.resId)));
                    View view4 = mask2Activity.stickerLayout;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerLayout");
                        throw null;
                    }
                    // The sticker picker closes after a sticker is added. If adding throws, the
                    // picker stays open.
                    view4.setVisibility(View.GONE);
                } catch (Exception unused4) {
                }
                break;
        }
    }

    /**
     * Kept as the general adapter type so one field can hold either adapter class.
     */
    public final RecyclerView.Adapter<?> owner;
    // 0: border, 1: effect, 2: mask, otherwise sticker
    public final int kind, resId;
}
