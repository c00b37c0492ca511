/*
 * Attributes start as the shared EmptyArrayMap until a subclass assigns attributeArray.
 */
package mm

abstract class AttributeArrayOwner<K, T : Any> : AttributeOwner<K, T>() {
  protected var attributeArray: ArrayMap<T> = EmptyArrayMap as ArrayMap<T>

  final override fun attributes(): ArrayMap<T> {
    return attributeArray
  }
}
