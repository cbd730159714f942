package wi

import kotlin.reflect.KCallable as b_2

interface e_2<out R>:b_2<R>, Function<R> {
    /**
     * Overrides isSuspend from a supertype; the other four flags are new here.
     */
    override val isSuspend:Boolean
    val isInline:Boolean
    val isExternal:Boolean
    val isOperator:Boolean
    val isInfix:Boolean
}
