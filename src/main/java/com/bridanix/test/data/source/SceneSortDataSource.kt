/*
 * Declares one operation, deleting stored scene sort data, for implementations to provide.
 */
package com.bridanix.test.data.source

interface SceneSortDataSource {
    fun deleteSceneSort()
}
