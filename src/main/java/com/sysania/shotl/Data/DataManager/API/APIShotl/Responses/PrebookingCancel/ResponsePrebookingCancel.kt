/*
 * Empty response type with no fields, so it carries no reply data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingCancel

class ResponsePrebookingCancel
