package wi

/**
 * S has no variance, so f_2<A> never subtypes f_2<B>.
 */
interface f_2<S> :g_2<S>, qi.a_2<S> {
 fun get():S
}
