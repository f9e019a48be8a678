/*
 * Yields a new random integer each time number is read.
 */
package com.velreria.zdzs.utils

object First_kotlin {
    /**
     * Math.random() is below 1.0, so truncation gives 0 through 9.
     */
    val number: Int
        get() = (Math.random() * 10).toInt()
}
