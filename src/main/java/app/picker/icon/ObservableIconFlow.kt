package app.picker.icon

import android.graphics.drawable.Drawable
import androidx.picker.features.observable.d
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservableIconFlow(
    private val iconObservable: d,
    private val defaultIconFlow: Flow<Drawable>
) : Flow<Drawable> {
    /**
     * Delegated read: the getter runs on every access, so each collection sees the value current
     * at that moment.
     */
    private var icon: Drawable? by iconObservable

    override suspend fun collect(collector: FlowCollector<Drawable>) {
        // Emit the observed icon if present, otherwise fall back to the default icon flow
        icon?.let { drawable ->
            collector.emit(drawable)
        } ?: defaultIconFlow.collect { icon = it; collector.emit(it) }
    }
}
