package com.sysania.shotl.Utils

/**
 * Parser of a directions JSON path, kept as a shared instance by
 * DependencyProvider.providePathJsonParser(). The directions now arrive through Retrofit and Gson
 * (GMapsCalls), so no caller asks it to parse anything: it has no members of its own.
 */
class PathJSONParser
