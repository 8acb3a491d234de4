/*
 * Drives the app.core classes under Robolectric against real AndroidX, Glide and EmojiCompat
 * types. ActionModeBarView must copy its title, subtitle, custom view and title-optional flag into
 * an ActionBarContextView, and must pass menu events to an ActionModeCallback. AppServiceProvider
 * is checked in five roles: package lookup and logging helper, SQLite open-helper factory, Glide
 * model-loader factory, emoji metadata loader and GlideModule instantiator. Each test builds its
 * own provider from the Robolectric application, except one case that passes a null context.
 */
package com.elrotor.animaleyemask

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.ActionBarContextView
import androidx.core.util.Pools
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.core.ActionModeBarView
import app.core.ActionModeBase
import app.core.ActionModeCallback
import app.core.AppServiceProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Records each callback in the order it arrives. Prepare also records whether the menu it
     * receives is the mode's own menu, and the menu test expects that to be true.
     */
    class Recorder : ActionModeCallback {
        val calls = mutableListOf<String>()
        override fun onFinish(mode: ActionModeBase) { calls += "finish" }
        override fun onPrepare(mode: ActionModeBase, menu: Menu): Boolean { calls += "prepare ${menu === mode.menu}"; return true }
        override fun onItemClicked(mode: ActionModeBase, item: MenuItem): Boolean { calls += "click ${item.itemId}"; return true }
    }

    /**
     * A module that does nothing, with a public no-argument constructor, so instantiateModule has
     * a valid class to build by name.
     */
    class TestModule : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    /**
     * AppCompat views need an AppCompat theme, so every view here is built on this wrapper and not
     * on the bare application.
     */
    private val themed = ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light)

    @Test fun actionModeWritesTitleSubtitleCustomViewAndFlagToContextView() {
        val bar = ActionBarContextView(themed)
        val mode = ActionModeBarView(themed, bar, Recorder())
        mode.setTitle("Pick")
        mode.setSubtitle("two")
        assertEquals("Pick", bar.title)
        assertEquals("two", mode.subtitleText)
        // Resource ids go the same way as plain text: the string is looked up and then shown, so
        // titleText and bar.subtitle hold the resolved words.
        mode.setTitleResource(R.string.album)
        mode.setSubtitleResource(R.string.photo)
        assertEquals("My Album", mode.titleText)
        assertEquals("Photo", bar.subtitle)
        val custom = TextView(themed)
        mode.setCustomView(custom)
        assertSame(custom, mode.customView)
        // The bar being the view's parent shows that setCustomView added the view to the bar and
        // did not only store it.
        assertSame(bar, custom.parent)
        mode.setTitleOptionalFlag(true)
        assertTrue(bar.isTitleOptional && mode.isTitleOptional)
        mode.setTitleOptionalFlag(false)
        assertFalse(bar.isTitleOptional)
    }

    @Test fun actionModeMenuEventsReachCallbackAndFinishRunsOnce() {
        val rec = Recorder()
        val mode = ActionModeBarView(themed, ActionBarContextView(themed), rec)
        // The app has no menu resource; a framework one serves to inflate.
        mode.menuInflater.inflate(app.resources.getIdentifier("webview_copy", "menu", "android"), mode.menu)
        assertTrue(mode.menu.size() > 1)
        val item = mode.menu.getItem(1)
        // Index 1 is safe because the menu was just checked to hold more than one item. The click
        // goes through the menu's own dispatch, which must reach onItemClicked with that item's
        // id.
        assertTrue(mode.menu.performItemAction(item, 0))
        mode.invalidateMenu()
        mode.finish()
        mode.finish()
        // The expected list fixes both order and count: the click, then one prepare from
        // invalidateMenu, then a single finish even though finish was called twice.
        assertEquals(listOf("click ${item.itemId}", "prepare true", "finish"), rec.calls)
    }

    @Test fun serviceProviderLooksUpOwnPackageAndLogs() {
        val p = AppServiceProvider(app)
        assertEquals(app.packageName, p.getPackageInfo(app.packageName, 0).packageName)
        assertEquals(app.packageName, p.getApplicationInfo(app.packageName, 0).packageName)
        assertEquals("Animal Eye Mask", p.getAppLabel(app.packageName).toString())
        // An unknown package makes the label lookup throw; no default label is returned.
        assertThrows(PackageManager.NameNotFoundException::class.java) { p.getAppLabel("no.such.app") }
        assertFalse(p.isCallerInstantApp())
        // Clearing the log first keeps entries from earlier work out of the compared list.
        ShadowLog.clear()
        p.logRebind(Intent("a.REBIND"))
        p.logRebind(null)
        p.logUnbind(Intent("a.UNBIND"))
        p.logUnbind(null)
        // Each intent gives a VERBOSE line naming its action, and each null intent gives an ERROR
        // line, all under the tag AppServiceProvider.
        assertEquals(listOf(Log.VERBOSE to "onRebind called. action: a.REBIND", Log.ERROR to "onRebind called with null intent",
            Log.VERBOSE to "onUnbind called for intent. action: a.UNBIND", Log.ERROR to "onUnbind called with null intent"),
            ShadowLog.getLogsForTag("AppServiceProvider").map { it.type to it.msg })
    }

    @Test fun sqliteFactoryRejectsBadConfigurationsAndOpensInNoBackupDir() {
        val cb = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE t(x)")
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // Configuration's builder refuses a null callback itself, so that one is built directly.
        val config = SupportSQLiteOpenHelper.Configuration::class.java.getDeclaredConstructor(Context::class.java,
            String::class.java, SupportSQLiteOpenHelper.Callback::class.java, Boolean::class.java).apply { isAccessible = true }
        // Returns the message of the IllegalArgumentException that create throws for a
        // configuration built from these parts. The last constructor argument is always false
        // here.
        fun error(provider: AppServiceProvider, name: String?, callback: SupportSQLiteOpenHelper.Callback?) =
            assertThrows(IllegalArgumentException::class.java) { provider.create(config.newInstance(app, name, callback, false)) }.message
        // With no callback, the callback message comes back even though the context and the name
        // are valid.
        assertEquals("Must set a callback to create the configuration.", error(AppServiceProvider(app), "a.db", null))
        // A provider built with a null context fails on its own context, even though the
        // configuration it receives carries the application.
        assertEquals("Must set a non-null context to create the configuration.", error(AppServiceProvider(null), "a.db", cb))
        // An empty name counts as no name when the database goes in the no-backup directory.
        assertEquals("Must set a non-null database name to a configuration that uses the no backup directory.",
            error(AppServiceProvider(app), "", cb))
        // A valid configuration opens normally. Writing a row forces the database file to be
        // created before the helper closes.
        val helper = AppServiceProvider(app).create(SupportSQLiteOpenHelper.Configuration.builder(app).name("kept.db").callback(cb).build())
        helper.writableDatabase.execSQL("INSERT INTO t VALUES (1)")
        helper.close()
        // The file lands in noBackupFilesDir, and nothing is created under the usual databases
        // path.
        assertTrue(File(app.noBackupFilesDir, "kept.db").exists())
        assertFalse(app.getDatabasePath("kept.db").exists())
    }

    @Test fun glideFactoryBuildsMediaStoreLoader() {
        // The factory receives the shared multi-model loader factory, here backed by a pool with
        // one slot.
        val loader = AppServiceProvider(app).build(MultiModelLoaderFactory(Pools.SimplePool(1)))
        // Both URIs use the content scheme, so the scheme alone cannot decide: the media store URI
        // is accepted and the app's file-provider URI is refused.
        assertTrue(loader.handles(Uri.parse("content://media/external/images/media/7")))
        assertFalse(loader.handles(Uri.parse("content://com.elrotor.animaleyemask.fileprovider/files/a.jpg")))
    }

    @Test fun emojiLoaderReportsFailureOnItsOwnThread() {
        // The latch lets the test thread wait for a callback that arrives on another thread. The
        // report is read only after await returns true.
        val done = CountDownLatch(1)
        var report = ""
        AppServiceProvider(app).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
            override fun onLoaded(metadataRepo: MetadataRepo) { report = "loaded"; done.countDown() }
            override fun onFailed(throwable: Throwable?) { report = "failed on " + Thread.currentThread().name; done.countDown() }
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The load is expected to fail here, and the report shows the failure was delivered on a
        // thread named EmojiCompatInitializer, not on the calling thread.
        assertEquals("failed on EmojiCompatInitializer", report)
    }

    @Test fun instantiateModuleReturnsModuleOrThrows() {
        assertTrue(AppServiceProvider.instantiateModule(TestModule::class.java.name) is TestModule)
        assertThrows(IllegalArgumentException::class.java) { AppServiceProvider.instantiateModule("no.such.Module") }
        // Integer has no constructor without arguments, so building it fails and the
        // NoSuchMethodException is kept as the cause.
        val noCtor = assertThrows(RuntimeException::class.java) { AppServiceProvider.instantiateModule("java.lang.Integer") }
        assertTrue(noCtor.cause is NoSuchMethodException)
        // Object can be built but is not a GlideModule, which gives a different error with its own
        // message.
        val notModule = assertThrows(RuntimeException::class.java) { AppServiceProvider.instantiateModule("java.lang.Object") }
        assertTrue(notModule.message!!.startsWith("Expected instanceof GlideModule"))
    }
}
