// Stand-in for the coroutine library's exception pre-handler: the library can't fit the renamed types.
package kotlinx.coroutines.android;

import handlers.ErrorHandler;

/**
 * Empty; kotlinx's version passes uncaught exceptions on to Android's pre-handler.
 */
public final class AndroidExceptionPreHandler implements ErrorHandler {
}
