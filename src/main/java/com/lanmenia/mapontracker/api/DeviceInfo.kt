/*
 * Holds the build number, device, OS version and package name that registerDevice sends.
 */
package com.lanmenia.mapontracker.api

data class DeviceInfo(
    val appBuild: Int,
    val device: String,
    val osVersion: String,
    val packageName: String
)
