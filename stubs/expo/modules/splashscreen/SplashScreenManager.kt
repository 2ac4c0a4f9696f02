// Stand-in for Expo's SplashScreenManager; the splash is Theme.App.SplashScreen's window background.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  var activity: Activity? = null

  fun registerOnActivity(activity: Activity) {
    // Only records the activity; Expo's manager also installs the splash screen.
    this.activity = activity
  }
}
