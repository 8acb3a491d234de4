/*
 * Click listener shared by two list adapters. Variant 0 opens PhotoActivity for a tapped album
 * image path. Any other variant opens a tapped app's URL, preferring the store app. Each branch
 * gets the activity used to start intents from a holder reached through the adapter.
 */
package app.mask;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotor.animaleyemask.PhotoActivity;

import kotlin.jvm.internal.Intrinsics;

import model.AppInfo;

/**
 * Variant 0 expects an AlbumAdapter owner and a String path. Any other variant expects a
 * MultiAdapter owner and an AppInfo item.
 */
public final class OnClickHandler implements View.OnClickListener {
    public final int variant;
    public final RecyclerView.Adapter<?> owner;
    public final Object data;

    public OnClickHandler(RecyclerView.Adapter<?> adapter, Object obj, int variant) {
        this.variant = variant;
        this.owner = adapter;
        this.data = obj;
    }

    public void onClick(View v) {

        switch (this.variant) {
            case 0: {
                final AlbumAdapter albumAdapter = (AlbumAdapter) this.owner;
                final String path = (String) this.data;


                Intrinsics.checkNotNullParameter(albumAdapter, "this$0");
                Intrinsics.checkNotNullParameter(path, "$path");
                // The album adapter's navigator holds the activity used as context. Any exception
                // while building or starting the intent is swallowed, so a failed launch does
                // nothing visible.
                final Context context = albumAdapter.navigator.activity;
                try {
                    final Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("path", path);
                    context.startActivity(intent);
                } catch (Exception ex) {
                }
                break;
            }

            default: {
                final MultiAdapter multiAdapter = (MultiAdapter) this.owner;
                final AppInfo app = (AppInfo) this.data;
                Intrinsics.checkNotNullParameter(multiAdapter, "this$0");
                Intrinsics.checkNotNullParameter(app, "$app");
                // The MultiAdapter's data must be a MainActivityHolder, or this cast throws
                // ClassCastException.
                final MainActivityHolder mainActivityHolder = (MainActivityHolder) multiAdapter.data;
                final String url = app.url;
                final Context activity = mainActivityHolder.activity;
                Intrinsics.checkNotNullParameter(url, "url");
                try {
                    // First tries a VIEW intent limited to the store app's package. If no activity
                    // can handle it, the ActivityNotFoundException branch opens the same URL with
                    // no package limit.
                    final Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(url));
                    intent2.setPackage("com.android.vending");
                    activity.startActivity(intent2);
                } catch (ActivityNotFoundException ex2) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                catch (Exception ex3) {
                    // Any other exception opens a fixed page instead. An exception thrown by
                    // either fallback is not caught and leaves onClick.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example")));
                }
                break;
            }
        }
    }
}
