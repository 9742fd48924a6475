package feature.onboarding.firststep

/**
 * The first-step mapper BonusModules gives OnboardingFirstStepPresenter.
 */
class OnboardingFirstStepMapperImpl : OnboardingFirstStepMapper
