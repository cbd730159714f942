package presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The screens' toolbar: its back button runs the screen's back action. */
class GosToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    fun setBackAction(action: () -> Unit) {
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        setNavigationOnClickListener { action() }
    }
}
