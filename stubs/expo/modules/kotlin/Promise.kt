// Stand-in for Expo's Promise: the host hands one in for each call and is told how the call ended.
package expo.modules.kotlin

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
