/*
 * Launches MainActivity under Robolectric and checks it from outside: a lifecycle callback samples
 * the content frame when creation is reported, the root view and delegate chain show what the stub
 * delegates received, and back is pressed with SDK_INT forced to R and then at the runner's own
 * SDK.
 */
package com.solronix.test1

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Build
import android.view.ViewGroup
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun startRegistersSplashThenShowsMain() {
    // Activity.onCreate reports the creation before the delegate sets the root view.
    val contentAtRegistration = mutableListOf<Int>()
    val callbacks = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityLifecycleCallbacks::class.java)) { _, method, args ->
      val activity = args[0] as Activity
      // Matches only when registerOnActivity ran on this very activity before its creation was
      // reported; a late or missing registration leaves the list empty.
      if (method.name == "onActivityCreated" && SplashScreenManager.activity === activity) {
        contentAtRegistration += activity.requireViewById<ViewGroup>(android.R.id.content).childCount
      }
      null
    }
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks as ActivityLifecycleCallbacks)

    val activity = Start.launch()

    // One entry of 0 means the splash was registered before the root view was set.
    assertEquals(listOf(0), contentAtRegistration)
    assertEquals("main", activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).tag)
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    assertTrue((wrapper.delegate as DefaultReactActivityDelegate).fabricEnabled)
  }

  @Test
  fun backMovesTheRootTaskBackUpToApi30() {
    val sdk = Build.VERSION.SDK_INT
    // R is API 30; the finally block restores the real value so a failing assertion cannot leak it
    // into the last launch.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    try {
      val root = Start.launch()
      root.onBackPressed()
      assertTrue(shadowOf(root).isTaskMovedToBack)
      assertFalse(root.isFinishing)

      val child = Start.launch()
      // The first launch counted as the task root without this call; false takes the finishing
      // branch.
      shadowOf(child).setIsTaskRoot(false)
      child.onBackPressed()
      assertTrue(child.isFinishing)
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    // Relies on the runner's own SDK being newer than R.
    val root = Start.launch()
    root.onBackPressed()
    assertFalse(shadowOf(root).isTaskMovedToBack)
    assertTrue(root.isFinishing)
  }
}
