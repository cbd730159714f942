package app.user.db

/**
 * Access to the local user rows; nothing in the program queries it yet.
 */
interface UserDao
