// Stand-in for the analytics service's debug-log switch: a flag that nothing else reads.
package flags

object AppFlags {
    @JvmField
    var enabled: Boolean = false
}
