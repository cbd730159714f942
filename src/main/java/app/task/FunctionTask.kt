/*
 * Wraps a no-argument lambda as a Task; each execute runs it and returns -1.
 */
package app.task

class FunctionTask(
    private val action: () -> Unit,
    private val label: String,
    private val flag: Boolean,
    name: String,
    daemon: Boolean
) : Task(name, daemon) {
    override fun execute(): Long {
        action.invoke()
        return -1L
    }
}
