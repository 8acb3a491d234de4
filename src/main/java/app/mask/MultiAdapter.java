/*
 * Drives three lists with one RecyclerView adapter: promoted apps with Glide-loaded icons, text
 * color swatches and font previews. The mode field, fixed at construction, selects the branch in
 * getItemCount, onCreateViewHolder and onBindViewHolder, and the holder created for a mode is the
 * one binding casts to. The untyped data and apps fields hold different things per constructor,
 * and each branch casts them to what its mode expects. Taps go to OnClickHandler,
 * ColorClickListener or FontClickListener, each given this adapter.
 */
package app.mask;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elrotor.animaleyemask.R;
import com.elrotor.animaleyemask.TextActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import model.AppInfo;

public final class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode 1 reads an ArrayList of Integer colors here, font mode a String[] of file names under
     * assets/fonts; the app-list constructor stores its MainActivityHolder here instead.
     */
    public final Object data;
    /**
     * The TextActivity for color and font lists, which font binding uses for assets; the AppInfo
     * array for the app list.
     */
    public final Object apps;
    // 0: promoted apps, 1: text colors, otherwise fonts
    public final int mode;

    /**
     * Inflates color and font rows; the app list gives Glide its application context from here
     * through the holder.
     */
    public final Context context;

    /**
     * Color and font lists: obj must be an ArrayList of Integer colors for mode 1 or a String[] of
     * font file names otherwise. Unlike the app-list constructor, nothing here is null-checked.
     */
    public MultiAdapter(TextActivity textActivity, Context context, Object obj, int mode) {
        this.mode = mode;
        this.apps = textActivity;
        this.context = context;
        this.data = obj;
    }

    /**
     * Counts whichever collection the mode reads: 15 apps from the app-list constructor, otherwise
     * the color list size or the font array length.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((AppInfo[]) this.apps).length;
            case 1:
                return ((ArrayList) this.data).size();
            default:
                return ((String[]) this.data).length;
        }
    }

    /**
     * Each branch casts the holder to the type its mode created.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppInfo appInfo;
        int colorValue;
        final Typeface typefaceCreateFromAsset;
        switch (this.mode) {
            case 0:
                AppHolder appHolder = (AppHolder) holder;
                appInfo = ((AppInfo[]) this.apps)[position];
                Intrinsics.checkNotNullParameter(appInfo, "app");
                // Any failure while binding an app row is swallowed, leaving that row partly
                // bound.
                try {
                    View viewFindViewById = (RelativeLayout) appHolder.itemView.findViewById(R.id.appitem);
                    ImageView imageView = (ImageView) appHolder.itemView.findViewById(R.id.icon);
                    TextView textView = (TextView) appHolder.itemView.findViewById(R.id.nameTxt);
                    // With screenSize at 480 the icon is 96 pixels square and the row 121 wide (96
                    // + 25) by 169 tall ((int)(96 * 1.5) + 25).
                    int size = SharedData.screenSize / 5;
                    viewFindViewById.getLayoutParams().width = size + 25;
                    viewFindViewById.getLayoutParams().height = ((int) (size * 1.5d)) + 25;
                    imageView.getLayoutParams().width = size;
                    imageView.getLayoutParams().height = size;
                    // Using the application context keeps the Glide load from being tied to an
                    // activity's lifecycle.
                    RequestManager requestManager = Glide.with(appHolder.adapter.context.getApplicationContext());
                    String iconUrl = appInfo.iconUrl;
                    requestManager.load(iconUrl).into(imageView);
                    textView.setText(appInfo.name);
                    View view = appHolder.itemView;
                    final MultiAdapter multiAdapter = appHolder.adapter;
                    view.setOnClickListener(new OnClickHandler(multiAdapter, appInfo, 1));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                ColorHolder colorHolder = (ColorHolder) holder;
                ArrayList arrayList = (ArrayList) this.data;
                // Unboxes the stored Integer; a null entry throws NullPointerException here.
                colorValue = (Integer) arrayList.get(position);
                colorHolder.colorView.setBackgroundColor(colorValue);
                // Logs each bound color value to standard output.
                System.out.println("CCCCCCCCCCCCCCCC   " + (Integer) arrayList.get(position));
                // A fresh listener is set on every bind, replacing the one from the view's
                // previous row.
                ColorClickListener colorClickListener = new ColorClickListener(this, colorHolder);
                colorHolder.itemView.setOnClickListener(colorClickListener);
                return;
            default:
                FontHolder fontHolder = (FontHolder) holder;
                // Builds a Typeface from assets/fonts plus the row's name on every bind; the same
                // object is shown in the row and handed to the listener, so a tap applies exactly
                // the previewed font.
                typefaceCreateFromAsset = Typeface.createFromAsset(((TextActivity) this.apps).getAssets(), "fonts/" + ((String[]) this.data)[position]);
                fontHolder.fontText.setTypeface(typefaceCreateFromAsset);
                FontClickListener fontClickListener = new FontClickListener(this, typefaceCreateFromAsset, fontHolder);
                fontHolder.itemView.setOnClickListener(fontClickListener);
                return;
        }
    }

    /**
     * App rows inflate with the parent's context, color and font rows with the stored context;
     * attachToRoot is false throughout because RecyclerView attaches item views itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                View viewInflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.app_item, recyclerView, false);
                Intrinsics.checkNotNullExpressionValue(viewInflate, "v");
                return new AppHolder(this, viewInflate);
            case 1:
                View viewInflate2 = LayoutInflater.from(this.context).inflate(R.layout.textcolor_adapter_item, recyclerView, false);
                return new ColorHolder(viewInflate2);
            default:
                View viewInflate3 = LayoutInflater.from(this.context).inflate(R.layout.fonts_adapter_item, recyclerView, false);
                return new FontHolder(viewInflate3);
        }
    }

    /**
     * App-list constructor: always mode 0, with a fixed 15-entry AppInfo array built in, each
     * entry from a name and two web addresses, one being the icon loaded in binding. Throws if
     * context or the holder is null.
     */
    public MultiAdapter(Context context, MainActivityHolder mainActivityHolder) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mainActivityHolder, "navigateToNextScreen");
        this.context = context;
        this.data = mainActivityHolder;
        this.apps = new AppInfo[]{new AppInfo("Kids Saree Photo Maker", "https://play-lh.googleusercontent.com/6Cs122e1mynh0vV_cEXQHtMrawK8w75syX7dlgCCGXUvVrauXh5qFv6D9BLEh0XszWI=w250", "https://play.google.com/store/apps/details?id=com.example.kids.girl.saree.photomaker"), new AppInfo("Waterfall Photo Frames", "https://play-lh.googleusercontent.com/wBxfwYSUfcOkIjOKC-rloay7tYwZFtFBkuiNkZ3qN7wLtgLqwJO0MCvSQRoKrGuCyw=w250", "https://play.google.com/store/apps/details?id=com.example.natural.waterfall.photo.frames"), new AppInfo("Flower Photo Frames", "https://play-lh.googleusercontent.com/fJvWhZRKNymH3LbBdZUqW-anTf1cGUcB-y3IjcG6OX4ksXsNLwjZEGSkOzXzk-nWbL8=w250", "https://play.google.com/store/apps/details?id=com.example.flower.photo.frames"), new AppInfo("Scenery Photo Frame", "https://play-lh.googleusercontent.com/IjPt6vNPNbFtvV3Ivnn1vOHO72widu6SMQ-Ue54Ou3C0DJz1vF1scd1wCJURXnFNGVU=w250", "https://play.google.com/store/apps/details?id=com.example.sceneryphotoframes"), new AppInfo("Diwali photo editor", "https://play-lh.googleusercontent.com/J6Pa5nOwK4S2-o_vSfrLe-EQLXOJbzv8yhP2yhm_Of9BdqAceCHS3pir4c6q4UPhXw=w250", "https://play.google.com/store/apps/details?id=com.example.diwaliphotoframes"), new AppInfo("Night City Photo Frames", "https://play-lh.googleusercontent.com/W6lfEiPV3pb9YQEqba29zWRiXuiTyEBdu6bxemmjEg-NTpKM0gDj-bRUafWRkV_w68M=w250", "https://play.google.com/store/apps/details?id=com.example.night.city.photo.frames"), new AppInfo("Garden photo frame editor", "https://play-lh.googleusercontent.com/CQhCe0pgObwau-0311Pskc8FSdukWG7dHU3-W4dWyDy4MYiBR-6F8wGhKlDyr2FM5Q=w250", "https://play.google.com/store/apps/details?id=com.example.gardenphotoframes"), new AppInfo("Water Fountain Photo Frame", "https://play-lh.googleusercontent.com/n0XbxOcfEI0z1E8z0HDE6JiXio4RGgBUqEaHI0CwVHy7qovJzKuYynOTxhDMytkmBw=w250", "https://play.google.com/store/apps/details?id=com.example.water.fountain.photo.frames"), new AppInfo("Nature photo frames", "https://play-lh.googleusercontent.com/Y7-UDWVs8xpW_Cnm9xLQ5Fh2yGRXitqJGCC4UQuoXIHBEKJdLKmQr_sXo6MxeoGUnA=w250", "https://play.google.com/store/apps/details?id=com.example.nature.photo.frames"), new AppInfo("Twin photo maker", "https://play-lh.googleusercontent.com/X7QP3XQnDmNmA4tWyDbneo7xQNZxod9S5dmxy2S_VeGPSHl-fcZT1MaR76gKbihoB_Ey=w250", "https://play.google.com/store/apps/details?id=com.example.twin.photo.maker"), new AppInfo("Love Photo Frames", "https://play-lh.googleusercontent.com/csZbZMdPAvlkNctMdqwNjr4-cMNFIQ61rQjpX-8PrKjNFF4HPvvcj-MuvkCFQVA1Yg=w250", "https://play.google.com/store/apps/details?id=com.example.lovephotoframes"), new AppInfo("Dharma Sandhehalu", "https://play-lh.googleusercontent.com/zlGOc5P1uQwrwoFWqlNWZvKaxRENsbYfSLUQpj3O98e8h3uchxQi639-_cmWtWTtAw=w250", "https://play.google.com/store/apps/details?id=com.example.telugupanchangamcalendar"), new AppInfo("Photo Effects", "https://play-lh.googleusercontent.com/RG3kl7iVEFmLkDVQEtAb4A9XOe6W0Qx1zM6Uiiymk_JYNEwy__rLCAIis1WBNz1j_ry8=w250", "https://play.google.com/store/apps/details?id=com.example.photoeffects"), new AppInfo("Rain Photo Frames", "https://play-lh.googleusercontent.com/OQFrCo5EhB2YKILgiJiAIzbQJL-5gAbK5YK7FDMl9ZzKcK7S_6mfEGDZXtOAtadSOQ8=w250", "https://play.google.com/store/apps/details?id=com.example.rainphotoframes"), new AppInfo("Eye Mask", "https://play-lh.googleusercontent.com/79FjU5HbJTaqSU6haYnXD9sh_AlX5WUvjCpwy6tuxpodOKxPksTymiFrEjdYOkyc3hM=w250", "https://play.google.com/store/apps/details?id=com.example.animaleyemask")};
    }
}
