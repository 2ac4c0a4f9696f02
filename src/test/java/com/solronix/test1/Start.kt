/*
 * Provides launch, which takes the manifest's launcher activity through Robolectric's full setup,
 * and call, which runs a module function and returns its promise's outcome as text; the other
 * tests use both. The start test prints the launched class, theme and root view, then drives the
 * module with language and strokes read from JVM system properties.
 */
package com.solronix.test1

import android.os.Looper
import android.view.ViewGroup
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.notebookink.NotebookInkModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The start (see README): launches the app and plays the JavaScript host's part for NotebookInk.
@RunWith(RobolectricTestRunner::class)
class Start {
  @Test
  fun start() {
    val activity = launch()
    // Zero when the manifest gives the activity no theme, and getResourceEntryName then throws.
    val theme = activity.packageManager.getActivityInfo(activity.componentName, 0).theme
    println("Launched ${activity.javaClass.name} with theme ${activity.resources.getResourceEntryName(theme)}")
    val rootView = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    println("Root view of \"${rootView.tag}\": ${rootView.javaClass.name}")

    // Null when unset; the stub module's string cast then throws, and the call reads rejected
    // ERR_UNEXPECTED.
    val language = System.getProperty("language")
    val module = NotebookInkModule().definition()
    for (function in listOf("isModelReady", "downloadModel", "isModelReady")) {
      println("${module.name}.$function: ${call(module, function, language)}")
    }
    println("${module.name}.recognizeLine: ${call(module, "recognizeLine", language, System.getProperty("strokes"))}")
  }

  companion object {
    // Starts the activity that the manifest's launch intent names.
    fun launch(): MainActivity {
      val context = RuntimeEnvironment.getApplication()
      val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
      val activityClass = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
      return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    // Calls a module function as the JavaScript host does and tells how its promise ended.
    fun call(module: ModuleDefinitionBuilder, function: String, vararg args: Any?): String {
      var outcome = "pending"
      module.call(function, args.toList(), object : Promise {
        override fun resolve(value: Any?) {
          outcome = "resolved $value"
        }

        override fun reject(code: String, message: String?, cause: Throwable?) {
          outcome = "rejected $code: $message"
        }
      })
      // Runs work queued on the main looper, such as Task listeners added without an executor;
      // work on other threads is not awaited and can leave the outcome pending.
      shadowOf(Looper.getMainLooper()).idle()
      return outcome
    }
  }
}
