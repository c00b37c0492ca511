package app.deviceinfo

/** Static helpers shared by several screens and by the directive model. */
object ButtonThemeVariant {
    /** A package name as it appears inside a directive name: "com.example.app" -> "com_example_app". */
    @JvmStatic
    fun encodePackage(pkgName: String): String = pkgName.replace('.', '_')
}
