/*
 * Combines TaskNode and TaskHandle and adds a stop method.
 */
package unnamed;

public interface ManagedTask extends TaskNode, TaskHandle {
    void stop();
}
