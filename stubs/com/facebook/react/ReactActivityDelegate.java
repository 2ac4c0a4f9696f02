// Stand-in for React Native's ReactActivityDelegate: the root view is a plain view tagged with the
// main component's name.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {
    View rootView = new View(activity);
    rootView.setTag(getMainComponentName());
    activity.setContentView(rootView);
  }
}
