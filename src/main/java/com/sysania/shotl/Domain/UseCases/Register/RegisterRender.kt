/*
 * Subclasses implement rendering, which receives the config, the views and the registration model
 * together.
 */
package com.sysania.shotl.Domain.UseCases.Register

abstract class RegisterRender {

    abstract fun rendering(config: RegisterConfig, views: RegisterViews, modelRegister: ModelRegister)
}
