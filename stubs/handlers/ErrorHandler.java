// Stand-in for the coroutine library's exception handler type: the renamed type can't be had here.
package handlers;

public interface ErrorHandler {
}
