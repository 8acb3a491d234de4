/*
 * Bundles several roles around one Context. It builds Glide Uri-to-File model loaders, creates
 * GlideModule instances by class name, loads EmojiCompat metadata on a short-lived background
 * thread, and creates SQLite open helpers whose database is placed in the no-backup directory. It
 * also wraps PackageManager lookups, checks whether the binder caller is an instant app, and logs
 * rebind and unbind intents. The instance methods that need a context use the one fixed by either
 * constructor.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppServiceProvider implements EmojiCompat.MetadataRepoLoader, SupportSQLiteOpenHelper.Factory,
        ModelLoaderFactory<Uri, File> {
    private static final String TAG = "AppServiceProvider";
    public final Context context;

    /**
     * Keeps the context exactly as given, whereas the two-argument constructor swaps in the
     * application context for every mode but 4.
     */
    public AppServiceProvider(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader<Uri, File> build(MultiModelLoaderFactory loaderFactory) {
        // Each call returns a new loader bound to the stored context, and the factory argument is
        // not consulted.
        return new MediaStoreFileLoader(context);
    }

    @Override
    public void teardown() {
    }

    // Mode 4 keeps the given context; every other mode uses the application context.
    public AppServiceProvider(Context context, int mode) {
        if (mode != 4) {
            this.context = context.getApplicationContext();
        } else {
            // Only mode 4 checks for null explicitly. In other modes a null context fails with
            // NullPointerException at getApplicationContext.
            Objects.requireNonNull(context);
            this.context = context;
        }
    }

    /**
     * Loads the class by name, calls its no-argument constructor and returns the instance when it
     * is a GlideModule. A missing class raises
     * IllegalArgumentException, and a reflective failure raises RuntimeException with the cause
     * attached.
     */
    public static GlideModule instantiateModule(final String className) {
        Object instance;
        final Class cls;
        try {
            cls = Class.forName(className);
            instance = cls;
        } catch (ClassNotFoundException exception) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation",
                    exception);
        }
        try {
            instance = cls.getDeclaredConstructor().newInstance();
        } catch (InstantiationException exception) {
            throwModuleInstantiationError(cls, exception);
            // throwModuleInstantiationError always throws, so this throw null is never reached. It
            // only marks the end of the branch for the compiler.
            throw null;
        } catch (IllegalAccessException exception) {
            throwModuleInstantiationError(cls, exception);
            throw null;
        } catch (NoSuchMethodException exception) {
            throwModuleInstantiationError(cls, exception);
            throw null;
        } catch (InvocationTargetException exception) {
            throwModuleInstantiationError(cls, exception);
            throw null;
        }
        // A class that constructs successfully but does not implement GlideModule is rejected, and
        // its instance is named in the message.
        if (instance instanceof GlideModule) {
            return (GlideModule) instance;
        }
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
    }

    public static void throwModuleInstantiationError(final Class cls, final ReflectiveOperationException ex) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, ex);
    }

    @Override
    public void load(final EmojiCompat.MetadataRepoLoaderCallback callback) {
        final ThreadFactory threadFactory = runnable -> new Thread(runnable, "EmojiCompatInitializer");
        // With zero core threads, a maximum of one and an unbounded deque, tasks queue and run one
        // at a time on a single worker named EmojiCompatInitializer. allowCoreThreadTimeOut lets
        // that worker exit after 15 idle seconds.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L,
                TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(() -> {
            try {
                // Reports to the callback, then shuts the executor down, whatever the outcome.
                FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
                // DefaultEmojiCompatConfig.create returns null when no suitable font provider is
                // installed. Throwing sends that case to the catch below, which reports it as
                // onFailed.
                if (config == null) {
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                }
                // Hands the same single-worker executor to the font loader, so its work queues on
                // this worker instead of starting another thread.
                config.setLoadingExecutor(threadPoolExecutor);
                // The config's loader is reachable only through its protected getter.
                Method getLoader = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
                // The getter is protected, so accessibility must be forced. A missing method or a
                // failed invocation lands in the outer catch.
                getLoader.setAccessible(true);
                ((EmojiCompat.MetadataRepoLoader) getLoader.invoke(config)).load(new EmojiCompat.MetadataRepoLoaderCallback() {
                    @Override
                    public void onLoaded(MetadataRepo metadataRepo) {
                        try {
                            callback.onLoaded(metadataRepo);
                        } finally {
                            // shutdown lets already queued work finish but refuses new tasks. The
                            // finally still runs it when the caller's callback throws.
                            threadPoolExecutor.shutdown();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        try {
                            callback.onFailed(throwable);
                        } finally {
                            threadPoolExecutor.shutdown();
                        }
                    }
                });
            } catch (Throwable throwable) {
                // Any failure before the inner loader takes over, including reflection errors and
                // the missing-provider case, reaches the caller here.
                callback.onFailed(throwable);
                threadPoolExecutor.shutdown();
            }
        });
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The incoming configuration supplies only its name and callback. The helper is rebuilt on
        // the stored context with noBackupDirectory set, so the configuration's own context is
        // ignored.
        String str = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        if (callback != null) {
            final Context context = this.context;
            if (context != null) {
                // TextUtils.isEmpty treats both null and "" as empty, so either one is refused
                // before the no-backup configuration is built.
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
                }
                return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                        .name(str).callback(callback).noBackupDirectory(true).build());
            } else {
                throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
            }
        } else {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.context.getPackageManager();
        // The ApplicationInfo is fetched with flags 0 first, so an unknown package throws
        // NameNotFoundException from that lookup, before any label is read.
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        final int callingUid = Binder.getCallingUid();
        final int myUid = android.os.Process.myUid();
        final Context context = this.context;
        // Outside a binder transaction, getCallingUid returns this process's own uid, so such
        // calls also take this branch and ask about this app itself.
        if (callingUid == myUid) {
            return context.getPackageManager().isInstantApp();
        }
        // Other callers are looked up by name only from Android O on. An unknown uid yields
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    public void logRebind(Intent intent)
    {
        // A null intent is logged as an error and never dereferenced. Otherwise only the action
        // string is logged, at verbose level.
        if (intent == null) {
            Log.e(TAG, "onRebind called with null intent");
        } else {
            String action;
            action = intent.getAction();
            Log.v(TAG, "onRebind called. action: " + action);
        }
    }

    public void logUnbind(Intent intent)
    {
        if (intent == null) {
            Log.e(TAG, "onUnbind called with null intent");
        } else {
            String action;
            action = intent.getAction();
            Log.v(TAG, "onUnbind called for intent. action: " + action);
        }
    }

}
