package com.sysania.shotl.Domain.Exceptions

/**
 * An error of the app's own rules, with a message for the log.
 */
class ShotlException(message: String) : Exception(message)
