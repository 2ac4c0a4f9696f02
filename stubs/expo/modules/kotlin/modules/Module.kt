// Stand-in for Expo's module API: the host calls a function of the definition by name.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise

abstract class Module {
  abstract fun definition(): ModuleDefinitionBuilder
}

class ModuleDefinitionBuilder {
  var name: String? = null
  private val functions = mutableMapOf<String, (List<Any?>, Promise) -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  fun AsyncFunction(name: String, body: (String, Promise) -> Unit) {
    functions[name] = { args, promise -> body(args[0] as String, promise) }
  }

  fun AsyncFunction(name: String, body: (String, String, Promise) -> Unit) {
    functions[name] = { args, promise -> body(args[0] as String, args[1] as String, promise) }
  }

  // As in Expo, a body that throws rejects the promise with the exception's message.
  fun call(name: String, args: List<Any?>, promise: Promise) {
    try {
      // Runs the body at once on the caller's thread; Expo runs async functions on a background
      // queue.
      functions.getValue(name)(args, promise)
    } catch (e: Exception) {
      promise.reject("ERR_UNEXPECTED", e.message, e)
    }
  }
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block)
