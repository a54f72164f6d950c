package util

/**
 * Byte and Int as Int, e.g. b and 0xff gives the byte's unsigned value.
 */
infix fun Byte.and(other: Int): Int = this.toInt() and other
