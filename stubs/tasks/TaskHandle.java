// Stand-in for the coroutine library's continuation type: the renamed type can't be had here.
package tasks;

public interface TaskHandle {
}
