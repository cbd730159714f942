/*
 * A message plus its frames as file and line-number pairs.
 */
package app.events

data class Info(val message: String, val stackTraces: List<Pair<String, Int>>)
