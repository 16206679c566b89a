package com.netflix.mediaclient.servicemgr.interface_.user

/**
 * Configuration for a profile handle.
 * @property minLength minimum length of the handle
 * @property maxLength maximum length of the handle
 * @property pattern regex pattern that valid handles must conform to
 * @property isHandleRequired whether a handle is required
 */
data class HandleConfiguration(
  val minLength: Int,
  val maxLength: Int,
  val pattern: String,
  val isHandleRequired: Boolean = false
)
