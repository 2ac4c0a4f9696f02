/*
 * Bridges ML Kit digital ink handwriting recognition to JavaScript as an Expo module, limited to
 * the "tr" and "en" models. Every async function first builds the model descriptor through
 * model(). It then settles its promise from the success or failure listener of an ML Kit task.
 * recognizeLine parses a JSON array of strokes, each an array of {x, y} objects, into one Ink and
 * resolves with the top candidate's text.
 */
package expo.modules.notebookink

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognition
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModelIdentifier
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.recognition.Ink
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.json.JSONArray

class NotebookInkModule : Module() {
  private fun model(language: String): DigitalInkRecognitionModel {
    // Any tag other than "tr" or "en" throws IllegalArgumentException before the lookup, and a
    // null lookup result throws the same exception type.
    require(language == "tr" || language == "en") { "Unsupported language" }
    val identifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(language)
      ?: throw IllegalArgumentException("Unsupported language")
    return DigitalInkRecognitionModel.builder(identifier).build()
  }

  override fun definition() = ModuleDefinition {
    Name("NotebookInk")

    AsyncFunction("isModelReady") { language: String, promise: Promise ->
      RemoteModelManager.getInstance().isModelDownloaded(model(language))
        .addOnSuccessListener { promise.resolve(it) }
        .addOnFailureListener { promise.reject("E_MODEL", "Model status unavailable", it) }
    }

    // Default DownloadConditions add no network or charging requirement, and success resolves with
    // null.
    AsyncFunction("downloadModel") { language: String, promise: Promise ->
      RemoteModelManager.getInstance().download(model(language), DownloadConditions.Builder().build())
        .addOnSuccessListener { promise.resolve(null) }
        .addOnFailureListener { promise.reject("E_DOWNLOAD", "Language download failed", it) }
    }

    AsyncFunction("recognizeLine") { language: String, strokesJson: String, promise: Promise ->
      val array = JSONArray(strokesJson)
      // Only 1 to 5,000 strokes pass, so an empty array fails before any point is read.
      require(array.length() in 1..5_000) { "Invalid strokes" }
      val ink = Ink.builder()
      for (i in 0 until array.length()) {
        val points = array.getJSONArray(i)
        // Each stroke must hold 1 to 100,000 points.
        require(points.length() in 1..100_000) { "Invalid points" }
        val stroke = Ink.Stroke.builder()
        for (j in 0 until points.length()) {
          val point = points.getJSONObject(j)
          val x = point.getDouble("x").toFloat()
          val y = point.getDouble("y").toFloat()
          // toFloat turns very large doubles into infinity, so 1e40 becomes Infinity and is
          // rejected here along with NaN.
          require(x.isFinite() && y.isFinite()) { "Invalid coordinates" }
          stroke.addPoint(Ink.Point.create(x, y))
        }
        ink.addStroke(stroke.build())
      }
      // A new client is made for each call and closed in the complete listener, which runs after
      // both success and failure.
      val client = DigitalInkRecognition.getClient(
        DigitalInkRecognizerOptions.builder(model(language)).build()
      )
      // Only the first candidate's text is used, and the result is "" when there are no
      // candidates.
      client.recognize(ink.build())
        .addOnSuccessListener { result -> promise.resolve(result.candidates.firstOrNull()?.text ?: "") }
        .addOnFailureListener { promise.reject("E_RECOGNITION", "Recognition failed", it) }
        .addOnCompleteListener { client.close() }
    }
  }
}
