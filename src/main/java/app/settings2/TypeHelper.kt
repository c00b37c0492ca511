/*
 * Gathers static helpers: JVM erasure of Kotlin reflection classifiers and types, a welcome
 * timeout read from config, and a Koin string qualifier. The erasure functions call each other: a
 * type parameter is reduced to one of its upper bounds, whose type is erased again. They read
 * kotlin-reflect internal descriptor types, which is why invisible-member errors are suppressed.
 * Unsupported classifiers or types throw KotlinReflectionInternalError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import org.koin.core.qualifier.StringQualifier
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

object TypeHelper {
    @JvmStatic
    fun jvmErasure(classifier: KClassifier): KClass<*> {
        return when (classifier) {
            is KClass<*> -> classifier
            is KTypeParameter -> {
                val upperBounds = classifier.upperBounds
                // Prefer the first bound that is a class, neither an interface nor an annotation
                val type = upperBounds.firstOrNull {
                    // The cast assumes every bound is a KTypeImpl and throws ClassCastException
                    // otherwise.
                    val declarationDescriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                    declarationDescriptor != null && declarationDescriptor.kind != ClassKind.INTERFACE && declarationDescriptor.kind != ClassKind.ANNOTATION_CLASS
                } ?: upperBounds.firstOrNull()
                if (type != null) {
                    jvmErasureOfType(type)
                } else {
                    // A parameter with no upper bounds erases to Any.
                    Any::class
                }
            }
            else -> {
                // Any classifier other than a class or type parameter cannot be erased.
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }
        }
    }

    @JvmStatic
    fun jvmErasureOfType(type: KType): KClass<*> {
        val classifier = type.classifier
        // A type with no classifier skips to the exception below.
        if (classifier != null) {
            val erasure = jvmErasure(classifier)
            if (erasure != null) {
                return erasure
            }
        }
        throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
    }

    @JvmStatic
    fun getWelcomeTimeout(cuc: ConfigUseCase, i: Int): Int {
        // Uses the "timeout" entry of the "welcome_message" map only when it is an Int; a missing
        // key or another value type returns i.
        return (cuc.getMap("welcome_message")["timeout"] as? Int) ?: i
    }

    @JvmStatic
    fun classIdOf(name: String): StringQualifier {
        // Wraps the given name unchanged as a Koin qualifier.
        return StringQualifier(name)
    }
}
