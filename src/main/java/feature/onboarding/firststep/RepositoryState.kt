package feature.onboarding.firststep

/**
 * The first-step mapper BonusModules gives OnboardingFirstStepPresenter.
 */
class RepositoryState : OnboardingFirstStepMapper
