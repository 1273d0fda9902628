// Stand-in for the coroutine library's main dispatcher factory: the library can't fit the renamed types.
package kotlinx.coroutines.android;

import dispatch.DispatcherFactory;

/**
 * Empty; kotlinx's version creates the main-thread dispatcher.
 */
public final class AndroidDispatcherFactory implements DispatcherFactory {
}
