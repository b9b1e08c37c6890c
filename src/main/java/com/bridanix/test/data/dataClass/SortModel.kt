package com.bridanix.test.data.dataClass

/**
 * A name in an A-Z list and the index letter it is filed under ("A"-"Z", or "#" for others).
 */
class SortModel {
    var name: String = ""
    var letter: String = ""
}
