/*
 * Mutable pair of a project's id and name, both required non-null strings.
 */
package com.bridanix.test.data.dataClass

class ProjectClass(var projectId: String, var projectName: String)
