/*
 * Resolves theme attributes and drawable resources from a context.
 */
@file:JvmName("ResourceExtensions")

package ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources

/** The colour that the context's theme gives the attribute. */
fun getColorFromAttr(context: Context, attr: Int): Int =
    TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data

/**
 * Throws if the drawable cannot be loaded, because the nullable result is asserted non-null.
 */
fun getDrawableCompat(context: Context, res: Int): Drawable = AppCompatResources.getDrawable(context, res)!!
