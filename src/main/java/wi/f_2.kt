package wi

import kotlin.reflect.KProperty as g_2

/**
 * S has no variance, so f_2<A> never subtypes f_2<B>.
 */
interface f_2<S> :g_2<S>, () -> S {
 fun get():S
}
