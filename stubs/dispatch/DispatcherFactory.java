// Stand-in for the coroutine library's main dispatcher factory type: the renamed type can't be had here.
package dispatch;

public interface DispatcherFactory {
}
