/*
 * Holds one process-wide mutable Boolean flag, false until something sets it.
 */
package com.valvovo.hamadstore.utils

object Singelton {
    var abc:Boolean = false

}
