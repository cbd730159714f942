/*
 * Declares the Analytics class, which has no members or state.
 */
package app.analytics

class Analytics
