package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.text.TextUtils;

import androidx.appcompat.widget.c0_2;

import com.google.android.gms.internal.measurement.k4_2;

import e5.m3_2;
import e5.q2_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o2.a0_2;
import o2.r_2;
import o2.u_2;
import o2.v_2;

/**
 * Implements several unrelated interfaces. Each method works from the stored context.
 */
public final class AppServiceProvider implements androidx.emoji2.text.k_2, l1.c_2,
        v_2 {
    public final Context context;

    public AppServiceProvider(Context context) {
        this.context = context;
    }

    @Override
    public u_2 x(a0_2 loaderFactory) {
        return new r_2(context, 2);
    }

    // Mode 4 keeps the given context; every other mode uses the application context.
    public AppServiceProvider(Context context, int i) {
        if (i != 4) {
            this.context = context.getApplicationContext();
        } else {
            w4.f_2.q(context);
            this.context = context;
        }
    }

    /**
     * Loads the class by name and calls its no-argument constructor. A missing class raises
     * IllegalArgumentException, and a reflective failure raises RuntimeException with the cause
     * attached.
     */
    public static void instantiateModule(final String className) {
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
            // Never reached, because throwModuleInstantiationError always throws. It ends the
            // branch for Java's flow analysis.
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
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
    }

    public static void throwModuleInstantiationError(final Class cls, final ReflectiveOperationException ex) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, ex);
    }

    @Override
    public void a(final k4_2 callback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // The pool has 0 core threads, at most 1 thread, and an unbounded queue. Tasks therefore
        // run one at a time, and an idle worker exits after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L,
                TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor itself is handed to the task along with the callback.
        threadPoolExecutor.execute(new androidx.emoji2.text.n_2(this, callback, threadPoolExecutor, 0));
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @Override
    public l1.d_2 e(l1.b_2 configuration) {
        // Field b is read as the database name and field c as the callback.
        String str = (String) configuration.b;
        c0_2 callback = (c0_2) configuration.c;
        // The checks run in this order: callback, then context, then name. Only the first failure
        // is reported.
        if (callback != null) {
            final Context context = this.context;
            if (context != null) {
                // TextUtils.isEmpty rejects both null and "".
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
                }
                return new m1.e_2(context, str, callback, true);
            } else {
                throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
            }
        } else {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.context.getPackageManager();
        return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public q2_2 getLogger() {
        q2_2 logger = m3_2.b(this.context, null, null).B;
        m3_2.e(logger);
        return logger;
    }

    public boolean isCallerInstantApp() {
        // Outside a binder transaction, getCallingUid returns this process's own uid, so the first
        // branch applies.
        final int callingUid = Binder.getCallingUid();
        final int myUid = android.os.Process.myUid();
        final Context context = this.context;
        if (callingUid == myUid) {
            return u4.a_2.K(context);
        }
        // Other callers are looked up by name only when u4.a_2.G() holds. An unknown uid yields
        // false.
        if (u4.a_2.G()) {
            final String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    public void logRebind(Intent intent)
    {
        if (intent == null) {
            getLogger().y.c("onRebind called with null intent");
        } else {
            String action;
            // The action may be null and is logged as is.
            action = intent.getAction();
            getLogger().G.b(action, "onRebind called. action");
        }
    }

    public void logUnbind(Intent intent)
    {
        if (intent == null) {
            getLogger().y.c("onUnbind called with null intent");
        } else {
            String action;
            action = intent.getAction();
            getLogger().G.b(action, "onUnbind called for intent. action");
        }
    }

}
