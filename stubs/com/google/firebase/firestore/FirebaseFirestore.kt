// Stands in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): an in-memory document store per
// FirebaseApp with the members the program calls. Writes apply at once (set, set with merge of nested maps, update of a
// field path, delete of a field); snapshot listeners hear the current state when added and again after each write to
// their document or collection, on the main thread as the SDK's do. toObject fills a class through its setters, named by
// @PropertyName. Nothing reaches a network.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
annotation class PropertyName(val value: String)

enum class MetadataChanges { INCLUDE, EXCLUDE }

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor() {
    companion object {
        private val MERGE = SetOptions()

        @JvmStatic
        fun merge() = MERGE
    }
}

class FieldPath private constructor(val segments: List<String>) {
    companion object {
        @JvmStatic
        fun of(vararg names: String) = FieldPath(names.toList())
    }
}

class FieldValue private constructor() {
    companion object {
        private val DELETE = FieldValue()

        @JvmStatic
        fun delete(): FieldValue = DELETE
    }
}

class DocumentSnapshot(val id: String, private val data: Map<String, Any?>?) {
    fun exists() = data != null

    fun getData(): Map<String, Any?>? = data

    fun getString(field: String) = data?.get(field) as String?

    fun <T> toObject(type: Class<T>): T? = data?.let { values ->
        type.getDeclaredConstructor().newInstance().also { target ->
            type.methods.filter { it.name.startsWith("set") && it.parameterCount == 1 }.forEach { setter ->
                val name = setter.getAnnotation(PropertyName::class.java)?.value ?: setter.name.drop(3).replaceFirstChar { it.lowercase() }
                // Only public setters are filled, and a field that is missing or null leaves its
                // setter uncalled; Firestore's mapper also fills public fields and turns nested
                // maps into objects.
                val value = values[name] ?: return@forEach
                setter.invoke(target, when (setter.parameterTypes[0]) {
                    Integer::class.java, Int::class.javaPrimitiveType -> (value as Number).toInt()
                    java.lang.Double::class.java, Double::class.javaPrimitiveType -> (value as Number).toDouble()
                    java.lang.Long::class.java, Long::class.javaPrimitiveType -> (value as Number).toLong()
                    else -> value
                })
            }
        }
    }
}

class QuerySnapshot(val documents: List<DocumentSnapshot>)

class DocumentReference internal constructor(private val store: FirebaseFirestore, val path: String) {
    /**
     * A data object that is not a map fails this cast, where Firestore serializes it through its
     * getters; FieldValue.delete() is stored as a value, where Firestore rejects it outside update
     * and merge.
     */
    fun set(data: Any): Task<Void?> = store.write(path) { deepCopy(data.asMap()) }

    fun set(data: Any, options: SetOptions): Task<Void?> = store.write(path) { old -> merge(old ?: mutableMapOf(), deepCopy(data.asMap())) }

    fun update(field: FieldPath, value: Any?): Task<Void?> {
        if (store.read(path) == null) return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: $path"))
        return store.write(path) { old ->
            old!!.also { doc ->
                val parent = field.segments.dropLast(1).fold(doc) { map, key -> map.getOrPut(key) { mutableMapOf<String, Any?>() }.asMutable() }
                if (value === FieldValue.delete()) parent.remove(field.segments.last()) else parent[field.segments.last()] = value
            }
        }
    }

    /**
     * The changes argument is ignored, so only writes fire; Firestore with INCLUDE also fires on
     * metadata-only changes.
     */
    fun addSnapshotListener(changes: MetadataChanges, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        store.listen(path) { listener.onEvent(DocumentSnapshot(path.substringAfterLast('/'), store.read(path)), null) }

    private fun merge(target: MutableMap<String, Any?>, source: Map<String, Any?>): MutableMap<String, Any?> = target.also {
        source.forEach { (key, value) ->
            val old = target[key]
            target[key] = when {
                value === FieldValue.delete() -> { target.remove(key); return@forEach }
                value is Map<*, *> && old is Map<*, *> -> merge(old.asMutable(), value.asMutable())
                else -> value
            }
        }
    }
}

class CollectionReference internal constructor(private val store: FirebaseFirestore, val path: String) {
    fun document(id: String) = DocumentReference(store, "$path/$id")

    fun addSnapshotListener(changes: MetadataChanges, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        store.listen(path) {
            listener.onEvent(QuerySnapshot(store.children(path).map { (id, data) -> DocumentSnapshot(id, data) }), null)
        }
}

class FirebaseFirestore private constructor() {
    /**
     * Values keep the types they were written with, so an Int reads back as an Int, where
     * Firestore returns whole numbers as Long.
     */
    private val documents = sortedMapOf<String, MutableMap<String, Any?>>()
    private val listeners = mutableMapOf<String, MutableList<() -> Unit>>()
    private val main = Handler(Looper.getMainLooper())

    fun document(path: String) = DocumentReference(this, path.trim('/'))

    fun collection(path: String) = CollectionReference(this, path.trim('/'))

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path]?.let(::deepCopy) }

    internal fun children(collection: String) = synchronized(this) {
        documents.filterKeys { it.substringBeforeLast('/') == collection }.map { (path, data) -> path.substringAfterLast('/') to deepCopy(data) }
    }

    internal fun write(path: String, change: (MutableMap<String, Any?>?) -> MutableMap<String, Any?>): Task<Void?> {
        val notify = synchronized(this) {
            documents[path] = change(documents[path])
            (listeners[path].orEmpty() + listeners[path.substringBeforeLast('/')].orEmpty()).toList()
        }
        notify.forEach { main.post(it) }
        return Tasks.forResult(null)
    }

    internal fun listen(path: String, fire: () -> Unit): ListenerRegistration {
        var active = true
        val guarded = { if (active) fire() }
        synchronized(this) { listeners.getOrPut(path) { mutableListOf() } += guarded }
        main.post(guarded)
        return ListenerRegistration { active = false; synchronized(this) { listeners[path]?.remove(guarded) } }
    }

    companion object {
        private val instances = mutableMapOf<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore = synchronized(instances) { instances.getOrPut(app.name) { FirebaseFirestore() } }
    }
}

private fun deepCopy(map: Map<String, Any?>): MutableMap<String, Any?> =
    map.mapValuesTo(linkedMapOf()) { (_, v) -> if (v is Map<*, *>) deepCopy(v.asMap()) else v }

@Suppress("UNCHECKED_CAST")
private fun Any?.asMap() = this as Map<String, Any?>

@Suppress("UNCHECKED_CAST")
private fun Any?.asMutable() = this as MutableMap<String, Any?>
