/*
 * Declares an empty class with no members, state or behaviour.
 */
package viewmodel.factory

class ViewModelFactory
