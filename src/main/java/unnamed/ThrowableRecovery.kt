/*
 * Wraps a reflected Constructor as a function that copies a Throwable. Arity selects whether
 * target receives message and cause (0), cause only (1), message only (2) or nothing (3), and any
 * failure during construction yields null.
 */
package unnamed

import java.lang.reflect.Constructor

class ThrowableRecovery(val arity: Int, val target: Any?) : (Throwable)->Throwable? {
  override fun invoke(otherThrowable: Throwable): Throwable? {
    // only the four constructor shapes 0..3 are known
    if (arity !in 0..3) throw NullPointerException()
    // any failure while building the copy yields null
    return runCatching {
      val throwableCon = target as Constructor<*>
      val throwableObject = when(arity) {
        0 -> throwableCon.newInstance(otherThrowable.message, otherThrowable)
        1 -> throwableCon.newInstance(otherThrowable)
        2 -> throwableCon.newInstance(otherThrowable.message)
        else -> throwableCon.newInstance()
      } as Throwable
      // Shapes 2 and 3 take no cause argument, so the original is chained here.
      if (arity == 2 || arity == 3) {
        throwableObject.initCause(otherThrowable)
      }
      throwableObject
    }.getOrNull()
  }
}
