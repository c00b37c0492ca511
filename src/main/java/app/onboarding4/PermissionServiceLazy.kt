/*
 * Gives the presenter a lazily resolved permission check service from Koin.
 */
package app.onboarding4

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService
import org.koin.core.component.get

/**
 * Each call builds a new Lazy, so the service is cached only within the holder that receives it.
 */
internal fun OnboardingPresenter.permissionServiceLazy(): Lazy<CheckPermissionService> =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CheckPermissionService>()
    }
