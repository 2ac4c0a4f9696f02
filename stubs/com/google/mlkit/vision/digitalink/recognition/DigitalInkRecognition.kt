// Stand-in for ML Kit's digital ink recognition (see README); no model is loaded.
package com.google.mlkit.vision.digitalink.recognition

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.RemoteModelManager
import java.util.Locale

class DigitalInkRecognitionModelIdentifier(val languageTag: String) {
  companion object {
    // Null when the tag is not a well-formed language tag.
    fun fromLanguageTag(tag: String) =
      runCatching { Locale.Builder().setLanguageTag(tag) }.map { DigitalInkRecognitionModelIdentifier(tag) }.getOrNull()
  }
}

// Two models are the same when their language tag is. Model and options have nothing to set, so
// each is its own builder.
data class DigitalInkRecognitionModel(val languageTag: String) {
  fun build() = this

  companion object {
    fun builder(identifier: DigitalInkRecognitionModelIdentifier) = DigitalInkRecognitionModel(identifier.languageTag)
  }
}

class DigitalInkRecognizerOptions(val model: DigitalInkRecognitionModel) {
  fun build() = this

  companion object {
    fun builder(model: DigitalInkRecognitionModel) = DigitalInkRecognizerOptions(model)
  }
}

object DigitalInkRecognition {
  fun getClient(options: DigitalInkRecognizerOptions) = DigitalInkRecognizer(options.model)
}

class DigitalInkRecognizer(private val model: DigitalInkRecognitionModel) {
  // Fails while the model is not downloaded; otherwise one character per stroke, from its extent.
  fun recognize(ink: Ink): Task<RecognitionResult> {
    if (!RemoteModelManager.getInstance().isModelDownloaded(model).result) {
      return Tasks.forException(IllegalStateException("Model ${model.languageTag} is not downloaded"))
    }
    val text = ink.strokes.joinToString("") { points ->
      val width = points.maxOf { it.x } - points.minOf { it.x }
      val height = points.maxOf { it.y } - points.minOf { it.y }
      if (height > width) "l" else if (width > height) "-" else "o"
    }
    // Returned already complete; ML Kit's task completes later, after recognition runs in the
    // background.
    return Tasks.forResult(RecognitionResult(listOf(RecognitionCandidate(text))))
  }

  /**
   * Does nothing here; ML Kit's recognizer releases its model resources.
   */
  fun close() {}
}

/**
 * Always one candidate here; ML Kit can return several, most likely first.
 */
class RecognitionResult(val candidates: List<RecognitionCandidate>)

class RecognitionCandidate(val text: String)

class Ink(val strokes: List<List<Point>>) {
  class Builder {
    private val strokes = mutableListOf<List<Point>>()

    fun addStroke(stroke: Stroke) = apply { strokes += stroke.points }

    fun build() = Ink(strokes)
  }

  class Stroke(val points: List<Point>) {
    class Builder {
      private val points = mutableListOf<Point>()

      fun addPoint(point: Point) = apply { points += point }

      fun build() = Stroke(points)
    }

    companion object {
      fun builder() = Builder()
    }
  }

  class Point(val x: Float, val y: Float) {
    companion object {
      fun create(x: Float, y: Float) = Point(x, y)
    }
  }

  companion object {
    fun builder() = Builder()
  }
}
