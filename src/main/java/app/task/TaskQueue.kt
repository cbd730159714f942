package app.task

/** A named queue that [Task]s attach to; its name prefixes their log lines. */
class TaskQueue(val name: String)
