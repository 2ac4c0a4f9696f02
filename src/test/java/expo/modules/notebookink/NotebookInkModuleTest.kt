/*
 * Drives NotebookInkModule on the stubbed ML Kit through the call helper, checking the download
 * path, recognition before and after download, and the message each refused input rejects with.
 */
package expo.modules.notebookink

import com.solronix.test1.Start.Companion.call
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Downloads last for the process, so each test takes its own language.
@RunWith(RobolectricTestRunner::class)
class NotebookInkModuleTest {
  private val module = NotebookInkModule().definition()

  @Test
  fun downloadMakesTheModelReady() {
    assertEquals("resolved false", call(module, "isModelReady", "tr"))
    assertEquals("resolved null", call(module, "downloadModel", "tr"))
    assertEquals("resolved true", call(module, "isModelReady", "tr"))
  }

  @Test
  fun recognizeLineNeedsTheDownloadedModel() {
    // Each stroke gives a character from its extent: 0 wide by 9 high is l, 9 wide by 1 high is -,
    // 5 by 5 is o, so the line reads l-o.
    val strokes = """[[{"x":0,"y":0},{"x":0,"y":9}],[{"x":0,"y":0},{"x":9,"y":1}],[{"x":0,"y":0},{"x":5,"y":5}]]"""
    assertEquals("rejected E_RECOGNITION: Recognition failed", call(module, "recognizeLine", "en", strokes))
    call(module, "downloadModel", "en")
    assertEquals("resolved l-o", call(module, "recognizeLine", "en", strokes))
  }

  @Test
  fun refusedInputsRejectWithTheirCheck() {
    val point = """{"x":0,"y":0}"""
    // Only ERR_UNEXPECTED rejections, from exceptions caught by the stub's call, lose their
    // prefix; any other code fails the comparison.
    fun refusal(language: String, strokes: String) = call(module, "recognizeLine", language, strokes).removePrefix("rejected ERR_UNEXPECTED: ")
    assertEquals("Unsupported language", refusal("de", "[[$point]]"))
    assertEquals("Invalid strokes", refusal("en", "[]"))
    assertEquals("Invalid points", refusal("en", "[[$point],[]]"))
    // 1e39 is beyond Float's range of about 3.4e38.
    assertEquals("Invalid coordinates", refusal("en", """[[{"x":1e39,"y":0}]]"""))
    assertEquals("Value strokes of type java.lang.String cannot be converted to JSONArray", refusal("en", "strokes"))
  }
}
