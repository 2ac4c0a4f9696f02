// Stand-in for ML Kit's RemoteModelManager and DownloadConditions: a download only marks the model.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel

class DownloadConditions {
  class Builder {
    fun build() = DownloadConditions()
  }
}

class RemoteModelManager {
  /**
   * In memory only; ML Kit keeps downloaded models on the device across runs.
   */
  private val downloaded = mutableSetOf<DigitalInkRecognitionModel>()

  fun isModelDownloaded(model: DigitalInkRecognitionModel): Task<Boolean> = Tasks.forResult(model in downloaded)

  fun download(model: DigitalInkRecognitionModel, conditions: DownloadConditions): Task<Void> {
    downloaded += model
    return Tasks.forResult(null)
  }

  companion object {
    private val instance = RemoteModelManager()

    fun getInstance() = instance
  }
}
