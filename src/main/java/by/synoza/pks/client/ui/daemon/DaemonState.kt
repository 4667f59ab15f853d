/*
 * Lists three states for the daemon: none, ready to run, and running.
 */
package by.synoza.pks.client.ui.daemon

enum class DaemonState {
    NONE,
    READY_TO_RUN,
    RUNNING
}
