package app.task

abstract class Task(
  val name: String,
  val daemon: Boolean = true
) {
  internal var queue: TaskQueue? = null
    private set

  /** Attaches this task to [queue]; a task may belong to only one queue. */
  internal fun initQueue(queue: TaskQueue) {
    // Attaching again to the same queue does nothing; only a different queue throws.
    if (this.queue === queue) return
    if (this.queue != null) {
      throw IllegalStateException("task is in multiple queues")
    }
    this.queue = queue
  }

  internal var timeNanos = -1L

  abstract fun execute(): Long

  override fun toString(): String = name
}
