/*
 * Open AppCompatActivity base for the subscription screens; it adds no behavior.
 */
package app.subscription.presentation.main

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
