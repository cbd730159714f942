/*
 * Numeric exit codes sent as exit_code on stage end events, with Success as 200.
 */
package game.analytics

sealed class ExitCode(val code: Int) {
    object Success : ExitCode(200)
    object Code601 : ExitCode(601)
    object Code606 : ExitCode(606)
    object Code605 : ExitCode(605)
    object Code501 : ExitCode(501)
}
