package com.sysania.shotl.Domain.AsyncTask

/**
 * HTTP connection to the maps web services, kept as a shared instance by
 * DependencyProvider.provideMapHttpConnection(). The directions requests now go through Retrofit
 * (GMapsService), so no caller opens a connection with it: it has no members of its own.
 */
class MapHttpConnection
